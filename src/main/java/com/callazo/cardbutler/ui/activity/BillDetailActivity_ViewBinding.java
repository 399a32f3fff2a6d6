/*
 * Binds the bill-detail layout's views into fields of a BillDetailActivity and routes taps on
 * eight of them to its onClick(View). The constructor looks each view up by id in source, with
 * Utils failing on a required view that is missing, and keeps the clickable views so unbind can
 * detach their listeners later. unbind nulls every field the constructor set, clears the
 * listeners, then drops target, so a second call throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  protected T target;

  /**
   * This and the seven view fields after it hold the clickable views only so unbind can remove
   * their listeners once the target's fields are gone.
   */
  private View refreshStateView;

  private View refreshView;

  private View detailEditView;

  private View detailRecordView;

  private View paymentRecordView;

  private View immRepayView;

  private View partRemarkView;

  private View fullRemarkView;

  @UiThread
  public BillDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder: each clickable view is fetched once as a plain View, cast into the target
    // field, saved, and given its listener through the same reference.
    View view;
    target.itemProcessLayout = Utils.findRequiredViewAsType(source, R.id.item_process_layout, "field 'itemProcessLayout'", RelativeLayout.class);
    target.updateProcessTv = Utils.findRequiredViewAsType(source, R.id.item_update_process_tv, "field 'updateProcessTv'", TextView.class);
    target.updateProcessBar = Utils.findRequiredViewAsType(source, R.id.item_update_process_bar, "field 'updateProcessBar'", ProgressBar.class);
    // The description names both the field and the onClick method, so the failure message for a
    // missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.img_refresh_state_tv, "field 'refreshStateTv' and method 'onClick'");
    target.refreshStateTv = Utils.castView(view, R.id.img_refresh_state_tv, "field 'refreshStateTv'", TextView.class);
    refreshStateView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight handlers call the same target.onClick, which must tell the views apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'refreshTv' and method 'onClick'");
    target.refreshTv = Utils.castView(view, R.id.img_refresh, "field 'refreshTv'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // Plain lookups like this one only assign a field: no listener and no saved reference, so
    // unbind just nulls them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_edit_img, "field 'detailEditImg' and method 'onClick'");
    target.detailEditImg = Utils.castView(view, R.id.detail_edit_img, "field 'detailEditImg'", ImageView.class);
    detailEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.img_card = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'img_card'", ImageView.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
    target.tv_current_balance_money = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_money, "field 'tv_current_balance_money'", TextView.class);
    target.tv_lowest_repay = Utils.findRequiredViewAsType(source, R.id.tv_lowest_repay, "field 'tv_lowest_repay'", TextView.class);
    target.tv_remaining_undrawn = Utils.findRequiredViewAsType(source, R.id.tv_remaining_undrawn, "field 'tv_remaining_undrawn'", TextView.class);
    target.tv_interestfree_period = Utils.findRequiredViewAsType(source, R.id.tv_interestfree_period, "field 'tv_interestfree_period'", TextView.class);
    // The record and payment-record tabs are clickable, while their two indicator images below are
    // only assigned.
    view = Utils.findRequiredView(source, R.id.bill_details_record, "field 'bill_details_record' and method 'onClick'");
    target.bill_details_record = Utils.castView(view, R.id.bill_details_record, "field 'bill_details_record'", TextView.class);
    detailRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_payment_record, "field 'bill_payment_record' and method 'onClick'");
    target.bill_payment_record = Utils.castView(view, R.id.bill_payment_record, "field 'bill_payment_record'", TextView.class);
    paymentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bill_payment_record_indicator1 = Utils.findRequiredViewAsType(source, R.id.bill_payment_record_indicator1, "field 'bill_payment_record_indicator1'", ImageView.class);
    target.bill_payment_record_indicator2 = Utils.findRequiredViewAsType(source, R.id.bill_payment_record_indicator2, "field 'bill_payment_record_indicator2'", ImageView.class);
    // The repay button is cast to Button, so the layout view with this id must be a Button or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.bill_detail_imm_repay, "field 'bill_detail_imm_repay' and method 'onClick'");
    target.bill_detail_imm_repay = Utils.castView(view, R.id.bill_detail_imm_repay, "field 'bill_detail_imm_repay'", Button.class);
    immRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bill_detail_repay_remark_divider = Utils.findRequiredViewAsType(source, R.id.bill_detail_repay_remark_divider, "field 'bill_detail_repay_remark_divider'", ImageView.class);
    // Both remark rows are LinearLayouts whose clicks go to onClick, like the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.bill_detail_repay_part_remark, "field 'bill_detail_repay_part_remark' and method 'onClick'");
    target.bill_detail_repay_part_remark = Utils.castView(view, R.id.bill_detail_repay_part_remark, "field 'bill_detail_repay_part_remark'", LinearLayout.class);
    partRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_detail_repay_full_remark, "field 'bill_detail_repay_full_remark' and method 'onClick'");
    target.bill_detail_repay_full_remark = Utils.castView(view, R.id.bill_detail_repay_full_remark, "field 'bill_detail_repay_full_remark'", LinearLayout.class);
    fullRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.repayment_full_completion_img = Utils.findRequiredViewAsType(source, R.id.repayment_full_completion_img, "field 'repayment_full_completion_img'", ImageView.class);
    target.repayment_part_completion_img = Utils.findRequiredViewAsType(source, R.id.repayment_part_completion_img, "field 'repayment_part_completion_img'", ImageView.class);
    // Each target field needs a name and type compatible with the class passed to
    // findRequiredViewAsType here.
    target.bill_date=Utils.findRequiredViewAsType(source,R.id.bill_date,"field 'bill_date'",TextView.class);
    target.repaymentDateNew = Utils.findRequiredViewAsType(source, R.id.repaymentDateNew, "field 'repaymentDateNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references; the list covers every field
    // the constructor assigned.
    target.itemProcessLayout = null;
    target.updateProcessTv = null;
    target.updateProcessBar = null;
    target.refreshStateTv = null;
    target.refreshTv = null;
    target.refreshLayout = null;
    target.detailEditImg = null;
    target.img_card = null;
    target.tv_card_type = null;
    target.tv_card_number = null;
    target.tv_current_balance_money = null;
    target.tv_lowest_repay = null;
    target.tv_remaining_undrawn = null;
    target.tv_interestfree_period = null;
    target.bill_details_record = null;
    target.bill_payment_record = null;
    target.bill_payment_record_indicator1 = null;
    target.bill_payment_record_indicator2 = null;
    target.bill_detail_imm_repay = null;
    target.bill_detail_repay_remark_divider = null;
    target.bill_detail_repay_part_remark = null;
    target.bill_detail_repay_full_remark = null;
    target.repayment_full_completion_img = null;
    target.repayment_part_completion_img = null;
    target.bill_date=null;
    target.repaymentDateNew = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // by this point.
    refreshStateView.setOnClickListener(null);
    refreshStateView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    detailEditView.setOnClickListener(null);
    detailEditView = null;
    detailRecordView.setOnClickListener(null);
    detailRecordView = null;
    paymentRecordView.setOnClickListener(null);
    paymentRecordView = null;
    immRepayView.setOnClickListener(null);
    immRepayView = null;
    partRemarkView.setOnClickListener(null);
    partRemarkView = null;
    fullRemarkView.setOnClickListener(null);
    fullRemarkView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
