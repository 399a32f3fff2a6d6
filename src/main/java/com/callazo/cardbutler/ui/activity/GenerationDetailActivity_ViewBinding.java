/*
 * Binds GenerationDetailActivity's generation_list to the RecyclerView with that id under source,
 * failing if it is missing or of another type. unbind() clears that field and the target, so a
 * second call throws IllegalStateException.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class GenerationDetailActivity_ViewBinding<T extends GenerationDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GenerationDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.generation_list = Utils.findRequiredViewAsType(source, R.id.generation_list, "field 'generation_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.generation_list = null;

    this.target = null;
  }
}
