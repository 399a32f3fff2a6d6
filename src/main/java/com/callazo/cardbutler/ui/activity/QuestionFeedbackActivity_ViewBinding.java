/*
 * Connects QuestionFeedbackActivity's annotated fields to views in an inflated layout, and routes
 * clicks on the add-image, submit and type views to the activity's onClick. The constructor looks
 * up each view by id and casts it to its declared type. unbind reverses this by nulling the fields
 * and clearing the three click listeners, and it can run once per binding.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;

public class QuestionFeedbackActivity_ViewBinding<T extends QuestionFeedbackActivity> implements Unbinder {
  protected T target;

  private View imgAddView;

  private View submitView;

  private View spinnerView;

  @UiThread
  public QuestionFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // lacking any of these views stops binding at that point.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClick'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    // The three clickable views are kept so that unbind can detach their listeners.
    imgAddView = view;
    // ButterKnife's debouncing listener passes the click to onClick but drops further clicks that
    // arrive before its posted re-enable runs, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liner_suggest_image = Utils.findRequiredViewAsType(source, R.id.liner_suggest_image, "field 'liner_suggest_image'", LinearLayout.class);
    target.et_suggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'et_suggestion'", EditText.class);
    target.et_suggestion_hasnum = Utils.findRequiredViewAsType(source, R.id.et_suggestion_has_num, "field 'et_suggestion_hasnum'", TextView.class);
    target.et_contract_way = Utils.findRequiredViewAsType(source, R.id.et_contract_way, "field 'et_contract_way'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spinner, "field 'tv_spinner' and method 'onClick'");
    target.tv_spinner = Utils.castView(view, R.id.tv_spinner, "field 'tv_spinner'", TextView.class);
    spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liner_suggest_image_hasnum = Utils.findRequiredViewAsType(source, R.id.liner_suggest_image_has_num, "field 'liner_suggest_image_hasnum'", TextView.class);
    target.question_feedback_scrollview = Utils.findRequiredViewAsType(source, R.id.question_feedback_scrollview, "field 'question_feedback_scrollview'", ScrollView.class);
    target.alTopTitle = Utils.findRequiredViewAsType(source, R.id.al_top_title, "field 'alTopTitle'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_add = null;
    target.liner_suggest_image = null;
    target.et_suggestion = null;
    target.et_suggestion_hasnum = null;
    target.et_contract_way = null;
    target.btn_submit = null;
    target.tv_spinner = null;
    target.liner_suggest_image_hasnum = null;
    target.question_feedback_scrollview = null;
    target.alTopTitle = null;

    // The listeners are removed because each anonymous listener holds the activity through its
    // captured target.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    spinnerView.setOnClickListener(null);
    spinnerView = null;

    this.target = null;
  }
}
