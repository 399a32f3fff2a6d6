/*
 * Binds BillDetailSettingActivity's three view fields and its onClick handler to the inflated
 * layout. The delete row and the date row are each stored in a field and given a
 * DebouncingOnClickListener that forwards to target.onClick, while the divider image is only
 * bound. unbind nulls the fields, detaches both listeners and clears target, and a second call
 * throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class BillDetailSettingActivity_ViewBinding<T extends BillDetailSettingActivity> implements Unbinder {
  protected T target;

  private View viewDeleteDebitCardTv;

  private View viewSettingManualDateTv;

  @UiThread
  public BillDetailSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView throws if the found view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.delete_debit_card_tv, "field 'deleteDebitCardTv' and method 'onClick'");
    target.deleteDebitCardTv = Utils.castView(view, R.id.delete_debit_card_tv, "field 'deleteDebitCardTv'", TextView.class);
    viewDeleteDebitCardTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_manual_date_tv, "field 'settingManualDateTv' and method 'onClick'");
    target.settingManualDateTv = Utils.castView(view, R.id.setting_manual_date_tv, "field 'settingManualDateTv'", TextView.class);
    viewSettingManualDateTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.firstDeviderLineImg = Utils.findRequiredViewAsType(source, R.id.first_devider_line, "field 'firstDeviderLineImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deleteDebitCardTv = null;
    target.settingManualDateTv = null;
    target.firstDeviderLineImg = null;

    viewDeleteDebitCardTv.setOnClickListener(null);
    viewDeleteDebitCardTv = null;
    viewSettingManualDateTv.setOnClickListener(null);
    viewSettingManualDateTv = null;

    this.target = null;
  }
}
