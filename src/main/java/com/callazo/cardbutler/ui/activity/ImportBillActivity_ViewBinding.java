/*
 * Wires ImportBillActivity's two import layouts. Each layout is found by id, cast to
 * RelativeLayout, stored on the activity and given a debounced listener that calls onClick. unbind
 * nulls the fields, detaches both listeners and throws if called again.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ImportBillActivity_ViewBinding<T extends ImportBillActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can remove the listener after the activity field is cleared.
   */
  private View viewBankAddLayout;

  private View viewEmailAddLayout;

  @UiThread
  public ImportBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the id. castView
    // fails the same way if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.import_bill_bank_add_layout, "field 'import_bill_bank_add_layout' and method 'onClick'");
    target.import_bill_bank_add_layout = Utils.castView(view, R.id.import_bill_bank_add_layout, "field 'import_bill_bank_add_layout'", RelativeLayout.class);
    viewBankAddLayout = view;
    // Rapid repeat taps are dropped, so the bank import is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.import_bill_email_add_layout, "field 'import_bill_email_add_layout' and method 'onClick'");
    target.import_bill_email_add_layout = Utils.castView(view, R.id.import_bill_email_add_layout, "field 'import_bill_email_add_layout'", RelativeLayout.class);
    viewEmailAddLayout = view;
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
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.import_bill_bank_add_layout = null;
    target.import_bill_email_add_layout = null;

    // Detaching both listeners ensures the layouts no longer reference the finished activity
    // through target.
    viewBankAddLayout.setOnClickListener(null);
    viewBankAddLayout = null;
    viewEmailAddLayout.setOnClickListener(null);
    viewEmailAddLayout = null;

    this.target = null;
  }
}
