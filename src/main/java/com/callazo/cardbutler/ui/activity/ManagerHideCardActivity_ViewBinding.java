/*
 * Binds ManagerHideCardActivity's managerHideCardList to the RecyclerView with id
 * manager_hide_card_list and throws if that view is missing or is not a RecyclerView. unbind nulls
 * both the field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ManagerHideCardActivity_ViewBinding<T extends ManagerHideCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerHideCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.managerHideCardList = Utils.findRequiredViewAsType(source, R.id.manager_hide_card_list, "field 'managerHideCardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.managerHideCardList = null;
  }
}
