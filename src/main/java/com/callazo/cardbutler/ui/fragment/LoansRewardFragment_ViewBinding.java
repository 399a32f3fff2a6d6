/*
 * Binds the fragment's RecyclerView field from its inflated view and sets it back to null on
 * unbind. Unbind may run only once per binding, because a second call throws
 * IllegalStateException.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class LoansRewardFragment_ViewBinding<T extends LoansRewardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoansRewardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or that view is not a
    // RecyclerView.
    target.loans_reward_list = Utils.findRequiredViewAsType(source, R.id.loans_reward_list, "field 'loans_reward_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loans_reward_list = null;

    this.target = null;
  }
}
