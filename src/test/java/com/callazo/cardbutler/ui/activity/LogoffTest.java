/*
 * Drives the account log-off flow in Robolectric against canned server answers. It goes from the
 * settings entry through the notice dialog's count-down, the SMS code dialog and the final
 * confirmation. Each test registers its answers on the shared server before the screen that
 * requests them opens. It then checks the dialogs ShadowDialog reports, the form fields the server
 * received and whether the account is still logged in. askToLogOff does the common first steps,
 * and latestShowing waits for each new dialog to take over from the one before it.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoffTest extends AppTest {

    /**
     * Paths come from the app's own URL constants through path. They are used both to register
     * answers and to read back the requests that were sent.
     */
    private static final String SWITCH = path(CardButlerApiUrls.logoutSwitchUrl);
    private static final String JUDGE = path(CardButlerApiUrls.logoutJudgeUrl);
    private static final String SMS = path(CardButlerApiUrls.sendVerifyCodeUrl);
    private static final String CHECK = path(CardButlerApiUrls.checkMobileUrl);
    private static final String CONFIRM = path(CardButlerApiUrls.logoutConfirmUrl);

    /** Settings with the log-off entry on; its notice dialog, once its 15 s count-down has run. */
    private static Activity askToLogOff() throws Exception {
        // The login and the switch answer must come before openSettings, because the page asks for
        // the switch as it opens. paramValue 1 makes the entry visible, while 0 hides it, as
        // theServersSwitchOffHidesLogOff shows.
        logIn();
        server.answer("GET", SWITCH, "{\"code\":\"0\",\"data\":{\"paramValue\":\"1\"}}");
        Activity settings = SettingsTest.openSettings();
        assertTrue(Screens.waitFor(() -> settings.findViewById(R.id.logooff).getVisibility() == View.VISIBLE));
        SettingsTest.click(settings, R.id.logooff);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice's left button starts disabled. Idling the main looper for 16 s, one second
        // past the count-down, runs its delayed ticks so the button becomes enabled before it is
        // tapped.
        assertFalse(notice.findViewById(R.id.left_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(notice.findViewById(R.id.left_btn).isEnabled());
        notice.findViewById(R.id.left_btn).performClick();
        return settings;
    }

    /**
     * Waits until the latest dialog is a different one from the given dialog and is showing. Each
     * step then reads the dialog its own tap opened, not the one that was already on screen.
     */
    private static Dialog latestShowing(Dialog other) throws Exception {
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != other && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logOffSendsTheCodeThenConfirmsAndReturnsHomeLoggedOut() throws Exception {
        // All four answers are registered up front because later dialogs request them. The judge
        // call's uniqueCode, LO-7731, is what the confirm request must send back as logoutNo.
        server.answer("POST", JUDGE, "{\"code\":\"0\",\"data\":{\"uniqueCode\":\"LO-7731\"}}");
        server.answer("POST", SMS, "{\"code\":\"0\",\"msg\":\"sent\"}");
        server.answer("POST", CHECK, "{\"code\":\"0\",\"msg\":\"ok\"}");
        server.answer("POST", CONFIRM, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{}}");
        Activity settings = askToLogOff();
        Dialog notice = ShadowDialog.getLatestDialog();
        Dialog input = latestShowing(notice);
        input.findViewById(R.id.logoff_code).performClick();
        assertTrue(Screens.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The code request carries type 4 in its form, and the toast above only confirms that the
        // request succeeded.
        assertEquals("4", server.last(SMS).form().get("type"));
        ((EditText) input.findViewById(R.id.logoff_input_code)).setText("246810");
        input.findViewById(R.id.right_btn).performClick();

        // The confirm dialog only appears after the check request, which carries the typed code
        // 246810 as smsCode.
        Dialog confirm = latestShowing(input);
        assertEquals("246810", server.last(CHECK).form().get("smsCode"));
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("确认注销"));
        confirm.findViewById(R.id.left_btn).performClick();
        // The confirm call answers asynchronously, so the test waits for the started activity
        // before it reads the request. The home intent asks for tab 0, and the account is logged
        // out by then.
        assertTrue(Screens.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals("LO-7731", server.last(CONFIRM).form().get("logoutNo"));
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aRefusedLogOffShowsWhyAndKeepsTheAccount() throws Exception {
        // Any code other than 0 from the judge call is a refusal, and its msg must appear in the
        // dialog that follows the notice.
        server.answer("POST", JUDGE, "{\"code\":\"2\",\"msg\":\"A repayment is still in progress\"}");
        // Counting requests first lets the final check skip everything made during login and
        // setup. It proves that neither the check nor the confirm path was called after the
        // refusal.
        int before = server.requests().size();
        askToLogOff();
        Dialog notice = ShadowDialog.getLatestDialog();
        Dialog refusal = latestShowing(notice);
        assertTrue(Screens.waitFor(() -> Screens.texts(refusal.getWindow().getDecorView()).contains("A repayment is still in progress")));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertTrue(server.requests().stream().skip(before).noneMatch(r -> r.path.equals(CHECK) || r.path.equals(CONFIRM)));
    }

    @Test
    public void theServersSwitchOffHidesLogOff() throws Exception {
        logIn();
        server.answer("GET", SWITCH, "{\"code\":\"0\",\"data\":{\"paramValue\":\"0\"}}");
        Activity settings = SettingsTest.openSettings();
        // Waiting for the switch request and then 300 ms more, with a condition that never holds,
        // gives the answer time to be applied. Without this pause, GONE could be read before the
        // response is handled.
        assertTrue(Screens.waitFor(() -> server.last(SWITCH) != null));
        Screens.waitFor(() -> false, 300);
        assertEquals(View.GONE, settings.findViewById(R.id.logooff).getVisibility());
        // Only the log-off entry hides, and the exit entry stays visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_app_tv).getVisibility());
    }
}
