/*
 * Looks up the recycler view and the refresh layout of a PastNewsActivity by id and stores them in
 * its fields, and findRequiredViewAsType fails if either view is absent or of the wrong type.
 * unbind then nulls those fields and the target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PastNewsActivity_ViewBinding<T extends PastNewsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PastNewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'commonRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.commonRefresh = null;

    this.target = null;
  }
}
