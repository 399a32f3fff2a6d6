/*
 * Lets the user turn bill reminders by push and by SMS on or off, and open a picker for each
 * channel's reminder day and time. initData2 attaches the switch listeners first, then
 * loadNotificationState fetches the current settings and applies them through setSwitchSilently. A
 * user toggle posts the flag via saveRemindSwitch and puts the switch back if the save fails.
 * Tapping a time text parses the stored "hour:minute" string and starts DialogTimePickerActivity;
 * its result in onActivityResult updates the stored day, time and text of the matching channel.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.NotificationStateBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;

public class ManagerNotificationActivity extends CustomActivity {
    /**
     * Request code for the SMS time picker: openTimePicker uses it for any type other than "1",
     * and onActivityResult sends results with it to the SMS fields.
     */
    public static final int NOTIFICATION_MSG_DATA_CHANAGE_CODE = 25;
    /**
     * Request code for the push time picker, chosen in openTimePicker when type is "1".
     */
    public static final int NOTIFICATION_PUSH_DATA_CHANAGE_CODE = 32;
    /**
     * The view fields below are assigned by ManagerNotificationActivity_ViewBinding and set to
     * null by its unbind.
     */
    @BindView(R.id.manager_push_notification_switch)
    Switch managerPushNotificationSwitch;
    @BindView(R.id.manager_push_notification_tv)
    TextView managerPushNotificationTv;
    @BindView(R.id.manager_message_notification_switch)
    Switch managerMessageNotificationSwitch;
    @BindView(R.id.manager_message_notification_tv)
    TextView managerMessageNotificationTv;
    @BindView(R.id.manage_push_notification_divider)
    ImageView managePushNotificationDivider;
    @BindView(R.id.manage_push_notification_time_layout)
    RelativeLayout managePushNotificationTimeLayout;
    @BindView(R.id.manage_sms_notification_divider)
    ImageView manageSmsNotificationDivider;
    @BindView(R.id.manage_sms_notification_time_layout)
    RelativeLayout manageSmsNofiticaionTimeLayout;
    // 提醒日
    private int pushRemindBeforeDays;
    // 提醒时间
    private String pushRemindTime;
    // 提醒日
    private int smsRemindBeforeDays;
    // 提醒时间
    private String smsRemindTime;
    // True while a switch is set from code rather than by the user
    private boolean isApplyingState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_notification;
    }

    @Override
    protected void initViews() {
        // The title bar gets a white background, and its left area closes the screen after logging
        // an analytics event.
        RelativeLayout titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ((RelativeLayout) findViewById(R.id.titlebar_left_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(ManagerNotificationActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText(R.string.titlebar_mine_manager_notification_string);
    }

    @Override
    protected void initData2() {
        // These listeners are attached before the state query starts. A setChecked call made
        // from code only updates the time rows.
        managerPushNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isApplyingState) {
                    togglePushNotificationViews(b);
                    return;
                }
                MobclickAgent.onEvent(activityContext,b? "sz_gltx_kqtstx":"sz_gltx_gbtstx");
                // remindType: 1、推送 2、短信；isOpen: 1.开 0.关
                saveRemindSwitch("1", b ? 1 : 0);
                // The time rows are shown or hidden straight away; a failed save turns them back
                // together with the switch.
                togglePushNotificationViews(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        managerMessageNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isApplyingState) {
                    toggleSmsNotificationViews(b);
                    return;
                }
                // Same flow as the push switch, using remindType "2" for SMS.
                MobclickAgent.onEvent(activityContext,b? "sz_gltx_kqdxtx":"sz_gltx_gbdxtx");
                saveRemindSwitch("2", b ? 1 : 0);
                toggleSmsNotificationViews(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        // Runs after both listeners exist, so the state applied from the server goes through their
        // isApplyingState branch.
        loadNotificationState();
    }

    // 开关点击
    private void saveRemindSwitch(final String remindType, final int isOpen) {
        // Posts one channel's on/off flag. On failure the switch and rows return to the previous
        // position and a message is shown.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.billRemindSwitchUrl, TAG)
                .addParams("isOpen", isOpen + "")
                .addParams("remindType", remindType)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    // A switch save shows no progress dialog; the switch already shows the new
                    // position while the request runs.
                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Leaving the screen cancels the request, which lands here too.
                        if (isDestroyed) {
                            return;
                        }
                        revertRemindSwitch(remindType, isOpen);
                        ToastUtils.showNonEmptyToast("操作失败，请稍后重试");
                    }

                    // Code "0" means success and keeps the new position. A null body reverts
                    // without a message, and any other code reverts and shows the server's msg.
                    public void handleResponse(ButlerCommonBean result, int id) {
                        if (result == null) {
                            revertRemindSwitch(remindType, isOpen);
                            return;
                        }

                        if (!"0".equals(result.getCode())) {
                            revertRemindSwitch(remindType, isOpen);
                            ToastUtils.showNonEmptyToast(result.getMsg());
                            return;
                        }


                    }
                });
    }

    private void revertRemindSwitch(String remindType, int isOpen) {
        // After onDestroy the switches are unbound.
        if (isDestroyed) {
            return;
        }
        // isOpen is the value that was sent, so the switch goes back to its opposite: turning push
        // on sends 1, and a failure sets it back to unchecked. remindType "1" picks the push
        // switch; any other value picks the SMS switch.
        setSwitchSilently("1".equals(remindType) ? managerPushNotificationSwitch : managerMessageNotificationSwitch, isOpen != 1);
    }

    /**
     * Sets isApplyingState around setChecked so the listener skips the post and the analytics
     * event. CompoundButton calls the listener inside setChecked, and only when the checked state
     * actually changes, so the flag can be cleared right after the call.
     */
    private void setSwitchSilently(Switch target, boolean checked) {
        isApplyingState = true;
        target.setChecked(checked);
        isApplyingState = false;
    }

    // 推送不显示展示时间设置
    private void togglePushNotificationViews(boolean checked) {
        // The divider and the time row always share one visibility. GONE also removes the space
        // they take in the layout.
        if (checked) {
            managePushNotificationDivider.setVisibility(View.VISIBLE);
            managePushNotificationTimeLayout.setVisibility(View.VISIBLE);
        } else {
            managePushNotificationDivider.setVisibility(View.GONE);
            managePushNotificationTimeLayout.setVisibility(View.GONE);
        }

    }

    // 短信不显示展示时间设置
    private void toggleSmsNotificationViews(boolean checked) {
        if (checked) {
            manageSmsNotificationDivider.setVisibility(View.VISIBLE);
            manageSmsNofiticaionTimeLayout.setVisibility(View.VISIBLE);
        } else {
            manageSmsNotificationDivider.setVisibility(View.GONE);
            manageSmsNofiticaionTimeLayout.setVisibility(View.GONE);
        }

    }

    // 查询通知现状
    private void loadNotificationState() {

        // Fetches the on/off flag, day and time of both channels in one request. A progress dialog
        // covers the request and is dismissed on both error and response. After an error, a null
        // body, a code other than "0" or null data, the switches, texts and stored times stay as
        // they were.
        HttpUtil.newGetBuilder(CardButlerApiUrls.billRemindInfoUrl, TAG).build()
                .execute(new GenericsCallback<NotificationStateBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(NotificationStateBean response, int id) {
                        handleStateResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handleStateResponse(NotificationStateBean result, int id) {
                        dismissProgressDialog();
                        if (result == null) {
                            return;
                        }

                        if (!"0".equals(result.getCode())) {
                            ToastUtils.showNonEmptyToast(result.getMsg());
                            return;
                        }

                        NotificationStateBean.DataBean data = result.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(result.getMsg());
                            return;
                        }

                        int isOpenPush = data.getIsOpenPush();
                        // These stored values preset the time picker when the push time text is
                        // tapped.
                        pushRemindBeforeDays = data.getRemindBeforeDaysPush();
                        pushRemindTime = data.getRemindTimePush();
                        // Builds the row text from the day count and the time: 3 and "09:00" give
                        // 提前3天09:00. The SMS text below uses the same format.
                        final String m = String.format("提前%s天%s", pushRemindBeforeDays, pushRemindTime);
                        managerPushNotificationTv.setText(m);
                        // The switch is set without posting the flag back or logging an event;
                        // only the time rows follow it. Any value other than 1 counts as off.
                        setSwitchSilently(managerPushNotificationSwitch, isOpenPush == 1);

                        int isOpenSms = data.getIsOpenSms();
                        smsRemindBeforeDays = data.getRemindBeforeDaysSms();
                        smsRemindTime = data.getRemindTimeSms();
                        // Set the same way as the push switch.
                        setSwitchSilently(managerMessageNotificationSwitch, isOpenSms == 1);
                        final String n = String.format("提前%s天%s", smsRemindBeforeDays, smsRemindTime);
                        managerMessageNotificationTv.setText(n);

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves everything unchanged. The picker returns the display text, the
        // day (1 if absent) and the time. Only local fields and texts are updated here; nothing is
        // posted.
        if (resultCode == Activity.RESULT_OK) {
            final String content = data.getStringExtra("content");
            final int day = data.getIntExtra("day", 1);
            final String time = data.getStringExtra("time");
            // Results with any other request code are ignored.
            if (requestCode == NOTIFICATION_MSG_DATA_CHANAGE_CODE) {
                smsRemindBeforeDays = day;
                smsRemindTime = time;
                managerMessageNotificationTv.setText(content);
            } else if (requestCode == NOTIFICATION_PUSH_DATA_CHANAGE_CODE) {
                pushRemindBeforeDays = day;
                pushRemindTime = time;
                managerPushNotificationTv.setText(content);
            }
        }
    }

    @OnClick({R.id.manager_message_notification_tv, R.id.manager_push_notification_tv, R.id.notification_holder})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each time text parses its stored time first, e.g. "21:05" gives hour 21 and minute 5. A
        // string with no colon throws on index 1, a null time throws on split, and ":" splits to
        // an empty array; each of these opens the picker at 0:00.
        switch (view.getId()) {
            case R.id.manager_push_notification_tv:
                MobclickAgent.onEvent(activityContext,"sz_gltx_sztstxsj");
                int pushHour;
                int pushMin;
                try {
                    String[] pushSplits = pushRemindTime.split(":");
                    if (pushSplits.length != 0) {
                        pushHour = Integer.parseInt(pushSplits[0]);
                        pushMin = Integer.parseInt(pushSplits[1]);
                    } else {
                        pushHour = 0;
                        pushMin = 0;
                    }
                } catch (Exception e) {
                    pushHour = 0;
                    pushMin = 0;
                }

                openTimePicker("1", pushRemindBeforeDays, pushHour, pushMin);
                break;
            case R.id.manager_message_notification_tv:
                MobclickAgent.onEvent(activityContext,"sz_gltx_szdxtxsj");
                int msgHour;
                int msgMin;
                try {
                    String[] msgSplits = smsRemindTime.split(":");
                    if (msgSplits.length != 0) {
                        msgHour = Integer.parseInt(msgSplits[0]);
                        msgMin = Integer.parseInt(msgSplits[1]);
                    } else {
                        msgHour = 0;
                        msgMin = 0;
                    }
                } catch (Exception e) {
                    msgHour = 0;
                    msgMin = 0;
                }

                openTimePicker("2", smsRemindBeforeDays, msgHour, msgMin);
                break;
            // Opens the system notification settings through IntentUtils.
            case R.id.notification_holder:
                IntentUtils.openNotificationSettings(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * type is "1" for push and "2" for SMS and is passed on as an extra. The same check picks the
     * request code, so the result lands in the right branch of onActivityResult. day, hour and min
     * preset the picker.
     */
    private void openTimePicker(String type, int day, int hour, int min) {
        Intent intent = new Intent(ManagerNotificationActivity.this, DialogTimePickerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("notificationDay", day);
        intent.putExtra("notificationHour", hour);
        intent.putExtra("notificationMin", min);
        startActivityForResult(intent, "1".equals(type) ? NOTIFICATION_PUSH_DATA_CHANAGE_CODE : NOTIFICATION_MSG_DATA_CHANAGE_CODE);
    }
}
