/*
 * Finds views of PlayCreditCardFragment1's layout, stores nine of them in the fragment's fields,
 * and routes clicks on four views to the fragment's onClick(View). The constructor binds
 * everything at once. unbind() clears the fragment fields first, then removes the listeners from
 * the four privately held views, and finally drops the target. A second call to unbind() throws.
 */
package com.callazo.cardbutler.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayCreditCardFragment1_ViewBinding<T extends PlayCreditCardFragment1> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can detach its listener; retryView, errorLocationView and
   * promotionChangeView serve the same purpose.
   */
  private View floatLocationView;

  private View retryView;

  private View errorLocationView;

  private View promotionChangeView;

  @UiThread
  public PlayCreditCardFragment1_ViewBinding(final T target, View source) {
    // Lookups below throw if an id is absent from source or if a view has the wrong type.
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.refreshRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshRefresh'", SmartRefreshLayout.class);
    target.playCardList = Utils.findRequiredViewAsType(source, R.id.play_card_list, "field 'playCardList'", RecyclerView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.float_location_tv, "field 'floatLocationTv' and method 'onClick'");
    target.floatLocationTv = Utils.castView(view, R.id.float_location_tv, "field 'floatLocationTv'", TextView.class);
    floatLocationView = view;
    // All four click handlers call the same onClick, which distinguishes views by v; the
    // debouncing wrapper ignores repeat clicks until it is re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'onClick'");
    target.retryBtn = Utils.castView(view, R.id.retry_btn, "field 'retryBtn'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_card_location_error_tv, "field 'errorLocationTv' and method 'onClick'");
    target.errorLocationTv = Utils.castView(view, R.id.play_card_location_error_tv, "field 'errorLocationTv'", TextView.class);
    errorLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View without a cast, so any view type with this id is accepted.
    target.networkErrorLayout = Utils.findRequiredView(source, R.id.network_error_layout, "field 'networkErrorLayout'");
    target.headerTitleLayout = Utils.findRequiredViewAsType(source, R.id.header_title_layout, "field 'headerTitleLayout'", RelativeLayout.class);
    // Click-only: the fragment has no field for this view, so promotionChangeView is the only
    // handle unbind() has for removing its listener.
    view = Utils.findRequiredView(source, R.id.header_promotion_change_tv, "method 'onClick'");
    promotionChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run at most once; after the first call target is null and this throws. Overrides must
   * call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.refreshRefresh = null;
    target.playCardList = null;
    target.locationLayout = null;
    target.floatLocationTv = null;
    target.retryBtn = null;
    target.errorLocationTv = null;
    target.networkErrorLayout = null;
    target.headerTitleLayout = null;

    floatLocationView.setOnClickListener(null);
    floatLocationView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    errorLocationView.setOnClickListener(null);
    errorLocationView = null;
    promotionChangeView.setOnClickListener(null);
    promotionChangeView = null;

    // Cleared last so that a repeated call hits the exception above.
    this.target = null;
  }
}
