/*
 * Robolectric tests drive the settings screen that the main screen's bottom bar opens, and the
 * screens reached from it: cache clearing, bill reminders, about, and the system notification
 * state. Each server answer is registered on the shared test server before the screen that fetches
 * it is opened. Checks then read back the form fields of the last request recorded for a path.
 * openReminders chains the helpers in the order the app needs: sign in, answer the reminder query,
 * open settings, tap the reminders row, then take the started reminders screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Server paths for the three reminder endpoints, used both to register answers and to look up
     * the requests the screens sent.
     */
    private static final String REMIND_INFO = path(CardButlerApiUrls.billRemindInfoUrl);
    private static final String REMIND_SWITCH = path(CardButlerApiUrls.billRemindSwitchUrl);
    private static final String REMIND_DATE = path(CardButlerApiUrls.billRemindDateUrl);

    /** The settings screen as the mine tab opens it. */
    static Activity openSettings() throws Exception {
        return openSettings(openMainScreen());
    }

    /** The settings screen as this main screen's mine tab opens it. */
    static Activity openSettings(Activity main) throws Exception {
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        // Child 3 of the bar is its fourth item. That tab has to be selected before the settings
        // row is clicked, because the row is looked up on the same main screen right after.
        bar.getChildAt(3).performClick();
        main.findViewById(R.id.mine_setting_layout).performClick();
        Activity settings = next(main, SettingsActivity.class);
        // The condition never holds and the result is ignored, so this call is used only as a
        // pause before a test touches the new screen.
        Screens.waitFor(() -> false, 300);
        return settings;
    }

    /** Clicks a control of this screen as a user would, after the last click has settled. */
    static void click(Activity activity, int id) throws Exception {
        Screens.waitFor(() -> true);
        activity.findViewById(id).performClick();
    }

    /** The reminders screen as the settings open it for a signed-in user, answering its state query so. */
    private static Activity openReminders(String info) throws Exception {
        // Sign-in comes first, because a later test shows that a signed-out user tapping the same
        // row is sent to login instead.
        logIn();
        // Registered before the settings screen opens, so the reminders screen's query finds this
        // answer when it is made.
        server.answer("GET", REMIND_INFO, info);
        Activity settings = openSettings();
        click(settings, R.id.manage_notifications_tv);
        return next(settings, ManagerNotificationActivity.class);
    }


    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        // 2 * 1024 * 1024 = 2,097,152 bytes are written, which the size label is expected to show
        // as "2.00M". After clearing it reads "0M", with no decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture.0");
        // The cache subdirectory need not exist in a fresh app, so it is created before the write.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        Activity settings = openSettings();
        TextView size = (TextView) settings.findViewById(R.id.clear_cache_size);
        assertTrue(Screens.waitFor(() -> "2.00M".equals(size.getText().toString())));
        click(settings, R.id.clear_cache);
        // The clear tap shows a confirmation dialog, and nothing is deleted until its right button
        // is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitFor(() -> Screens.texts(confirm.getWindow().getDecorView()).contains("是否确认清除缓存")));
        confirm.findViewById(R.id.right_btn).performClick();
        assertTrue(Screens.waitFor(() -> "缓存清除完成".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void remindersShowTheServersTimesAndSendAPickedOne() throws Exception {
        // Both update endpoints answer code "0", so the switch and time changes below are
        // accepted.
        server.answer("POST", REMIND_SWITCH, "{\"code\":\"0\"}");
        server.answer("POST", REMIND_DATE, "{\"code\":\"0\"}");
        // Push reminders arrive on, 3 days before at 09:30. SMS reminders arrive off, 1 day before
        // at 20:00.
        Activity reminders = openReminders("{\"code\":\"0\",\"data\":{\"isOpenPush\":1,\"remindBeforeDaysPush\":3,"
                + "\"remindTimePush\":\"09:30\",\"isOpenSms\":0,\"remindBeforeDaysSms\":1,\"remindTimeSms\":\"20:00\"}}");
        TextView push = (TextView) reminders.findViewById(R.id.manager_push_notification_tv);
        // The push label joins the day count and the time, so 3 and "09:30" give the asserted
        // text.
        assertTrue(Screens.waitFor(() -> "提前3天09:30".equals(push.getText().toString())));
        assertTrue(Screens.texts(reminders.getWindow().getDecorView()).contains("提前3天09:30"));
        // While SMS is off, its label, built the same way from 1 and "20:00", must not be among
        // the screen's texts.
        assertFalse(Screens.texts(reminders.getWindow().getDecorView()).contains("提前1天20:00"));

        click(reminders, R.id.manager_push_notification_tv);
        Activity picker = next(reminders, DialogTimePickerActivity.class);
        // The picker is confirmed unchanged, so it must send back the server's own values.
        click(picker, R.id.time_picker_btn);
        assertTrue(Screens.waitFor(() -> server.last(REMIND_DATE) != null));
        // The day count goes out zero-padded, so 3 is sent as "03". remindType "1" marks push,
        // while the SMS switch below sends "2".
        assertEquals("03", server.last(REMIND_DATE).form().get("remindBeforeDays"));
        assertEquals("09:30", server.last(REMIND_DATE).form().get("remindTime"));
        assertEquals("1", server.last(REMIND_DATE).form().get("remindType"));
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are fed back to the reminders screen by hand.
        shadowOf(reminders).receiveResult(shadowOf(reminders).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("提前3天09:30", push.getText().toString());

        ((Switch) reminders.findViewById(R.id.manager_message_notification_switch)).setChecked(true);
        // Setting the switch in code fires its change listener as a tap would, which posts the
        // switch change. The wait also checks remindType, so it passes only on the SMS switch
        // request.
        assertTrue(Screens.waitFor(() -> server.last(REMIND_SWITCH) != null && "2".equals(server.last(REMIND_SWITCH).form().get("remindType"))));
        assertEquals("1", server.last(REMIND_SWITCH).form().get("isOpen"));
        // Once SMS is on, its label appears.
        assertTrue(Screens.texts(reminders.getWindow().getDecorView()).contains("提前1天20:00"));
    }

    @Test
    public void remindersThatAreOnWhenTheScreenOpensSendNoSwitchChange() throws Exception {
        server.answer("POST", REMIND_SWITCH, "{\"code\":\"0\"}");
        // The request count is taken before opening, so only requests sent by this screen are
        // counted at the end.
        int before = server.requests().size();
        Activity reminders = openReminders("{\"code\":\"0\",\"data\":{\"isOpenPush\":1,\"remindBeforeDaysPush\":3,"
                + "\"remindTimePush\":\"09:30\",\"isOpenSms\":1,\"remindBeforeDaysSms\":1,\"remindTimeSms\":\"20:00\"}}");
        TextView sms = (TextView) reminders.findViewById(R.id.manager_message_notification_tv);
        assertTrue(Screens.waitFor(() -> "提前1天20:00".equals(sms.getText().toString())));
        // Waiting until the HTTP client's dispatcher has no running or queued calls ensures that
        // any switch request the screen would send has reached the server before counting.
        okhttp3.Dispatcher calls = calls();
        Screens.waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        assertTrue(((Switch) reminders.findViewById(R.id.manager_push_notification_switch)).isChecked());
        assertTrue(((Switch) reminders.findViewById(R.id.manager_message_notification_switch)).isChecked());
        assertTrue(Screens.texts(reminders.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("提前3天09:30", "提前1天20:00")));
        // Switches checked from the server's state must post nothing; only the user changes in the
        // other tests do.
        assertEquals(0, server.requests().stream().skip(before).filter(r -> r.path.equals(REMIND_SWITCH)).count());
    }

    @Test
    public void aRefusedSwitchChangeTurnsTheSwitchBackAndShowsTheServersMessage() throws Exception {
        // Code "1" refuses the change, and its msg is expected as a toast.
        server.answer("POST", REMIND_SWITCH, "{\"code\":\"1\",\"msg\":\"SMS reminders are unavailable\"}");
        Activity reminders = openReminders("{\"code\":\"0\",\"data\":{\"isOpenPush\":0,\"remindBeforeDaysPush\":3,"
                + "\"remindTimePush\":\"09:30\",\"isOpenSms\":0,\"remindBeforeDaysSms\":1,\"remindTimeSms\":\"20:00\"}}");
        TextView sms = (TextView) reminders.findViewById(R.id.manager_message_notification_tv);
        assertTrue(Screens.waitFor(() -> "提前1天20:00".equals(sms.getText().toString())));
        click(reminders, R.id.manager_message_notification_switch);
        assertTrue(Screens.waitFor(() -> "SMS reminders are unavailable".equals(ShadowToast.getTextOfLatestToast())));
        // The refused request still asked to turn SMS (type "2") on.
        assertEquals("1", server.last(REMIND_SWITCH).form().get("isOpen"));
        assertEquals("2", server.last(REMIND_SWITCH).form().get("remindType"));
        // After the refusal the switch is turned back off, and the SMS time row stays hidden.
        assertFalse(((Switch) reminders.findViewById(R.id.manager_message_notification_switch)).isChecked());
        assertEquals(android.view.View.GONE, reminders.findViewById(R.id.manage_sms_notification_time_layout).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndNotificationsTheirState() throws Exception {
        Activity settings = openSettings();
        click(settings, R.id.mine_about_us_string_tv);
        Activity about = next(settings, AboutUsActivity.class);
        // The about screen shows the app name followed by " 1.0".
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.app_name) + " 1.0"));

        // The about screen was started from settings, so the notification row of the same settings
        // screen is tapped next.
        click(settings, R.id.mine_notify_string_tv);
        Activity notify = next(settings, NotifyActivity.class);
        // The last test turns notifications off first and expects the other label, in contrast to
        // this one.
        assertEquals("已开启", ((TextView) notify.findViewById(R.id.notify_switch)).getText().toString());
    }

    @Test
    public void refusedRemindersShowTheServersMessageAndALoggedOutUserIsSentToLogin() throws Exception {
        logIn();
        // The reminder query is refused, so the screen keeps push off with its time row hidden.
        server.answer("GET", REMIND_INFO, "{\"code\":\"1\",\"msg\":\"Reminders are unavailable\"}");
        Activity settings = openSettings();
        click(settings, R.id.manage_notifications_tv);
        Activity reminders = next(settings, ManagerNotificationActivity.class);
        assertTrue(Screens.waitFor(() -> "Reminders are unavailable".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(((Switch) reminders.findViewById(R.id.manager_push_notification_switch)).isChecked());
        assertEquals(android.view.View.GONE, reminders.findViewById(R.id.manage_push_notification_time_layout).getVisibility());

        // After signing out, the same row starts the login screen instead of reminders.
        logOut();
        click(settings, R.id.manage_notifications_tv);
        assertEquals(ButlerLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsTurnedOffOpenTheSystemsSettings() throws Exception {
        // Notifications are disabled through the shadow of the system service before the screen
        // reads their state.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity settings = openSettings();
        click(settings, R.id.mine_notify_string_tv);
        Activity notify = next(settings, NotifyActivity.class);
        assertEquals("未开启", ((TextView) notify.findViewById(R.id.notify_switch)).getText().toString());
        // Tapping the row while notifications are off opens the system's app notification settings
        // for this package.
        click(notify, R.id.notify_contain);
        Intent system = shadowOf(notify).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(notify.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
