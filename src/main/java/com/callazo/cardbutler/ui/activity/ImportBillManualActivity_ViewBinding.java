/*
 * Wires ImportBillManualActivity's views to fields and to its onClick method. Two layouts are
 * stored in fields on the target, while the email layout only gets a listener. All three views are
 * kept in private fields so unbind can remove their listeners and drop the target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ImportBillManualActivity_ViewBinding<T extends ImportBillManualActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener; the next two fields serve the same purpose.
   */
  private View bankAddView;

  private View manualAddView;

  private View emailAddView;

  @UiThread
  public ImportBillManualActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the message names both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.import_bill_bank_add_layout, "field 'import_bill_bank_add_layout' and method 'onClick'");
    target.import_bill_bank_add_layout = Utils.castView(view, R.id.import_bill_bank_add_layout, "field 'import_bill_bank_add_layout'", LinearLayout.class);
    bankAddView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_bill_manual_add_layout, "field 'import_bill_manual_add_layout' and method 'onClick'");
    target.import_bill_manual_add_layout = Utils.castView(view, R.id.import_bill_manual_add_layout, "field 'import_bill_manual_add_layout'", RelativeLayout.class);
    manualAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The email layout has no field on the target, so it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.import_bill_email_add_layout, "method 'onClick'");
    emailAddView = view;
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
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.import_bill_bank_add_layout = null;
    target.import_bill_manual_add_layout = null;

    // Removing the listeners stops the views from holding references to the target.
    bankAddView.setOnClickListener(null);
    bankAddView = null;
    manualAddView.setOnClickListener(null);
    manualAddView = null;
    emailAddView.setOnClickListener(null);
    emailAddView = null;

    this.target = null;
  }
}
