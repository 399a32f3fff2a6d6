/*
 * Connects the completion debit card form's views to a CompletionDebitCardInfoActivity, then
 * disconnects them again. The constructor looks up each required view in the source hierarchy and
 * stores it in the activity's fields. For the four clear icons, the bank chooser and the next
 * button, it also installs a debounced listener that forwards the click to the activity's single
 * onClick method. It keeps those six clickable views in its own fields, so unbind can null the
 * activity's fields, detach the listeners and then clear the target. unbind can run only once per
 * binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * 补充储蓄卡信息页的视图绑定
 */

public class CompletionDebitCardInfoActivity_ViewBinding<T extends CompletionDebitCardInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and the guard in unbind uses
   * that null to reject a second call.
   */
  protected T target;

  /**
   * Each of these private View fields keeps a clickable view, so unbind can remove its listener
   * without relying on the activity's fields, which unbind has already nulled by then.
   */
  private View etNameClearView;

  private View etIdcardClearView;

  private View etCardNoClearView;

  private View etPhoneNumClearView;

  private View tvChoiceBankView;

  private View tvNextView;

  @UiThread
  public CompletionDebitCardInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // has another type, and the quoted description names the field in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AutoCompleteTextView.class);
    // The lookup and the cast are separate steps here because the same raw View is also kept in
    // etNameClearView and given a listener.
    view = Utils.findRequiredView(source, R.id.et_name_clear, "field 'et_name_clear' and method 'onClick'");
    target.et_name_clear = Utils.castView(view, R.id.et_name_clear, "field 'et_name_clear'", ImageView.class);
    etNameClearView = view;
    // Each DebouncingOnClickListener forwards to the same target.onClick, so the activity must
    // tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.et_idcard_clear, "field 'et_idcard_clear' and method 'onClick'");
    target.et_idcard_clear = Utils.castView(view, R.id.et_idcard_clear, "field 'et_idcard_clear'", ImageView.class);
    etIdcardClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The card number clear icon is bound before its EditText; each lookup stands alone, so the
    // order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.et_cardNo_clear, "field 'et_cardNo_clear' and method 'onClick'");
    target.et_cardNo_clear = Utils.castView(view, R.id.et_cardNo_clear, "field 'et_cardNo_clear'", ImageView.class);
    etCardNoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.et_cardNo = Utils.findRequiredViewAsType(source, R.id.et_cardNo, "field 'et_cardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone_num_clear, "field 'et_phone_num_clear' and method 'onClick'");
    target.et_phone_num_clear = Utils.castView(view, R.id.et_phone_num_clear, "field 'et_phone_num_clear'", ImageView.class);
    etPhoneNumClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    // tv_choice_bank is a TextView, yet it is bound for clicks like the buttons, and its click
    // also reaches onClick.
    view = Utils.findRequiredView(source, R.id.tv_choice_bank, "field 'tv_choice_bank' and method 'onClick'");
    target.tv_choice_bank = Utils.castView(view, R.id.tv_choice_bank, "field 'tv_choice_bank'", TextView.class);
    tvChoiceBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", Button.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // These last two views get no listener, so they need no kept View reference and only their
    // target fields are cleared in unbind.
    target.completion_debit_layout = Utils.findRequiredViewAsType(source, R.id.completion_debit_layout, "field 'completion_debit_layout'", LinearLayout.class);
    target.hint_text = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding lands here, because the last step of the first call
    // nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.et_name_clear = null;
    target.et_idcard = null;
    target.et_idcard_clear = null;
    target.et_cardNo_clear = null;
    target.et_cardNo = null;
    target.et_phone_num_clear = null;
    target.et_phone_num = null;
    target.tv_choice_bank = null;
    target.tv_next = null;
    target.completion_debit_layout = null;
    target.hint_text=null;

    // Each listener holds the target through the anonymous class, so detaching it stops the views
    // from keeping the activity reachable after unbinding.
    etNameClearView.setOnClickListener(null);
    etNameClearView = null;
    etIdcardClearView.setOnClickListener(null);
    etIdcardClearView = null;
    etCardNoClearView.setOnClickListener(null);
    etCardNoClearView = null;
    etPhoneNumClearView.setOnClickListener(null);
    etPhoneNumClearView = null;
    tvChoiceBankView.setOnClickListener(null);
    tvChoiceBankView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // The target is cleared last, after its fields and the listeners, so that the guard above
    // catches any repeated unbind.
    this.target = null;
  }
}
