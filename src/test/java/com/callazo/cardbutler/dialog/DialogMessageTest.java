/*
 * Drives the app from the main screen's fourth tab into the settings screen and checks what its
 * clear-cache and account-cancellation dialogs show. The tab-bar visibility request is answered
 * with a 500 before the main screen is built. shownTexts reads the newest dialog Robolectric
 * recorded, so each dialog is read right after the click that opens it. The first dialog is closed
 * before the logoff row is clicked, so that row's click is what opens the second dialog.
 */
package com.callazo.cardbutler.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.SettingsActivity;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogMessageTest extends AppTest {

    /**
     * The wait's condition holds at once, so the call only gives queued work up to 100 to run
     * before the latest dialog is read. The assertion fails the test if that dialog was already
     * dismissed. The texts come from the dialog's whole decor view, so the message and the button
     * labels all appear in one list.
     */
    private static List<String> shownTexts() throws InterruptedException {
        Screens.waitFor(() -> true, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return Screens.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void settingsDialogsShowTheirMessageAndButtons() throws Exception {
        server.answer("POST", path(CardButlerApiUrls.tablebarVisibleUrl), 500);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        // The wait's result is asserted, so a bar that never reaches four tabs fails here rather
        // than on the getChildAt index below.
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == 4));
        bar.getChildAt(3).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.mine_setting_layout) != null);
        main.findViewById(R.id.mine_setting_layout).performClick();
        // Robolectric records started intents but does not launch them, so the test builds
        // SettingsActivity itself from the intent the row started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SettingsActivity> settingsController = Robolectric.buildActivity(SettingsActivity.class, next).setup();
        SettingsActivity settings = settingsController.get();

        settings.findViewById(R.id.clear_cache).performClick();
        // The whole list is compared, so the message, the two labels and their order are all
        // pinned.
        assertEquals(List.of("是否确认清除缓存", "取消", "确定"), shownTexts());
        ShadowDialog.getLatestDialog().findViewById(R.id.left_btn).performClick();

        settings.findViewById(R.id.logooff).performClick();
        List<String> logoff = shownTexts();
        // The logoff message is checked only by its prefix, and the buttons by containment, so
        // neither the rest of the text nor the button order is pinned. The list itself is the
        // failure message. The confirm label is matched with the bracketed number it shows when
        // the dialog first opens.
        assertTrue(logoff.toString(), logoff.get(0).startsWith("正在申请注销账户"));
        assertTrue(logoff.toString(), logoff.containsAll(List.of("已知晓，确认继续(15)", "取消")));
        ShadowDialog.getLatestDialog().dismiss();
        // The screens go, so their subscribers leave the event bus to later tests.
        settingsController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
