/*
 * Wires the promotion-selection screen's views into its activity fields and sends clicks on the
 * three text filters to one handler. The constructor looks up each required view from the given
 * root and casts it to its declared type. It keeps each clickable view so that unbind can later
 * detach its listener. unbind clears the activity fields and the listeners, and it can run only
 * once per binding.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionSelectActivity_ViewBinding<T extends PromotionSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's cityTv field.
   */
  private View cityTvView;

  private View moduleTvView;

  private View banksTvView;

  @UiThread
  public PromotionSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.promotionSelectList = Utils.findRequiredViewAsType(source, R.id.promotion_select_list, "field 'promotionSelectList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'onClick'");
    target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
    cityTvView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. It then passes the clicked view to the activity's single onClick, so one handler
    // serves all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_tv, "field 'moduleTv' and method 'onClick'");
    target.moduleTv = Utils.castView(view, R.id.module_tv, "field 'moduleTv'", TextView.class);
    moduleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.banks_tv, "field 'banksTv' and method 'onClick'");
    target.banksTv = Utils.castView(view, R.id.banks_tv, "field 'banksTv'", TextView.class);
    banksTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.promotionSelectList = null;
    target.cityTv = null;
    target.moduleTv = null;
    target.banksTv = null;

    // Listeners are detached before the view references are dropped, since these references are
    // the only way to reach the views here.
    cityTvView.setOnClickListener(null);
    cityTvView = null;
    moduleTvView.setOnClickListener(null);
    moduleTvView = null;
    banksTvView.setOnClickListener(null);
    banksTvView = null;

    this.target = null;
  }
}
