/*
 * Butter Knife binding for the bill list fragment. The constructor looks up the refresh layout,
 * the RecyclerView and the close tab in the source view and assigns them to the target's fields.
 * unbind sets all three fields and the target to null, so calling it again throws
 * IllegalStateException.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.HomeSuspensionTab;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for three views. Each Utils.findRequiredViewAsType call is given the view id, a field
 * description and the expected class.
 */
public class BillListFragment_ViewBinding<T extends BillListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BillListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view ids differ from the field names. For example, refreshLayout is bound to
    // commonRefresh, and the description string names the field.
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'commonRefresh'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.include_toolbar_close, "field 'toolbarClose'", HomeSuspensionTab.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRefresh = null;
    target.rvList = null;
    target.toolbarClose = null;

    this.target = null;
  }
}
