/*
 * Looks up title_tv and content_tv in the source view and stores them in the target activity's
 * fields, checking that each view exists and is a TextView. unbind nulls both fields and drops the
 * target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class QuestionShowActivity_ViewBinding<T extends QuestionShowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.contentTv = null;

    this.target = null;
  }
}
