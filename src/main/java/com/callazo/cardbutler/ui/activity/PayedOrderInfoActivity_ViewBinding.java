/*
 * Binds PayedOrderInfoActivity's annotated view fields to views in a layout and routes clicks on
 * the two order buttons to its onClick. The constructor looks up every view by id, casts it into
 * the target's field, and sets debouncing click listeners on the cancel and continue buttons.
 * unbind reverses this by nulling each field, removing both listeners, and dropping the target,
 * and it throws if called a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * T is the activity type whose package-visible fields are written directly.
 */
public class PayedOrderInfoActivity_ViewBinding<T extends PayedOrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View cancelBtnView;

  private View unpayBtnView;

  /**
   * findRequiredView fails if a view with the given id is missing; the string names the field in
   * that error.
   */
  @UiThread
  public PayedOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // This view serves as both a field and a click target, so its lookup description names the
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.cancel_unpay_order_btn, "field 'cancelUnPayOrderBtn' and method 'onClick'");
    target.cancelUnPayOrderBtn = Utils.castView(view, R.id.cancel_unpay_order_btn, "field 'cancelUnPayOrderBtn'", Button.class);
    cancelBtnView = view;
    // DebouncingOnClickListener passes each click to target.onClick with the clicked view, whose
    // id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.unpay_order_btn, "field 'unpayOrderBtn' and method 'onClick'");
    target.unpayOrderBtn = Utils.castView(view, R.id.unpay_order_btn, "field 'unpayOrderBtn'", Button.class);
    unpayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining lookups are field-only; these views receive no listeners.
    target.paymentResultStartStringTv = Utils.findRequiredViewAsType(source, R.id.payment_result_start_string, "field 'paymentResultStartStringTv'", TextView.class);
    target.paymentResultStartTimeTv = Utils.findRequiredViewAsType(source, R.id.payment_result_start_time, "field 'paymentResultStartTimeTv'", TextView.class);
    target.paymentResuleBankStatesStringTv = Utils.findRequiredViewAsType(source, R.id.payment_result_bank_states_string, "field 'paymentResuleBankStatesStringTv'", TextView.class);
    target.paymentResultBankStatesTimeTv = Utils.findRequiredViewAsType(source, R.id.payment_result_bank_states_time, "field 'paymentResultBankStatesTimeTv'", TextView.class);
    target.paymentResultSuccessStringTv = Utils.findRequiredViewAsType(source, R.id.payment_result_success_string, "field 'paymentResultSuccessStringTv'", TextView.class);
    target.paymentResultSuccessTimeTv = Utils.findRequiredViewAsType(source, R.id.payment_result_success_time, "field 'paymentResultSuccessTimeTv'", TextView.class);
    target.paymentResultTypeTv = Utils.findRequiredViewAsType(source, R.id.payment_result_type, "field 'paymentResultTypeTv'", TextView.class);
    target.paymentResultMoneyTv = Utils.findRequiredViewAsType(source, R.id.payment_result_money, "field 'paymentResultMoneyTv'", TextView.class);
    target.paymentResultMoneyRedPackageTv = Utils.findRequiredViewAsType(source, R.id.payment_result_money_red_package, "field 'paymentResultMoneyRedPackageTv'", TextView.class);
    target.paymentResultMoneyActualAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_result_money_actual_amount, "field 'paymentResultMoneyActualAmountTv'", TextView.class);
    target.paymentResultAddressTv = Utils.findRequiredViewAsType(source, R.id.payment_result_address, "field 'paymentResultAddressTv'", TextView.class);
    target.paymentResultCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.payment_result_create_time, "field 'paymentResultCreateTimeTv'", TextView.class);
    target.paymentResultOrderTv = Utils.findRequiredViewAsType(source, R.id.payment_result_order, "field 'paymentResultOrderTv'", TextView.class);
    target.payedCountDownTv = Utils.findRequiredViewAsType(source, R.id.payed_count_down_tv, "field 'payedCountDownTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of this method, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.cancelUnPayOrderBtn = null;
    target.unpayOrderBtn = null;
    target.paymentResultStartStringTv = null;
    target.paymentResultStartTimeTv = null;
    target.paymentResuleBankStatesStringTv = null;
    target.paymentResultBankStatesTimeTv = null;
    target.paymentResultSuccessStringTv = null;
    target.paymentResultSuccessTimeTv = null;
    target.paymentResultTypeTv = null;
    target.paymentResultMoneyTv = null;
    target.paymentResultMoneyRedPackageTv = null;
    target.paymentResultMoneyActualAmountTv = null;
    target.paymentResultAddressTv = null;
    target.paymentResultCreateTimeTv = null;
    target.paymentResultOrderTv = null;
    target.payedCountDownTv = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    unpayBtnView.setOnClickListener(null);
    unpayBtnView = null;

    this.target = null;
  }
}
