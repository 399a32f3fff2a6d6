/*
 * Extends the shared web-page binding with this page's web view: the base binding handles the
 * common views, and this class binds and clears publicWebView on top of them.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseWebActivity_ViewBinding;
import com.callazo.cardbutler.ui.widget.WankaWebView;

public class PublicWebActivity_ViewBinding<T extends PublicWebActivity> extends BaseWebActivity_ViewBinding<T> {
  @UiThread
  public PublicWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.publicWebView = Utils.findRequiredViewAsType(source, R.id.common_web, "field 'publicWebView'", WankaWebView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind so that publicWebView can still be cleared
    // afterwards.
    PublicWebActivity target = (PublicWebActivity) this.target;
    super.unbind();

    target.publicWebView = null;
  }
}
