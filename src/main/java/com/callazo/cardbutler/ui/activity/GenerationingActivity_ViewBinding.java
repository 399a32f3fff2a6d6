/*
 * Binds GenerationingActivity's g_ing to the TextView with that id under source, throwing if it is
 * absent or of another type. unbind() clears the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class GenerationingActivity_ViewBinding<T extends GenerationingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GenerationingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.g_ing = Utils.findRequiredViewAsType(source, R.id.g_ing, "field 'g_ing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.g_ing = null;

    this.target = null;
  }
}
