/*
 * Wires a settings screen's views to its activity: it stores one text view and one plain view into
 * fields of the target, and attaches a debouncing click listener to nine other views. Every
 * listener forwards to the target's single onClick(View). The constructor must run before the
 * activity uses those fields, and unbind must run exactly once afterwards to detach everything.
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

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses it to detect a second
   * call.
   */
  protected T target;

  /**
   * Each private view field keeps a clickable view only so unbind can remove its listener later.
   */
  private View viewLogooff;

  private View viewManageHideCardsTv;

  private View viewMineNotifyStringTv;

  private View viewMineAboutUsStringTv;

  private View viewDebugSwitch;

  private View viewManageNotificationsTv;

  private View viewExitAppTv;

  private View viewAboutVersionUpgrade;

  private View viewClearCache;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.clear_size = Utils.findRequiredViewAsType(source, R.id.clear_cache_size, "field 'clear_size'", TextView.class);
    target.about_version_update_flag = Utils.findRequiredView(source, R.id.about_version_update_flag, "field 'about_version_update_flag'");
    // The same local variable is reused for each of the nine clickable views; only the named field
    // keeps each one.
    view = Utils.findRequiredView(source, R.id.exit_app_tv, "method 'onClick'");
    viewExitAppTv = view;
    // A debouncing listener suppresses rapid repeated taps, so one quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call the same target method, which tells them apart by the clicked
        // view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_hide_cards_tv, "method 'onClick'");
    viewManageHideCardsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_notifications_tv, "method 'onClick'");
    viewManageNotificationsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_notify_string_tv, "method 'onClick'");
    viewMineNotifyStringTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about_us_string_tv, "method 'onClick'");
    viewMineAboutUsStringTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.logooff, "method 'onClick'");
    viewLogooff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_version_upgrade, "method 'onClick'");
    viewAboutVersionUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_switch, "method 'onClick'");
    viewDebugSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step of the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from keeping references to views after unbinding.
    target.clear_size = null;
    target.about_version_update_flag = null;

    // Each listener is removed before its field is dropped, so the view can no longer call into
    // the target.
    viewExitAppTv.setOnClickListener(null);
    viewExitAppTv = null;
    viewManageHideCardsTv.setOnClickListener(null);
    viewManageHideCardsTv = null;
    viewManageNotificationsTv.setOnClickListener(null);
    viewManageNotificationsTv = null;
    viewMineNotifyStringTv.setOnClickListener(null);
    viewMineNotifyStringTv = null;
    viewMineAboutUsStringTv.setOnClickListener(null);
    viewMineAboutUsStringTv = null;
    viewLogooff.setOnClickListener(null);
    viewLogooff = null;
    viewAboutVersionUpgrade.setOnClickListener(null);
    viewAboutVersionUpgrade = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewDebugSwitch.setOnClickListener(null);
    viewDebugSwitch = null;

    // This is done last because it is the flag that the guard above checks.
    this.target = null;
  }
}
