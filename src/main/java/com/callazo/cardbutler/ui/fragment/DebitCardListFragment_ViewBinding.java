/*
 * Butter Knife binder for DebitCardListFragment: the constructor looks up the RecyclerView by id
 * and stores it in the fragment's field, and unbind clears that field and the target so a second
 * unbind fails.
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
 * Butter Knife binding that sets debitCardList from the source view, then clears it on unbind.
 */
public class DebitCardListFragment_ViewBinding<T extends DebitCardListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DebitCardListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with this id exists in source or it is not a RecyclerView, so the layout
    // must contain debit_card_list.
    target.debitCardList = Utils.findRequiredViewAsType(source, R.id.debit_card_list, "field 'debitCardList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.debitCardList = null;

    this.target = null;
  }
}
