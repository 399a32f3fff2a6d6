/*
 * Binds MainActivity's navigationBar and viewPager to the views with ids bottom_contain and
 * index_frag when constructed, and clears them in unbind. findRequiredViewAsType throws if either
 * view is missing or has the wrong type.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_contain, "field 'navigationBar'", BottomNavigationBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.index_frag, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.viewPager = null;
  }
}
