/*
 * The constructor finds credit_card_list in the source view and assigns it to the target's field.
 * unbind sets that field back to null and forgets the target, so each instance binds once and
 * unbinds once.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * Butter Knife binding that sets creditCardList from the source view, then clears it on unbind.
 */
public class CreditCardListFragment_ViewBinding<T extends CreditCardListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CreditCardListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type. The quoted field description is used in
    // that error message.
    target.creditCardList = Utils.findRequiredViewAsType(source, R.id.credit_card_list, "field 'creditCardList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditCardList = null;

    this.target = null;
  }
}
