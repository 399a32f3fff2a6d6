/*
 * Binds the RecyclerView of PlayCardPromotionCardListActivity: the constructor finds
 * promotion_card_list in the source view and assigns it to the target's field, and unbind clears
 * that field and the target reference.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class PlayCardPromotionCardListActivity_ViewBinding<T extends PlayCardPromotionCardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayCardPromotionCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.promotionCardList = Utils.findRequiredViewAsType(source, R.id.promotion_card_list, "field 'promotionCardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promotionCardList = null;

    this.target = null;
  }
}
