/*
 * Binds two views of NewsFragment's layout, the refresh container and the card list, into the
 * fragment's fields, with no click handling; unbind() nulls both fields and the held target, and
 * throws if it is called again.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if refreshLayout is missing from source or is not a SmartRefreshLayout; the layout id
    // and the field name differ here.
    target.commonRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'commonRefresh'", SmartRefreshLayout.class);
    target.cardsSpecificationRc = Utils.findRequiredViewAsType(source, R.id.cards_specification_rc, "field 'cardsSpecificationRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRefresh = null;
    target.cardsSpecificationRc = null;

    this.target = null;
  }
}
