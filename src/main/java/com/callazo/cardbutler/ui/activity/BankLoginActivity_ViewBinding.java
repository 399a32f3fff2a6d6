/*
 * Binds BankLoginActivity's login form with Butter Knife. The constructor looks up each view by id
 * and assigns it to the matching target field. For twelve of them it installs a debouncing
 * listener that forwards every click to target.onClick: the four tabs, the authorization text, the
 * submit button, three clear icons and three help links. The other eight fields are bound without
 * listeners: three edit texts, two AutoLinearLayouts, view_second, the checkbox and the right
 * divider. unbind nulls all twenty fields, then detaches the twelve listeners.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;

public class BankLoginActivity_ViewBinding<T extends BankLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  protected T target;

  /**
   * These twelve views are held only so that unbind can remove their click listeners after the
   * target's own fields for the same views are nulled.
   */
  private View tab1View;
  private View tab2View;
  private View tab3View;
  private View tab4View;
  private View authorizationView;
  private View submitView;
  private View input1ClearView;
  private View input2ClearView;
  private View pwdClearView;
  private View faqView;
  private View forgetPasswordView;
  private View feedbackView;

  @UiThread
  public BankLoginActivity_ViewBinding(final T target, View source) {
    // The target is stored before any lookup. A missing id makes findRequiredView throw an
    // IllegalStateException whose message includes the description string naming the field and
    // method.
    this.target = target;

    // Reused for each clickable lookup, so the found view can both be cast into the target field
    // and kept in a private field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tab_1_tv, "field 'tab_1_tv' and method 'onClick'");
    target.tab_1_tv = Utils.castView(view, R.id.tab_1_tv, "field 'tab_1_tv'", TextView.class);
    tab1View = view;
    // The debouncing listener ignores further clicks until its re-enable runnable runs on the main
    // thread, so a rapid double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view itself, so the single handler can branch on its id; all twelve
        // listeners call this same method.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2_tv, "field 'tab_2_tv' and method 'onClick'");
    target.tab_2_tv = Utils.castView(view, R.id.tab_2_tv, "field 'tab_2_tv'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_3_tv, "field 'tab_3_tv' and method 'onClick'");
    target.tab_3_tv = Utils.castView(view, R.id.tab_3_tv, "field 'tab_3_tv'", TextView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_4_tv, "field 'tab_4_tv' and method 'onClick'");
    target.tab_4_tv = Utils.castView(view, R.id.tab_4_tv, "field 'tab_4_tv'", TextView.class);
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The edit texts are bound by type only. They get no click listener, so unbind has nothing to
    // detach for them.
    target.input_1_et = Utils.findRequiredViewAsType(source, R.id.input_1_et, "field 'input_1_et'", EditText.class);
    target.input_2_et = Utils.findRequiredViewAsType(source, R.id.input_2_et, "field 'input_2_et'", EditText.class);
    target.login_pwd_et = Utils.findRequiredViewAsType(source, R.id.login_pwd_et, "field 'login_pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_authorization, "field 'tv_authorization' and method 'onClick'");
    target.tv_authorization = Utils.castView(view, R.id.tv_authorization, "field 'tv_authorization'", TextView.class);
    authorizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    // The submit button uses the same forwarding as the tabs, but is cast to Button rather than
    // TextView.
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout fields require the custom AutoLinearLayout type, so a view of another class at
    // these ids fails the cast check.
    target.al_login_type = Utils.findRequiredViewAsType(source, R.id.al_login_type, "field 'al_login_type'", AutoLinearLayout.class);
    // view_second is kept as a plain View, so no cast is done and any view class is accepted at
    // that id.
    target.view_second = Utils.findRequiredView(source, R.id.view_second, "field 'view_second'");
    target.input_2_layout = Utils.findRequiredViewAsType(source, R.id.input_2_layout, "field 'input_2_layout'", AutoLinearLayout.class);
    target.bank_login_cb = Utils.findRequiredViewAsType(source, R.id.bank_login_cb, "field 'bank_login_cb'", CheckBox.class);
    // Each input's clear icon is a clickable image routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.img_input1_clear, "field 'img_input1_clear' and method 'onClick'");
    target.img_input1_clear = Utils.castView(view, R.id.img_input1_clear, "field 'img_input1_clear'", ImageView.class);
    input1ClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_input2_clear, "field 'img_input2_clear' and method 'onClick'");
    target.img_input2_clear = Utils.castView(view, R.id.img_input2_clear, "field 'img_input2_clear'", ImageView.class);
    input2ClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pwd_clear, "field 'img_pwd_clear' and method 'onClick'");
    target.img_pwd_clear = Utils.castView(view, R.id.img_pwd_clear, "field 'img_pwd_clear'", ImageView.class);
    pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three help links follow the same pattern as the tabs: find, cast to TextView, keep for
    // unbind and forward clicks.
    view = Utils.findRequiredView(source, R.id.frequently_asked_questions_string, "field 'frequentlyAskedQuestionsString' and method 'onClick'");
    target.frequentlyAskedQuestionsString = Utils.castView(view, R.id.frequently_asked_questions_string, "field 'frequentlyAskedQuestionsString'", TextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_string, "field 'forgetPasswordString' and method 'onClick'");
    target.forgetPasswordString = Utils.castView(view, R.id.forget_password_string, "field 'forgetPasswordString'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_feedback_string, "field 'questionFeedbackString' and method 'onClick'");
    target.questionFeedbackString = Utils.castView(view, R.id.question_feedback_string, "field 'questionFeedbackString'", TextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The divider is bound last and has no listener.
    target.dividerRight = Utils.findRequiredViewAsType(source, R.id.divider_right, "field 'dividerRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so that the activity no longer holds the views; the listener views
    // kept here are handled afterwards.
    target.tab_1_tv = null;
    target.tab_2_tv = null;
    target.tab_3_tv = null;
    target.tab_4_tv = null;
    target.input_1_et = null;
    target.input_2_et = null;
    target.login_pwd_et = null;
    target.tv_authorization = null;
    target.btn_submit = null;
    target.al_login_type = null;
    target.view_second = null;
    target.input_2_layout = null;
    target.bank_login_cb = null;
    target.img_input1_clear = null;
    target.img_input2_clear = null;
    target.img_pwd_clear = null;
    target.frequentlyAskedQuestionsString = null;
    target.forgetPasswordString = null;
    target.questionFeedbackString = null;
    target.dividerRight = null;

    // Each listener is removed and its reference dropped. A second unbind never reaches this
    // point, because of the target check.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    authorizationView.setOnClickListener(null);
    authorizationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    input1ClearView.setOnClickListener(null);
    input1ClearView = null;
    input2ClearView.setOnClickListener(null);
    input2ClearView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}
