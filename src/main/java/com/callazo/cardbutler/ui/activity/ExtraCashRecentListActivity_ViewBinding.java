/*
 * Binds ExtraCashRecentListActivity's RecyclerView field to reward_recent_list, and clears that
 * field again in unbind.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class ExtraCashRecentListActivity_ViewBinding<T extends ExtraCashRecentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExtraCashRecentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rewardRecentList = Utils.findRequiredViewAsType(source, R.id.reward_recent_list, "field 'rewardRecentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a repeated unbind fail loudly, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardRecentList = null;
  }
}
