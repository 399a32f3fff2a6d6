/*
 * Connects DebitCardListActivity's tab header views and its add icon to the activity. The
 * constructor stores the two tab layouts and four header views in the activity's fields. It also
 * gives the two layouts and the add icon debounced listeners that forward to target.onClick.
 * unbind nulls those fields, detaches the three listeners through the View references this binding
 * kept, and then clears the target, so a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DebitCardListActivity_ViewBinding<T extends DebitCardListActivity> implements Unbinder {

  protected T target;

  /**
   * These keep the three clickable views so unbind can detach their listeners; the add icon has no
   * field in the activity, so this is its only reference.
   */
  private View creditCardLayoutView;

  private View debitCardLayoutView;

  private View titleContentAddImgView;

  @UiThread
  public DebitCardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing credit_card_layout makes findRequiredView throw, and the message names both the
    // field and the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.credit_card_layout, "field 'creditCardLayout' and method 'onClick'");
    target.creditCardLayout = Utils.castView(view, R.id.credit_card_layout, "field 'creditCardLayout'", LinearLayout.class);
    creditCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.debit_card_layout, "field 'debitCardLayout' and method 'onClick'");
    target.debitCardLayout = Utils.castView(view, R.id.debit_card_layout, "field 'debitCardLayout'", LinearLayout.class);
    debitCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four header views are only styled by the activity's tab methods and get no listeners.
    target.creditCardTitleTv = Utils.findRequiredViewAsType(source, R.id.credit_card_title_tv, "field 'creditCardTitleTv'", TextView.class);
    target.creditCardTitleIndicator = Utils.findRequiredViewAsType(source, R.id.credit_card_title_indicator, "field 'creditCardTitleIndicator'", ImageView.class);
    target.debitCardTitleTv = Utils.findRequiredViewAsType(source, R.id.debit_card_title_tv, "field 'debitCardTitleTv'", TextView.class);
    target.debitCardTitleIndicator = Utils.findRequiredViewAsType(source, R.id.debit_card_title_indicator, "field 'debitCardTitleIndicator'", ImageView.class);
    // The add icon is bound only for its click, so its description mentions just the method and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.title_content_add_img, "method 'onClick'");
    titleContentAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one ends by setting this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.creditCardLayout = null;
    target.debitCardLayout = null;
    target.creditCardTitleTv = null;
    target.creditCardTitleIndicator = null;
    target.debitCardTitleTv = null;
    target.debitCardTitleIndicator = null;

    // Removing the listeners drops their hidden reference to the target, so the views no longer
    // reach the activity once unbound.
    creditCardLayoutView.setOnClickListener(null);
    creditCardLayoutView = null;
    debitCardLayoutView.setOnClickListener(null);
    debitCardLayoutView = null;
    titleContentAddImgView.setOnClickListener(null);
    titleContentAddImgView = null;

    this.target = null;
  }
}
