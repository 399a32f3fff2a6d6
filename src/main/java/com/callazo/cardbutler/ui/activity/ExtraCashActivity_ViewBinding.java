/*
 * Binds ExtraCashActivity's views by id and routes five of them to the target's single
 * onClick(View). The target distinguishes them by view id. Each clickable view is also kept in a
 * private field, so unbind can detach its listener as well as null the target's fields. A second
 * unbind throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.youth.banner.Banner;

public class ExtraCashActivity_ViewBinding<T extends ExtraCashActivity> implements Unbinder {
  protected T target;

  /**
   * These five references exist only so unbind can remove the click listeners. They are set once
   * in the constructor.
   */
  private View amountBtnView;

  private View allAmountView;

  private View debitCardView;

  private View immediatelyBtnView;

  private View amountClearView;

  @UiThread
  public ExtraCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a missing id or a wrong view type fails the bind at once.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.extraAmountEt = Utils.findRequiredViewAsType(source, R.id.extra_amount_et, "field 'extraAmountEt'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.extra_cash_banner, "field 'banner'", Banner.class);
    // This button and extraCashAmountClear are stored as plain View, with no cast. The other
    // clickable views are cast to TextView or Button.
    view = Utils.findRequiredView(source, R.id.extra_cash_amount_btn, "field 'extra_cash_amount_btn' and method 'onClick'");
    target.extra_cash_amount_btn = view;
    amountBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick, so one
    // tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extra_all_amount, "field 'extraAllAmount' and method 'onClick'");
    // castView checks the type of the view that was already found, so the same view serves as both
    // field and click source.
    target.extraAllAmount = Utils.castView(view, R.id.extra_all_amount, "field 'extraAllAmount'", TextView.class);
    allAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.overRewardAmountTv = Utils.findRequiredViewAsType(source, R.id.over_reward_amount_tv, "field 'overRewardAmountTv'", TextView.class);
    target.rewardAmountTimeString = Utils.findRequiredViewAsType(source, R.id.reward_amount_time_string, "field 'rewardAmountTimeString'", TextView.class);
    view = Utils.findRequiredView(source, R.id.extra_cash_debit_card_tv, "field 'edbitCardTv' and method 'onClick'");
    target.edbitCardTv = Utils.castView(view, R.id.extra_cash_debit_card_tv, "field 'edbitCardTv'", TextView.class);
    debitCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extra_cash_immediately_btn, "field 'extra_cash_immediately_btn' and method 'onClick'");
    target.extra_cash_immediately_btn = Utils.castView(view, R.id.extra_cash_immediately_btn, "field 'extra_cash_immediately_btn'", Button.class);
    immediatelyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.extra_cash_amount_clear, "field 'extraCashAmountClear' and method 'onClick'");
    target.extraCashAmountClear = view;
    amountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.extraAmountEt = null;
    target.banner = null;
    target.extra_cash_amount_btn = null;
    target.extraAllAmount = null;
    target.overRewardAmountTv = null;
    target.rewardAmountTimeString = null;
    target.edbitCardTv = null;
    target.extra_cash_immediately_btn = null;
    target.extraCashAmountClear = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the unbound activity.
    amountBtnView.setOnClickListener(null);
    amountBtnView = null;
    allAmountView.setOnClickListener(null);
    allAmountView = null;
    debitCardView.setOnClickListener(null);
    debitCardView = null;
    immediatelyBtnView.setOnClickListener(null);
    immediatelyBtnView = null;
    amountClearView.setOnClickListener(null);
    amountClearView = null;
  }
}
