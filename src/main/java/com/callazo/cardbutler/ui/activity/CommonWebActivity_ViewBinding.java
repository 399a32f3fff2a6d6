/*
 * Looks up the seven view fields of CommonWebActivity by id in a source view, assigns them, and
 * clears them again when unbound.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.CardWebView;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;

public class CommonWebActivity_ViewBinding<T extends CommonWebActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field when the id is missing or its view has
   * another type, so a layout mismatch fails at bind time.
   */
  @UiThread
  public CommonWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTitleClose = Utils.findRequiredViewAsType(source, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_center, "field 'tvTitle'", TextView.class);
    target.mLlTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'mLlTopTitle'", AutoLinearLayout.class);
    target.ivTitleShareIv = Utils.findRequiredViewAsType(source, R.id.iv_title_share_iv, "field 'ivTitleShareIv'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web, "field 'mWebView'", CardWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Sets every bound field and its own target to null; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleClose = null;
    target.ivTitleBack = null;
    target.tvTitle = null;
    target.mLlTopTitle = null;
    target.ivTitleShareIv = null;
    target.mWebView = null;
    target.progressBar = null;

    this.target = null;
  }
}
