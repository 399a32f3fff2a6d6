/*
 * Connects ManagerNotificationActivity to its inflated layout. The constructor looks up each
 * annotated view, assigns it to the activity's field, and sends clicks on the two time texts and
 * the notification holder to the activity's onClick. It keeps those three clicked views so that
 * unbind can remove their listeners; unbind then nulls every bound field and the target. All
 * lookups use the required variants, so a missing or wrongly typed view fails at bind time instead
 * of leaving a null field.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * The only link back to the activity. unbind clears it, and a second unbind then throws.
 */
public class ManagerNotificationActivity_ViewBinding<T extends ManagerNotificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View pushTimeView;

  private View smsTimeView;

  private View holderView;

  @UiThread
  public ManagerNotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.managerPushNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.manager_push_notification_switch, "field 'managerPushNotificationSwitch'", Switch.class);
    // One lookup serves both the field and the click listener, so the view is held in a local
    // first.
    view = Utils.findRequiredView(source, R.id.manager_push_notification_tv, "field 'managerPushNotificationTv' and method 'onClick'");
    target.managerPushNotificationTv = Utils.castView(view, R.id.manager_push_notification_tv, "field 'managerPushNotificationTv'", TextView.class);
    pushTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.managerMessageNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.manager_message_notification_switch, "field 'managerMessageNotificationSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.manager_message_notification_tv, "field 'managerMessageNotificationTv' and method 'onClick'");
    target.managerMessageNotificationTv = Utils.castView(view, R.id.manager_message_notification_tv, "field 'managerMessageNotificationTv'", TextView.class);
    smsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.managePushNotificationDivider = Utils.findRequiredViewAsType(source, R.id.manage_push_notification_divider, "field 'managePushNotificationDivider'", ImageView.class);
    target.managePushNotificationTimeLayout = Utils.findRequiredViewAsType(source, R.id.manage_push_notification_time_layout, "field 'managePushNotificationTimeLayout'", RelativeLayout.class);
    target.manageSmsNotificationDivider = Utils.findRequiredViewAsType(source, R.id.manage_sms_notification_divider, "field 'manageSmsNotificationDivider'", ImageView.class);
    target.manageSmsNofiticaionTimeLayout = Utils.findRequiredViewAsType(source, R.id.manage_sms_notification_time_layout, "field 'manageSmsNofiticaionTimeLayout'", RelativeLayout.class);
    // notification_holder has no field and is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.notification_holder, "method 'onClick'");
    holderView = view;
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
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.managerPushNotificationSwitch = null;
    target.managerPushNotificationTv = null;
    target.managerMessageNotificationSwitch = null;
    target.managerMessageNotificationTv = null;
    target.managePushNotificationDivider = null;
    target.managePushNotificationTimeLayout = null;
    target.manageSmsNotificationDivider = null;
    target.manageSmsNofiticaionTimeLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the finished activity.
    pushTimeView.setOnClickListener(null);
    pushTimeView = null;
    smsTimeView.setOnClickListener(null);
    smsTimeView = null;
    holderView.setOnClickListener(null);
    holderView = null;

    this.target = null;
  }
}
