/*
 * Assigns the two text views of ManualCreditCardCompletionActivity from its layout and clears them
 * on unbind. It wires no listeners, and unbinding a second time throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ManualCreditCardCompletionActivity_ViewBinding<T extends ManualCreditCardCompletionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManualCreditCardCompletionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups fail at bind time if the view is missing or is not a TextView.
    target.fontEightNumTv = Utils.findRequiredViewAsType(source, R.id.font_eight_num_tv, "field 'fontEightNumTv'", TextView.class);
    target.lastFourNumTv = Utils.findRequiredViewAsType(source, R.id.last_four_num_tv, "field 'lastFourNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fontEightNumTv = null;
    target.lastFourNumTv = null;

    this.target = null;
  }
}
