/*
 * Binds the single RecyclerView of RewardListHasRewardFriendsFragment's layout into its
 * recyclerView field. The lookup throws if the id is missing or if the view is not a RecyclerView.
 * unbind() clears that field and the held target, and a second call throws.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class RewardListHasRewardFriendsFragment_ViewBinding<T extends RewardListHasRewardFriendsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RewardListHasRewardFriendsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
