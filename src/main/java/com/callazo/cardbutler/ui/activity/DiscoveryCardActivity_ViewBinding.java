/*
 * Binds DiscoveryCardActivity's card-number TextView and card RecyclerView by id, and clears both
 * fields again in unbind.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DiscoveryCardActivity_ViewBinding<T extends DiscoveryCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoveryCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view is
    // not of the given type.
    target.cardNumTv = Utils.findRequiredViewAsType(source, R.id.card_num_tv, "field 'cardNumTv'", TextView.class);
    target.discoveryCardList = Utils.findRequiredViewAsType(source, R.id.discovery_card_list, "field 'discoveryCardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumTv = null;
    target.discoveryCardList = null;
  }
}
