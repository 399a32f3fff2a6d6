/*
 * Butter Knife binding. The constructor looks up the RecyclerView with id apply_card_list in the
 * source view and assigns it to the fragment's applyCardList. unbind clears that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ApplyCardRewardListFragment_ViewBinding<T extends ApplyCardRewardListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyCardRewardListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.applyCardList = Utils.findRequiredViewAsType(source, R.id.apply_card_list, "field 'applyCardList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyCardList = null;

    this.target = null;
  }
}
