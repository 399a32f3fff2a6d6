/*
 * Connects a BankListAdaper.ViewHolder to the views of its row. The constructor finds img_bank and
 * tv_bank_type in the source view and stores them on the holder. unbind later clears both fields
 * and drops the held target.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class BankListAdaper$ViewHolder_ViewBinding<T extends BankListAdaper.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BankListAdaper$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_bank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'img_bank'", ImageView.class);
    target.tv_bank_type = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tv_bank_type'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_bank = null;
    target.tv_bank_type = null;

    this.target = null;
  }
}
