/*
 * Binds GenerationErrorActivity's six display views by id under source, failing fast if any is
 * missing or of the wrong type. It attaches debounced click listeners to the debit_payment and
 * loans_payment views, and both forward to the activity's onClick. Those two views are kept
 * privately so that unbind() can remove their listeners after nulling the activity fields and the
 * target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class GenerationErrorActivity_ViewBinding<T extends GenerationErrorActivity> implements Unbinder {
  protected T target;

  private View viewDebitPayment;

  private View viewLoansPayment;

  @UiThread
  public GenerationErrorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, throwing with the quoted field name if
    // the id is absent or the type differs.
    target.g_reason = Utils.findRequiredViewAsType(source, R.id.g_reason, "field 'g_reason'", TextView.class);
    target.credit_card_info = Utils.findRequiredViewAsType(source, R.id.credit_card_info, "field 'credit_card_info'", TextView.class);
    target.debit_card_info = Utils.findRequiredViewAsType(source, R.id.debit_card_info, "field 'debit_card_info'", TextView.class);
    target.g_date = Utils.findRequiredViewAsType(source, R.id.g_date, "field 'g_date'", TextView.class);
    target.recommendMsg = Utils.findRequiredViewAsType(source, R.id.recommendMsg, "field 'recommendMsg'", TextView.class);
    // debit_contain is declared as a plain View, so no cast is needed; the activity only toggles
    // its visibility.
    target.debit_contain = Utils.findRequiredView(source, R.id.debit_contain, "field 'debit_contain'");
    view = Utils.findRequiredView(source, R.id.debit_payment, "method 'onClick'");
    viewDebitPayment = view;
    // The debounce collapses rapid repeat taps into one call, which keeps a double tap from
    // starting two repayment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loans_payment, "method 'onClick'");
    viewLoansPayment = view;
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
    // A second unbind() throws here rather than failing later on the already-null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.g_reason = null;
    target.credit_card_info = null;
    target.debit_card_info = null;
    target.g_date = null;
    target.recommendMsg = null;
    target.debit_contain = null;

    viewDebitPayment.setOnClickListener(null);
    viewDebitPayment = null;
    viewLoansPayment.setOnClickListener(null);
    viewLoansPayment = null;

    this.target = null;
  }
}
