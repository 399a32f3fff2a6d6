/*
 * ButterKnife view binding: the constructor finds the recyclerview view in source and stores it in
 * the target activity's field, and unbind clears that field and the target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class CardGuideItemListActivity_ViewBinding<T extends CardGuideItemListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardGuideItemListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
