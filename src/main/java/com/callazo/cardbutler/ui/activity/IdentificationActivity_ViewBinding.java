/*
 * Connects an IdentificationActivity to the views of its inflated layout. The constructor looks up
 * each required view by id under source and stores it in the activity's fields. Clicks on the
 * confirm button, both clear icons and the root view all go to the activity's single onClick.
 * unbind reverses all of this and may run only once per binding.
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

public class IdentificationActivity_ViewBinding<T extends IdentificationActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held here as well as in the activity, so unbind can still detach its
   * listener after the activity fields are nulled.
   */
  private View viewBtnConfirm;

  private View viewNameClear;

  private View viewCardnoClear;

  /**
   * root_view has no activity field, so this is the only reference through which its listener can
   * be removed.
   */
  private View viewRootView;

  @UiThread
  public IdentificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the field description when the
    // id is missing from source, or when the view is not an EditText; fields assigned before such
    // a failure stay set.
    target.et_cardId = Utils.findRequiredViewAsType(source, R.id.et_cardId, "field 'et_cardId'", EditText.class);
    target.et_cardName = Utils.findRequiredViewAsType(source, R.id.et_cardName, "field 'et_cardName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    // The debouncing listener ignores a second click that arrives before the main thread has run
    // again after the first, so a quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor forwards to the same target.onClick and passes the
        // clicked view along.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'name_clear' and method 'onClick'");
    target.name_clear = view;
    viewNameClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardno_clear, "field 'cardno_clear' and method 'onClick'");
    target.cardno_clear = view;
    viewCardnoClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two divider views are only stored and get no click listener.
    target.name_split = Utils.findRequiredView(source, R.id.name_split, "field 'name_split'");
    target.ic_card_split = Utils.findRequiredView(source, R.id.ic_card_split, "field 'ic_card_split'");
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    viewRootView = view;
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_cardId = null;
    target.et_cardName = null;
    target.btn_confirm = null;
    target.name_clear = null;
    target.cardno_clear = null;
    target.name_split = null;
    target.ic_card_split = null;

    // Removing each listener drops the anonymous class, which holds the activity through target,
    // so the views stop keeping it reachable.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewNameClear.setOnClickListener(null);
    viewNameClear = null;
    viewCardnoClear.setOnClickListener(null);
    viewCardnoClear = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;

    this.target = null;
  }
}
