/*
 * Butter Knife view binding for ExtraCashResultActivity. The constructor looks up each bound id in
 * the source view, checks its type and stores it in the matching activity field. unbind sets those
 * same fields back to null and then drops its own target, so the object can be unbound only once.
 * Each field and id here must match an @BindView in the activity, or the lookup fails at bind
 * time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ExtraCashResultActivity_ViewBinding<T extends ExtraCashResultActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null once unbind has run, which is how a
   * repeat unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. The description string in each lookup names the field and appears
   * only in the error raised when the id is missing from the layout or the view has another class.
   */
  @UiThread
  public ExtraCashResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.extraResultImg = Utils.findRequiredViewAsType(source, R.id.extra_result_img, "field 'extraResultImg'", ImageView.class);
    target.extraResultType = Utils.findRequiredViewAsType(source, R.id.extra_result_type, "field 'extraResultType'", TextView.class);
    target.repaymentResultPayLayout = Utils.findRequiredViewAsType(source, R.id.repayment_result_pay_layout, "field 'repaymentResultPayLayout'", LinearLayout.class);
    target.extraResultPayStatesImg = Utils.findRequiredViewAsType(source, R.id.extra_result_pay_states_img, "field 'extraResultPayStatesImg'", ImageView.class);
    target.extraResultPaySuccessLine = Utils.findRequiredViewAsType(source, R.id.extra_result_pay_success_line, "field 'extraResultPaySuccessLine'", ImageView.class);
    target.extraResultPayStatesString = Utils.findRequiredViewAsType(source, R.id.extra_result_pay_states_string, "field 'extraResultPayStatesString'", TextView.class);
    target.extraResultPayMoneyString = Utils.findRequiredViewAsType(source, R.id.extra_result_pay_money_string, "field 'extraResultPayMoneyString'", TextView.class);
    target.extraResultPayTimeString = Utils.findRequiredViewAsType(source, R.id.extra_result_pay_time_string, "field 'extraResultPayTimeString'", TextView.class);
    target.repaymentResultBankLayout = Utils.findRequiredViewAsType(source, R.id.repayment_result_bank_layout, "field 'repaymentResultBankLayout'", LinearLayout.class);
    target.extraResultBankStatesImg = Utils.findRequiredViewAsType(source, R.id.extra_result_bank_states_img, "field 'extraResultBankStatesImg'", ImageView.class);
    target.extraResultBankSuccessLine = Utils.findRequiredViewAsType(source, R.id.extra_result_bank_success_line, "field 'extraResultBankSuccessLine'", ImageView.class);
    target.extraResultBankStatesString = Utils.findRequiredViewAsType(source, R.id.extra_result_bank_states_string, "field 'extraResultBankStatesString'", TextView.class);
    target.extraResultCreditCardStates = Utils.findRequiredViewAsType(source, R.id.extra_result_credit_card_states, "field 'extraResultCreditCardStates'", ImageView.class);
    target.extraResultCreditCardStatesString = Utils.findRequiredViewAsType(source, R.id.extra_result_credit_card_states_string, "field 'extraResultCreditCardStatesString'", TextView.class);
    target.extraResultUserEndStatusString = Utils.findRequiredViewAsType(source, R.id.extra_result_user_end_status_string, "field 'extraResultUserEndStatusString'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing anything. A second call finds null and throws
    // IllegalStateException rather than silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the activity no longer holds references to the layout's
    // views.
    target.extraResultImg = null;
    target.extraResultType = null;
    target.repaymentResultPayLayout = null;
    target.extraResultPayStatesImg = null;
    target.extraResultPaySuccessLine = null;
    target.extraResultPayStatesString = null;
    target.extraResultPayMoneyString = null;
    target.extraResultPayTimeString = null;
    target.repaymentResultBankLayout = null;
    target.extraResultBankStatesImg = null;
    target.extraResultBankSuccessLine = null;
    target.extraResultBankStatesString = null;
    target.extraResultCreditCardStates = null;
    target.extraResultCreditCardStatesString = null;
    target.extraResultUserEndStatusString = null;

    // Cleared last, after all fields, so a call that gets this far has reset every view reference.
    this.target = null;
  }
}
