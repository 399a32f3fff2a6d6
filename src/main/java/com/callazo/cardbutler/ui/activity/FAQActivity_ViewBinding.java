/*
 * Butter Knife binding for FAQActivity. The constructor finds the required RecyclerView by id and
 * stores it in the activity's field. unbind clears that field and its own target, and throws
 * IllegalStateException if called a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class FAQActivity_ViewBinding<T extends FAQActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FAQActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
