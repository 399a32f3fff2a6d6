/*
 * Binds the activity's RecyclerView and SmartRefreshLayout fields to the views with their ids,
 * failing if either is absent. unbind nulls both fields and drops the stored activity, and it can
 * run only once.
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

public class MaybeLikeListActivity_ViewBinding<T extends MaybeLikeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MaybeLikeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'commonRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.commonRefresh = null;

    this.target = null;
  }
}
