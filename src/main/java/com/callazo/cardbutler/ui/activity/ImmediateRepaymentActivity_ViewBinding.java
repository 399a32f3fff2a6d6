/*
 * Binds an ImmediateRepaymentActivity to its repayment dialog layout. The constructor runs in a
 * fixed order, and each step either assigns a required view to an activity field, registers a
 * debounced click listener, or does both. Every listener calls the activity's one onClick with the
 * clicked view, so the activity must tell the views apart by id. Thirteen clickable views are also
 * kept in private fields, because three of them have no activity field. unbind clears the activity
 * fields, detaches those listeners and then refuses any later call.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ImmediateRepaymentActivity_ViewBinding<T extends ImmediateRepaymentActivity> implements Unbinder {
  protected T target;

  /**
   * The thirteen view fields exist only so unbind can clear their click listeners. The last three
   * of them are the only references to their views.
   */
  private View viewReplayClear;

  private View viewBankHintInfo2;

  private View viewRepayRedPackageLayout;

  private View viewProtocol;

  private View viewPayNow;

  private View viewPayChoice;

  private View viewBanner;

  private View viewDebitTypeBtn;

  private View viewLoansTypeBtn;

  private View viewAddCardList;

  private View viewBankNameHolder;

  private View viewHandlingFeeString;

  private View viewPayRepay;

  /**
   * Needs the UI thread because it sets listeners on live views. A missing id or a wrong type
   * stops binding at that view, and the views bound before it stay assigned.
   */
  @UiThread
  public ImmediateRepaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialog_bill_layout = Utils.findRequiredView(source, R.id.dialog_bill_layout, "field 'dialog_bill_layout'");
    target.dialogBillPayBankName = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_bankname, "field 'dialogBillPayBankName'", TextView.class);
    target.dialogBillPayMoney = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_replay_money, "field 'dialogBillPayMoney'", EditText.class);
    // The view is looked up once as a plain View and then cast to ImageView. The same object
    // serves both as the activity field and as the click target.
    view = Utils.findRequiredView(source, R.id.dialog_replay_clear, "field 'dialog_replay_clear' and method 'onClick'");
    target.dialog_replay_clear = Utils.castView(view, R.id.dialog_replay_clear, "field 'dialog_replay_clear'", ImageView.class);
    viewReplayClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description string names the field rather than the id. Any exception message therefore
    // points at dialogBillPayBankHint, even though the id is spelled differently.
    view = Utils.findRequiredView(source, R.id.diaolog_bill_pay_bank_hint_bank_info2_tv, "field 'dialogBillPayBankHint' and method 'onClick'");
    target.dialogBillPayBankHint = Utils.castView(view, R.id.diaolog_bill_pay_bank_hint_bank_info2_tv, "field 'dialogBillPayBankHint'", TextView.class);
    viewBankHintInfo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogBillPayReplayMoneyString = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_replay_money_string, "field 'dialogBillPayReplayMoneyString'", TextView.class);
    // This layout is stored as a plain View without a cast, so any widget type under this id
    // passes.
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_repay_red_package_layout, "field 'dialog_bill_pay_repay_red_package_layout' and method 'onClick'");
    target.dialog_bill_pay_repay_red_package_layout = view;
    viewRepayRedPackageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_protocol, "field 'dialogBillPayProtocol' and method 'onClick'");
    target.dialogBillPayProtocol = Utils.castView(view, R.id.dialog_bill_pay_protocol, "field 'dialogBillPayProtocol'", TextView.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_lijizhifu, "field 'dialogBillPayNow' and method 'onClick'");
    target.dialogBillPayNow = Utils.castView(view, R.id.dialog_bill_pay_lijizhifu, "field 'dialogBillPayNow'", Button.class);
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A plain click listener is set on the CheckBox. onClick therefore runs on every tap, while
    // CheckBox keeps its own checked state.
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_choice, "field 'dialogBillPayCheckBox' and method 'onClick'");
    target.dialogBillPayCheckBox = Utils.castView(view, R.id.dialog_bill_pay_choice, "field 'dialogBillPayCheckBox'", CheckBox.class);
    viewPayChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These lookups only fill fields. Since none of these views gets a listener, taps on them
    // never reach onClick.
    target.dialogRepaymentGold = Utils.findRequiredViewAsType(source, R.id.dialog_repay_string, "field 'dialogRepaymentGold'", TextView.class);
    target.dialog_bill_pay_time = Utils.findRequiredView(source, R.id.dialog_bill_pay_time, "field 'dialog_bill_pay_time'");
    target.dialog_bill_pay_bank_hint_tv = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_bank_hint_tv, "field 'dialog_bill_pay_bank_hint_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_banner, "field 'dialog_bill_pay_banner' and method 'onClick'");
    target.dialog_bill_pay_banner = Utils.castView(view, R.id.dialog_bill_pay_banner, "field 'dialog_bill_pay_banner'", ImageView.class);
    viewBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialog_bill_pay_bank_hint_bank_info_tv = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_bank_hint_bank_info_tv, "field 'dialog_bill_pay_bank_hint_bank_info_tv'", TextView.class);
    target.dialog_bill_pay_handing_fee_sub_string_tv = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_handing_fee_sub_string_tv, "field 'dialog_bill_pay_handing_fee_sub_string_tv'", TextView.class);
    target.dialog_bill_pay_red_package_layout = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_red_package_layout, "field 'dialog_bill_pay_red_package_layout'", RelativeLayout.class);
    target.dialog_bill_pay_exceed_the_limit = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_exceed_the_limit, "field 'dialog_bill_pay_exceed_the_limit'", TextView.class);
    target.dialog_bill_pay_bankname_arrow = Utils.findRequiredViewAsType(source, R.id.dialog_bill_pay_bankname_arrow, "field 'dialog_bill_pay_bankname_arrow'", ImageView.class);
    // debit_type_btn and loans_type_btn are stored as plain Views. The activity can set them up
    // only through View methods unless it casts them.
    view = Utils.findRequiredView(source, R.id.debit_type_btn, "field 'debit_type_btn' and method 'onClick'");
    target.debit_type_btn = view;
    viewDebitTypeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loans_type_btn, "field 'loans_type_btn' and method 'onClick'");
    target.loans_type_btn = view;
    viewLoansTypeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // repayment_discounts and loans_hint are display-only and are never registered for clicks.
    target.repayment_discounts = Utils.findRequiredView(source, R.id.repayment_discounts, "field 'repayment_discounts'");
    view = Utils.findRequiredView(source, R.id.add_card_list, "field 'add_card_list' and method 'onClick'");
    target.add_card_list = view;
    viewAddCardList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loans_hint = Utils.findRequiredView(source, R.id.loans_hint, "field 'loans_hint'");
    // The last three views are bound for clicks alone, since their descriptions mention only the
    // method. Clearing any activity field never affects them.
    view = Utils.findRequiredView(source, R.id.bank_name_holder, "method 'onClick'");
    viewBankNameHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_handling_fee_string_tv, "method 'onClick'");
    viewHandlingFeeString = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_bill_pay_repay, "method 'onClick'");
    viewPayRepay = view;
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
    // The local copy lets the null check and the field clearing use one reference. this.target is
    // reset only after every listener has been removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_bill_layout = null;
    target.dialogBillPayBankName = null;
    target.dialogBillPayMoney = null;
    target.dialog_replay_clear = null;
    target.dialogBillPayBankHint = null;
    target.dialogBillPayReplayMoneyString = null;
    target.dialog_bill_pay_repay_red_package_layout = null;
    target.dialogBillPayProtocol = null;
    target.dialogBillPayNow = null;
    target.dialogBillPayCheckBox = null;
    target.dialogRepaymentGold = null;
    target.dialog_bill_pay_time = null;
    target.dialog_bill_pay_bank_hint_tv = null;
    target.dialog_bill_pay_banner = null;
    target.dialog_bill_pay_bank_hint_bank_info_tv = null;
    target.dialog_bill_pay_handing_fee_sub_string_tv = null;
    target.dialog_bill_pay_red_package_layout = null;
    target.dialog_bill_pay_exceed_the_limit = null;
    target.dialog_bill_pay_bankname_arrow = null;
    target.debit_type_btn = null;
    target.loans_type_btn = null;
    target.repayment_discounts = null;
    target.add_card_list = null;
    target.loans_hint = null;

    // Each listener removal must stay paired with its field. Leaving one set would keep the
    // activity reachable from that view after unbind.
    viewReplayClear.setOnClickListener(null);
    viewReplayClear = null;
    viewBankHintInfo2.setOnClickListener(null);
    viewBankHintInfo2 = null;
    viewRepayRedPackageLayout.setOnClickListener(null);
    viewRepayRedPackageLayout = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewPayChoice.setOnClickListener(null);
    viewPayChoice = null;
    viewBanner.setOnClickListener(null);
    viewBanner = null;
    viewDebitTypeBtn.setOnClickListener(null);
    viewDebitTypeBtn = null;
    viewLoansTypeBtn.setOnClickListener(null);
    viewLoansTypeBtn = null;
    viewAddCardList.setOnClickListener(null);
    viewAddCardList = null;
    viewBankNameHolder.setOnClickListener(null);
    viewBankNameHolder = null;
    viewHandlingFeeString.setOnClickListener(null);
    viewHandlingFeeString = null;
    viewPayRepay.setOnClickListener(null);
    viewPayRepay = null;

    this.target = null;
  }
}
