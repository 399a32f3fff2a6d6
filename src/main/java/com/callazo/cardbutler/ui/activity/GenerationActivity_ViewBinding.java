/*
 * Connects a GenerationActivity instance to its layout. The constructor looks up each required
 * view under the given root and stores the ones the activity declares as fields. It routes clicks
 * on eight views to the activity's single onClick(View). Each clickable view is also kept in a
 * private field so that unbind() can detach its listener later. unbind() nulls the activity's view
 * fields, clears every listener and then drops the target, so a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * The type parameter lets the same binding serve any subclass of GenerationActivity, since it only
 * touches fields and onClick declared there.
 */
public class GenerationActivity_ViewBinding<T extends GenerationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as proof that it already
   * ran.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind() can remove their listeners. The last three
   * (credit_icon, debit_icon, tv_bypsd) have no matching activity field at all.
   */
  private View viewNext;

  private View viewPolicySelect;

  private View viewClear;

  private View viewDebitCardList;

  private View viewCreditCardList;

  private View viewCreditIcon;

  private View viewDebitIcon;

  private View viewTvBypsd;

  @UiThread
  public GenerationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string is used to
    // name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    viewNext = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onClick once. Every listener here forwards to the same target.onClick, which
    // must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound as fields only get no listener and no private reference, since unbind() has
    // nothing to detach from them.
    target.input_money = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'input_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.policy_select, "field 'policy_select' and method 'onClick'");
    // policy_select and clear are declared as plain View on the activity, so the found view is
    // assigned without castView.
    target.policy_select = view;
    viewPolicySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = view;
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bank_limit_hint = Utils.findRequiredViewAsType(source, R.id.bank_limit_hint, "field 'bank_limit_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.debitCardList, "field 'debitCardList' and method 'onClick'");
    target.debitCardList = Utils.castView(view, R.id.debitCardList, "field 'debitCardList'", TextView.class);
    viewDebitCardList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bank_debit_logo = Utils.findRequiredViewAsType(source, R.id.bank_debit_logo, "field 'bank_debit_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.credit_card_list, "field 'credit_card_list' and method 'onClick'");
    target.credit_card_list = Utils.castView(view, R.id.credit_card_list, "field 'credit_card_list'", TextView.class);
    viewCreditCardList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bank_credit_logo = Utils.findRequiredViewAsType(source, R.id.bank_credit_logo, "field 'bank_credit_logo'", ImageView.class);
    target.loans_limit = Utils.findRequiredViewAsType(source, R.id.loans_limit, "field 'loans_limit'", TextView.class);
    // Click-only binding: the view is not exposed to the activity and is remembered just so its
    // listener can be cleared in unbind().
    view = Utils.findRequiredView(source, R.id.credit_icon, "method 'onClick'");
    viewCreditIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.debit_icon, "method 'onClick'");
    viewDebitIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bypsd, "method 'onClick'");
    viewTvBypsd = view;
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
    // Guards against a double unbind, which would otherwise hit null listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.next = null;
    target.input_money = null;
    target.policy_select = null;
    target.clear = null;
    target.bank_limit_hint = null;
    target.debitCardList = null;
    target.bank_debit_logo = null;
    target.credit_card_list = null;
    target.bank_credit_logo = null;
    target.loans_limit = null;

    // Removing listeners breaks the link from these views back to target through the anonymous
    // listeners, so the activity can be released.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPolicySelect.setOnClickListener(null);
    viewPolicySelect = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewDebitCardList.setOnClickListener(null);
    viewDebitCardList = null;
    viewCreditCardList.setOnClickListener(null);
    viewCreditCardList = null;
    viewCreditIcon.setOnClickListener(null);
    viewCreditIcon = null;
    viewDebitIcon.setOnClickListener(null);
    viewDebitIcon = null;
    viewTvBypsd.setOnClickListener(null);
    viewTvBypsd = null;

    this.target = null;
  }
}
