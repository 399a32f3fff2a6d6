/*
 * Routes taps on the restore button and the two preset host buttons to DebugActivity.onClick
 * through ButterKnife's debouncing listener. It binds no fields, so it keeps only these three
 * views for unbind. unbind removes their listeners, releases the views, and throws if it is called
 * a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DebugActivity_ViewBinding<T extends DebugActivity> implements Unbinder {
  protected T target;

  private View viewRestoreHost;

  private View viewHost1;

  private View viewHost2;

  @UiThread
  public DebugActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.restore_host, "method 'onClick'");
    viewRestoreHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.host1, "method 'onClick'");
    viewHost1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.host2, "method 'onClick'");
    viewHost2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this check reject any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewRestoreHost.setOnClickListener(null);
    viewRestoreHost = null;
    viewHost1.setOnClickListener(null);
    viewHost1 = null;
    viewHost2.setOnClickListener(null);
    viewHost2 = null;

    this.target = null;
  }
}
