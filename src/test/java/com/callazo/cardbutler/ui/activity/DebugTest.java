/*
 * Robolectric test of the debug overlay. Turning on the settings' debug switch adds a floating
 * sphere view to the window manager. Clicking the sphere opens DebugActivity, which lists the URLs
 * of requests the app has made and, for a chosen row, shows the request and its JSON answer in a
 * dialog. The reminders screen is opened first so that one real request gets recorded. The test
 * ends by destroying the main screen, reopening settings, and checking that the sphere now belongs
 * to a live activity.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.LevitatedSphereImageView;

import com.yuyh.jsonviewer.library.JsonRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DebugTest extends AppTest {

    @Test
    public void theDebugSwitchShowsASphereThatOpensTheListOfRequestsAndTheirAnswers() throws Exception {
        // Overlay permission is granted before the switch is turned on, so the sphere can be added
        // as an overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        logIn();
        String remind = "{\"code\":\"0\",\"data\":{\"isOpenPush\":1,\"remindBeforeDaysPush\":3,\"remindTimePush\":\"09:30\"}}";
        // The answer is kept as a string because the dialog's JSON view is later compared with it,
        // re-indented.
        server.answer("GET", path(CardButlerApiUrls.billRemindInfoUrl), remind);

        // Mine tab → settings → the debug switch; then the reminders, whose request's callback
        // overrides onBefore.
        ActivityController<MainActivity> main = mainScreen();
        Activity settings = SettingsTest.openSettings(main.get());
        settings.findViewById(R.id.debug_switch).performClick();
        SettingsTest.click(settings, R.id.manage_notifications_tv);
        Activity reminders = next(settings, ManagerNotificationActivity.class);
        TextView push = (TextView) reminders.findViewById(R.id.manager_push_notification_tv);
        // The expected text combines remindBeforeDaysPush 3 and remindTimePush 09:30 from the
        // answer. Seeing it shows that the request has completed and could have been recorded.
        assertTrue(Screens.waitFor(() -> "提前3天09:30".equals(push.getText().toString())));

        // The sphere lives in an overlay window rather than in any activity's view tree, so
        // sphere() looks it up through the window manager.
        View sphere = sphere();
        sphere.performClick();
        // The sphere starts DebugActivity from the activity on top, which here is the reminders
        // screen.
        Activity debug = next(reminders, DebugActivity.class);

        ListView list = (ListView) debug.findViewById(R.id.caches);
        List<String> urls = new ArrayList<>();
        // Rows are collected into a list so that indexOf can find the wanted one and a failure
        // message can print every URL.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            urls.add((String) list.getAdapter().getItem(i));
        }
        // Rows hold full URLs, so the search uses billRemindInfoUrl as it is, not path().
        int row = urls.indexOf(CardButlerApiUrls.billRemindInfoUrl);
        assertTrue(urls.toString(), row >= 0);

        // performItemClick needs a row view, which getView builds fresh when given a null
        // convertView.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        String request = ((TextView) shown.findViewById(R.id.content)).getText().toString();
        // The request text starts the way OkHttp's Request.toString does: the method, then the
        // full URL.
        assertTrue(request, request.startsWith("Request{method=GET, url=" + CardButlerApiUrls.billRemindInfoUrl));
        TextView json = (TextView) Screens.find(shown.getWindow().getDecorView(), JsonRecyclerView.class);
        // JSONObject.toString(2) indents by two spaces, so the viewer must show the parsed answer
        // with that same indentation and key order.
        assertEquals(new JSONObject(remind).toString(2), json.getText().toString());

        // The main screen closes and a new one starts: the switch shows the sphere again, as the
        // new screen's and not the closed one's.
        main.pause().stop().destroy();
        // Called without an argument, openSettings reaches settings through a new main screen.
        SettingsTest.openSettings().findViewById(R.id.debug_switch).performClick();
        // The sphere's context is the activity that created it. If that activity is not destroyed,
        // the sphere was rebuilt for the new screen rather than left tied to the closed one.
        assertFalse(((Activity) sphere().getContext()).isDestroyed());
    }

    /** The debug sphere on the screen's overlay windows. */
    private static View sphere() {
        // The shadow window manager records every view added to it. The filter takes the first
        // LevitatedSphereImageView, and get() throws if there is none.
        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        return overlays.stream().filter(v -> v instanceof LevitatedSphereImageView).findFirst().get();
    }
}
