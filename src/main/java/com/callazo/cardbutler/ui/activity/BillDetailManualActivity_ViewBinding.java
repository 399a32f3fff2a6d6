/*
 * Connects BillDetailManualActivity's @BindView fields and its onClick handler to the inflated
 * layout. The constructor looks up each required view by id, assigns it to the target, and gives
 * the import and repayment buttons a DebouncingOnClickListener that forwards to target.onClick. It
 * keeps both button views so that unbind can detach their listeners, null every bound field and
 * drop the target. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class BillDetailManualActivity_ViewBinding<T extends BillDetailManualActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can remove the click listeners set in the constructor.
   */
  private View viewBillDetailManualBtn;

  private View viewImportBillBtn;

  @UiThread
  public BillDetailManualActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted string names the member in that error.
    target.billDetailManualBankLogoImg = Utils.findRequiredViewAsType(source, R.id.bill_detail_manual_bank_logo_img, "field 'billDetailManualBankLogoImg'", ImageView.class);
    target.billDetailManualBankNameTv = Utils.findRequiredViewAsType(source, R.id.bill_detail_manual_bank_name_tv, "field 'billDetailManualBankNameTv'", TextView.class);
    target.billDetailManualBankCardNumTv = Utils.findRequiredViewAsType(source, R.id.bill_detail_manual_bank_card_num_tv, "field 'billDetailManualBankCardNumTv'", TextView.class);
    target.billDetailManualRepaymentRecordStringTv = Utils.findRequiredViewAsType(source, R.id.bill_detail_manual__repayment_record_string_tv, "field 'billDetailManualRepaymentRecordStringTv'", TextView.class);
    target.billDetailManualBillInfoTv = Utils.findRequiredViewAsType(source, R.id.bill_detail_manual_bill_info, "field 'billDetailManualBillInfoTv'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.import_bill_btn, "method 'onClick'");
    viewImportBillBtn = view;
    // DebouncingOnClickListener drops further clicks, on any view using it, until the current
    // click has been posted through. Only then does it call doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_detail_manual_btn, "method 'onClick'");
    viewBillDetailManualBtn = view;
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

    target.billDetailManualBankLogoImg = null;
    target.billDetailManualBankNameTv = null;
    target.billDetailManualBankCardNumTv = null;
    target.billDetailManualRepaymentRecordStringTv = null;
    target.billDetailManualBillInfoTv = null;
    target.rvList = null;

    viewImportBillBtn.setOnClickListener(null);
    viewImportBillBtn = null;
    viewBillDetailManualBtn.setOnClickListener(null);
    viewBillDetailManualBtn = null;

    this.target = null;
  }
}
