/*
 * Connects IdentificationActivityNew's annotated fields and click handler to views found in a
 * source view. Each lookup is required, so a layout missing any of these ids fails binding with an
 * exception naming the field or method. The four clickable views route taps through debouncing
 * listeners to target.onClick. They are kept here so unbind can detach those listeners; unbind
 * then clears every field and may run only once.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class IdentificationActivityNew_ViewBinding<T extends IdentificationActivityNew> implements Unbinder {
  protected T target;

  private View btnConfirmView;

  private View nameClearView;

  private View cardnoClearView;

  private View rootView;

  @UiThread
  public IdentificationActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_cardId = Utils.findRequiredViewAsType(source, R.id.et_cardId, "field 'et_cardId'", EditText.class);
    target.et_cardName = Utils.findRequiredViewAsType(source, R.id.et_cardName, "field 'et_cardName'", EditText.class);
    // This one view fills both the btn_confirm field and a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'name_clear' and method 'onClick'");
    target.name_clear = view;
    nameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardno_clear, "field 'cardno_clear' and method 'onClick'");
    target.cardno_clear = view;
    cardnoClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name_split = Utils.findRequiredView(source, R.id.name_split, "field 'name_split'");
    target.ic_card_split = Utils.findRequiredView(source, R.id.ic_card_split, "field 'ic_card_split'");
    // root_view has no field; it is bound only for its click, and rootView keeps it so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_cardId = null;
    target.et_cardName = null;
    target.btn_confirm = null;
    target.name_clear = null;
    target.cardno_clear = null;
    target.name_split = null;
    target.ic_card_split = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    cardnoClearView.setOnClickListener(null);
    cardnoClearView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
