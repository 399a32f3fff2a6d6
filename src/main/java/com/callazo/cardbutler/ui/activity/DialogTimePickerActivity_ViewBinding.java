/*
 * Wires `DialogTimePickerActivity`'s annotated fields and click method to the views of its layout,
 * and clears that wiring again on unbind. The constructor looks up each id in the source view and
 * assigns the target's fields. It routes clicks on the close layout and confirm button to
 * `target.onClick`. It keeps those two views so `unbind` can remove their listeners. `unbind`
 * nulls every field and may run only once.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DialogTimePickerActivity_ViewBinding<T extends DialogTimePickerActivity> implements Unbinder {
  protected T target;

  private View closeLayoutView;

  private View timePickerButtonView;

  @UiThread
  public DialogTimePickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change fails at bind time, not later.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.numberPicker1 = Utils.findRequiredViewAsType(source, R.id.number_picker1, "field 'numberPicker1'", NumberPicker.class);
    target.numberPicker2 = Utils.findRequiredViewAsType(source, R.id.number_picker2, "field 'numberPicker2'", NumberPicker.class);
    target.numberPicker3 = Utils.findRequiredViewAsType(source, R.id.number_picker3, "field 'numberPicker3'", NumberPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close_layout, "field 'dialogCloseLayout' and method 'onClick'");
    target.dialogCloseLayout = Utils.castView(view, R.id.dialog_close_layout, "field 'dialogCloseLayout'", FrameLayout.class);
    // The raw view is kept only so `unbind` can detach its listener.
    closeLayoutView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // fast double tap calls `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_picker_btn, "field 'timePickerBtn' and method 'onClick'");
    target.timePickerBtn = Utils.castView(view, R.id.time_picker_btn, "field 'timePickerBtn'", Button.class);
    timePickerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because `target` is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.numberPicker1 = null;
    target.numberPicker2 = null;
    target.numberPicker3 = null;
    target.dialogCloseLayout = null;
    target.timePickerBtn = null;

    // Removing the listeners drops the anonymous classes' reference to `target`, so the views no
    // longer keep the activity reachable.
    closeLayoutView.setOnClickListener(null);
    closeLayoutView = null;
    timePickerButtonView.setOnClickListener(null);
    timePickerButtonView = null;

    this.target = null;
  }
}
