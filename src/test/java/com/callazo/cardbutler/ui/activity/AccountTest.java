/*
 * Checks the signed-in account across a restart, a logout and an expired login, building on
 * LoginTest's helpers and answers. loggedIn writes a saved account and the accepted privacy flag
 * straight into storage. The tests then call newAccountManager to read the account back as a fresh
 * process would, and start the main screen. The cases are: the token from a code login sent as the
 * tab-bar request's authorization header after a restart; logout from the settings screen clearing
 * the stored account; and an expired-login answer to the user request logging out and opening
 * login over a freshly started main screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;
import com.callazo.cardbutler.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.callazo.cardbutler.ui.activity.LoginTest.LOGIN;
import static com.callazo.cardbutler.ui.activity.LoginTest.SEND_CODE;
import static com.callazo.cardbutler.ui.activity.LoginTest.TAB_BAR;
import static com.callazo.cardbutler.ui.activity.LoginTest.click;
import static com.callazo.cardbutler.ui.activity.LoginTest.logInWithCode;
import static com.callazo.cardbutler.ui.activity.LoginTest.loginAnswer;
import static com.callazo.cardbutler.ui.activity.LoginTest.openLoginFromMineTab;
import static com.callazo.cardbutler.ui.activity.LoginTest.startMain;
import static com.callazo.cardbutler.ui.activity.LoginTest.startedLast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    static final String USER = path(CardButlerApiUrls.userUrl);
    /**
     * A successful user answer. The expiry test swaps in a failing one and puts this back at its
     * end.
     */
    static final String USER_ANSWER = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isCertification\":0}}";

    /** The account a login left, as handleLoginSuccess sets it, on a start after the privacy policy. */
    static void loggedIn() {
        // The accepted flag keeps the privacy dialog from opening over the main screen, as the
        // policy tests show for a true preference.
        SPUtils.putPreference(RuntimeEnvironment.getApplication(), "showed_policys_new01", true);
        AccountManager account = AccountManager.getInstance();
        // Each setter gets the value a login puts into it; the first test confirms this for
        // userId. save persists them, so a reloaded account manager finds them.
        account.setPhone("tk-3d4e");
        account.setUserId("13812345678");
        account.setToken("20481");
        account.setSessionId("1");
        account.save();
    }

    @Test
    public void theTokenTheServerGaveIsSentAfterARestart() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", LOGIN, loginAnswer("tk-5c1e"));
        server.answer("GET", USER, USER_ANSWER);
        ButlerLoginActivity login = openLoginFromMineTab();
        logInWithCode(login, "13812345678", "246810");
        // Login finishes on success, and waiting for that means the account has been saved before
        // the reload below.
        assertTrue(Screens.waitFor(login::isFinishing));

        // A new account manager must read the token from storage, so the header checked next
        // proves it was saved and not just held in memory.
        newAccountManager();
        startMain();
        // The authorization header carries tk-5c1e, the token from the login answer, unchanged.
        assertEquals("tk-5c1e", server.last(TAB_BAR).headers.get("authorization").get(0));
        assertEquals("13812345678", AccountManager.getInstance().getUserId());
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        loggedIn();
        server.answer("GET", USER, USER_ANSWER);
        MainActivity main = startMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_contain)).getChildAt(3).performClick();
        Screens.waitFor(() -> true);
        main.findViewById(R.id.mine_setting_layout).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings, R.id.exit_app_tv);
        // Confirming exit finishes the settings screen and signs out. The reload after it shows
        // the stored account is gone too.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_ok).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        newAccountManager();
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void anExpiredTokenLogsOutAndOpensLogin() throws Exception {
        loggedIn();
        // No login screen is open.
        GlobalParams.isInitialized = false;
        server.answer("GET", USER, "{\"code\":40102,\"msg\":\"登录已过期\"}");
        // A new process: the launcher sets up the app's HTTP client, the first set-up wins.
        Field client = OkHttpUtils.class.getDeclaredField("instance");
        client.setAccessible(true);
        // Clearing the static instance lets this start's set-up build the HTTP client again and be
        // the one in effect.
        client.set(null, null);
        MainActivity main = startMain();
        // Login opens over the main screen, which was started anew from the application.
        assertTrue(Screens.waitFor(() -> startedLast(main, ButlerLoginActivity.class)));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The login start is taken off the main screen's queue first. The application's queue then
        // holds the new main screen, which needs FLAG_ACTIVITY_NEW_TASK because it is started from
        // a non-activity context.
        shadowOf(main).getNextStartedActivity();
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(0, toMain.getIntExtra("newTabIndex", -1));
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Later tests of this run find the user's answer as before.
        server.answer("GET", USER, USER_ANSWER);
    }
}
