/*
 * Binds AppDialogActivity's views with Butter Knife. The constructor looks up the go_resrtpwd text
 * view and routes its clicks through a debouncing listener to target.onClick, and it also looks up
 * the tv_dialog_content text view. unbind clears both fields and the listener.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class AppDialogActivity_ViewBinding<T extends AppDialogActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener after the target's field has been
   * nulled.
   */
  private View goResrtpwdView;

  @UiThread
  public AppDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_resrtpwd, "field 'mGoResrtpwd' and method 'onClick'");
    target.mGoResrtpwd = Utils.castView(view, R.id.go_resrtpwd, "field 'mGoResrtpwd'", TextView.class);
    goResrtpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_dialog_content = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tv_dialog_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoResrtpwd = null;
    target.tv_dialog_content = null;

    goResrtpwdView.setOnClickListener(null);
    goResrtpwdView = null;

    this.target = null;
  }
}
