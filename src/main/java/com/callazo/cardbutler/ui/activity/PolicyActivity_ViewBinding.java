/*
 * Wires PolicyActivity's click method to the required view policy_holder through a debouncing
 * listener, and keeps that view so unbind can remove the listener and drop both references.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class PolicyActivity_ViewBinding<T extends PolicyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener later.
   */
  private View holderView;

  @UiThread
  public PolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if policy_holder is absent from source; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.policy_holder, "method 'click'");
    holderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    holderView.setOnClickListener(null);
    holderView = null;

    this.target = null;
  }
}
