/*
 * Butter Knife binding that fills each @BindView field of the activity from the source view by
 * resource id. It must run before the activity touches those views. findRequiredViewAsType fails
 * at bind time if a view is absent or of the wrong class. unbind nulls every bound field and drops
 * the target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

// Generated code from Butter Knife. Do not modify!
public class CompletionCreditCardInfoActivity_ViewBinding<T extends CompletionCreditCardInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompletionCreditCardInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also supplies a field description that appears in the failure message when the
    // view is missing or has the wrong type.
    target.card_bank_name = Utils.findRequiredViewAsType(source, R.id.card_bank_name, "field 'card_bank_name'", TextView.class);
    target.card_no_clear = Utils.findRequiredViewAsType(source, R.id.card_no_clear, "field 'card_no_clear'", ImageView.class);
    target.card_no = Utils.findRequiredViewAsType(source, R.id.card_no, "field 'card_no'", EditText.class);
    target.card_name_clear = Utils.findRequiredViewAsType(source, R.id.card_name_clear, "field 'card_name_clear'", ImageView.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", AutoCompleteTextView.class);
    target.card_id_clear = Utils.findRequiredViewAsType(source, R.id.card_id_clear, "field 'card_id_clear'", ImageView.class);
    target.card_id = Utils.findRequiredViewAsType(source, R.id.card_id, "field 'card_id'", AutoCompleteTextView.class);
    target.card_info_ok = Utils.findRequiredViewAsType(source, R.id.card_info_ok, "field 'card_info_ok'", Button.class);
    target.completion_credit_layout = Utils.findRequiredViewAsType(source, R.id.completion_credit_layout, "field 'completion_credit_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_bank_name = null;
    target.card_no_clear = null;
    target.card_no = null;
    target.card_name_clear = null;
    target.card_name = null;
    target.card_id_clear = null;
    target.card_id = null;
    target.card_info_ok = null;
    target.completion_credit_layout = null;

    this.target = null;
  }
}
