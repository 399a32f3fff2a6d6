/*
 * Assigns the two views that PromotionAllActivity marks with @BindView, looking each up by id
 * under the source view, and clears them again on unbind.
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

public class PromotionAllActivity_ViewBinding<T extends PromotionAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or has another view type,
    // naming the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.promotionAllList = Utils.findRequiredViewAsType(source, R.id.promotion_all_list, "field 'promotionAllList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.promotionAllList = null;

    this.target = null;
  }
}
