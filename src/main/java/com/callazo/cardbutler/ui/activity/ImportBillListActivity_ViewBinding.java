/*
 * Binds the RecyclerView with id rv_list into ImportBillListActivity.rvList and clears it again in
 * unbind. After unbind the target is null, so a second unbind throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ImportBillListActivity_ViewBinding<T extends ImportBillListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImportBillListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no rv_list view or it is not a RecyclerView; the quoted text names
    // the field in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;

    this.target = null;
  }
}
