package com.callazo.cardbutler.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * Binds BaseWebActivity's views by id. Every view is required, so a layout missing any of these
 * ids fails when the binding is made.
 */
public class BaseWebActivity_ViewBinding<T extends BaseWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivTitleClose = Utils.findRequiredViewAsType(source, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTitle'", TextView.class);
    target.mLlTopTitle = Utils.findRequiredView(source, R.id.ll_top_title, "field 'mLlTopTitle'");
    target.ivTitleShareIv = Utils.findRequiredViewAsType(source, R.id.iv_title_share_iv, "field 'ivTitleShareIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once. A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.ivTitleClose = null;
    target.ivTitleBack = null;
    target.tvTitle = null;
    target.mLlTopTitle = null;
    target.ivTitleShareIv = null;

    // Dropping target marks the binding as released.
    this.target = null;
  }
}
