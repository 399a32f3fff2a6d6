/*
 * Binds the fragment's reward_list RecyclerView from the inflated view and clears it again on
 * unbind.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class InviteRewardListFragment_ViewBinding<T extends InviteRewardListFragment> implements Unbinder {
  /**
   * Held until unbind, then set to null.
   */
  protected T target;

  @UiThread
  public InviteRewardListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming field 'rewardList' if the view is missing or not a RecyclerView.
    target.rewardList = Utils.findRequiredViewAsType(source, R.id.reward_list, "field 'rewardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rewardList = null;

    this.target = null;
  }
}
