/*
 * Binds the scan activity's ten annotated view fields to views found in the given source view, and
 * clears them again on unbind. Each lookup demands that the view exists and has the stated type,
 * naming the field in the failure message.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * 二维码
 */
public final class CommonScanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks bindings as already cleared.
   */
  private CommonScanActivity target;

  @UiThread
  public CommonScanActivity_ViewBinding(CommonScanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing view or a wrong type, so the layout must contain
    // every one of these ids.
    target.topMaskRelativeLayout = Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'topMaskRelativeLayout'", RelativeLayout.class);
    target.bottomMaskRelativeLayout = Utils.findRequiredViewAsType(source, R.id.bottom_mask, "field 'bottomMaskRelativeLayout'", RelativeLayout.class);
    target.leftMaskImageView = Utils.findRequiredViewAsType(source, R.id.left_mask, "field 'leftMaskImageView'", ImageView.class);
    target.rightMaskImageView = Utils.findRequiredViewAsType(source, R.id.right_mask, "field 'rightMaskImageView'", ImageView.class);
    target.rescan = Utils.findRequiredViewAsType(source, R.id.service_register_rescan, "field 'rescan'", Button.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scanImage'", ImageView.class);
    target.authorizeReturn = Utils.findRequiredViewAsType(source, R.id.authorize_return, "field 'authorizeReturn'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_title_TV_center, "field 'title'", TextView.class);
    target.scanHint = Utils.findRequiredViewAsType(source, R.id.scan_hint, "field 'scanHint'", TextView.class);
    target.useHelpTextView = Utils.findRequiredViewAsType(source, R.id.tv_commonScanActivity_useHelp, "field 'useHelpTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonScanActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.topMaskRelativeLayout = null;
    target.bottomMaskRelativeLayout = null;
    target.leftMaskImageView = null;
    target.rightMaskImageView = null;
    target.rescan = null;
    target.scanImage = null;
    target.authorizeReturn = null;
    target.title = null;
    target.scanHint = null;
    target.useHelpTextView = null;
  }
}
