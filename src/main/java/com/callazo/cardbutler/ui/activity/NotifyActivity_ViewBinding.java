/*
 * Wires the view with id notify_contain in a NotifyActivity to the activity's onClick through a
 * debouncing listener, which drops rapid repeat clicks. It keeps that view so that unbind can
 * detach the listener and release both references.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class NotifyActivity_ViewBinding<T extends NotifyActivity> implements Unbinder {
  protected T target;

  private View containView;

  @UiThread
  public NotifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notify_contain, "method 'onClick'");
    containView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    containView.setOnClickListener(null);
    containView = null;

    this.target = null;
  }
}
