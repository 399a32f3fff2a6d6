/*
 * Connects the views of WelcomeActivity's layout to its fields and routes taps on the skip area
 * and the splash area to its onClick. The constructor looks up each view by id and throws if one
 * is missing. unbind later clears every field and listener so the activity no longer holds the
 * views.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call and throw.
   */
  protected T target;

  private View jumpContainView;

  /**
   * Kept only so unbind can remove its listener, since the splash area has no matching activity
   * field.
   */
  private View splashContainView;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.splash_img = Utils.findRequiredViewAsType(source, R.id.splash_top, "field 'splash_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jump_contain, "field 'jump_contain' and method 'onClick'");
    target.jump_contain = view;
    jumpContainView = view;
    // The debouncing listener drops a click that comes too soon after another, so rapid taps do
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.splash_space = Utils.findRequiredView(source, R.id.splash_space, "field 'splash_space'");
    target.gui_space = Utils.findRequiredView(source, R.id.gui_space, "field 'gui_space'");
    view = Utils.findRequiredView(source, R.id.splash_contain, "method 'onClick'");
    splashContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.splash_img = null;
    target.jump_contain = null;
    target.splash_space = null;
    target.gui_space = null;

    jumpContainView.setOnClickListener(null);
    jumpContainView = null;
    splashContainView.setOnClickListener(null);
    splashContainView = null;

    this.target = null;
  }
}
