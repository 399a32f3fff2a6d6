/*
 * Robolectric tests for logging in, plus the shared helpers that the other activity tests import.
 * startMain runs the launcher's splash screen through to a four-tab MainActivity, and
 * openLoginFromMineTab reaches the login screen from there. click, logInWithCode and
 * answerFromWeChat drive the login screens the way a user and WeChat would. The tests cover SMS
 * login, one-key login, WeChat login with phone binding, and the refusal paths. All server traffic
 * goes through the shared fake server: count and last check what was sent, and answers are
 * registered before the screens that request them open.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.dialog.WXLoginDialog;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;
import com.callazo.cardbutler.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    static final String TAB_BAR = path(CardButlerApiUrls.tablebarVisibleUrl);
    static final String LOGIN = path(CardButlerApiUrls.userLoginUrl);
    static final String SEND_CODE = path(CardButlerApiUrls.sendVerifyCodeUrl);

    /** Whether the activity that was started last is of this class. */
    static boolean startedLast(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Uses peek, so the intent stays queued for a later getNextStartedActivity.
        return next != null && next.getComponent().getClassName().equals(cls.getName());
    }

    /** A later start: the launcher's splash counts down to the main screen, with all four tabs. */
    static MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the first launch as done and setting the authorization flag lets the splash
        // screen skip its first-run steps.
        SPUtils.markFirstLaunchDone(app);
        SPUtils.putPreference(app, "authorizationDialog", true);
        // One launch-screen entry with an empty image, so the splash has nothing to show and
        // counts down to the main screen.
        server.answer("POST", launchScreen(), "{\"code\":\"0\",\"data\":[{\"imgUrl\":\"\",\"skipUrl\":\"\",\"jumpType\":\"2\"}]}");
        answerFourTabs();
        Activity splash = Screens.startLauncher();
        assertTrue(Screens.waitFor(() -> startedLast(splash, MainActivity.class)));
        MainActivity main = next(splash, MainActivity.class);
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        // The test waits until the bar has built all four tabs, because callers tap tabs by index.
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == 4));
        return main;
    }

    /** The number of requests the server has had on this path. */
    static long count(String path) {
        // Matches the whole path exactly, so a path that only shares a prefix is not counted.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** A user who accepted the privacy policy on an earlier start opens login from the mine tab. */
    static ButlerLoginActivity openLoginFromMineTab() throws Exception {
        // The policy flag is set before startMain, so no policy prompt shows on this start.
        SPUtils.putPreference(RuntimeEnvironment.getApplication(), "showed_policys_new01", true);
        MainActivity main = startMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_contain)).getChildAt(3).performClick();
        // This waits on a condition that already holds, between the tab tap and the login tap, as
        // click does.
        Screens.waitFor(() -> true);
        main.findViewById(R.id.mine_login_layout).performClick();
        return next(main, ButlerLoginActivity.class);
    }

    /** Clicks as a user would, one tap at a time: ButterKnife drops a tap until the last one is done. */
    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /** Types the phone, accepts the terms, asks for a code, types it and logs in. */
    static void logInWithCode(ButlerLoginActivity login, String phone, String code) throws Exception {
        ((EditText) login.findViewById(R.id.iphone_numb)).setText(phone);
        click(login, R.id.policy_select);
        // Takes the count before the tap, so the wait below ends only when this tap's send-code
        // request has arrived, whatever earlier tests or steps sent.
        long sent = count(SEND_CODE);
        click(login, R.id.tv_getcode);
        Screens.waitFor(() -> count(SEND_CODE) > sent);
        ((EditText) login.findViewById(R.id.et_code_num)).setText(code);
        click(login, R.id.btn_confirm);
    }

    static String loginAnswer(String token) {
        // The mobile here is the same number the tests type and later expect in forms.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"userId\":\"20481\",\"token\":\"" + token
                + "\",\"isNew\":\"1\",\"mobile\":\"13812345678\"}}";
    }

    @Test
    public void smsLoginFromTheMineTab() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", LOGIN, loginAnswer("tk-5c1e"));
        ButlerLoginActivity login = openLoginFromMineTab();
        logInWithCode(login, "13812345678", "246810");
        assertTrue(Screens.waitFor(login::isFinishing));
        Map<String, String> form = server.last(LOGIN).form();
        // Type 1 marks an SMS-code login.
        assertEquals("1", form.get("userLoginType"));
        assertEquals("246810", form.get("code"));
        assertEquals("13812345678", form.get("mobile"));
        assertEquals("13812345678", server.last(SEND_CODE).form().get("mobile"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void oneKeyLoginTakesThePhoneFromTheServer() throws Exception {
        server.answer("POST", LOGIN, loginAnswer("tk-0a9b"));
        ButlerLoginActivity login = openLoginFromMineTab();
        click(login, R.id.one_key);
        assertTrue(Screens.waitFor(login::isFinishing));
        Map<String, String> form = server.last(LOGIN).form();
        // Type 2 marks a one-key login, and its access token must not be empty.
        assertEquals("2", form.get("userLoginType"));
        assertFalse(form.get("accessToken").isEmpty());
        assertEquals("", form.get("code"));
        // The test expects the account's user id to read as the answer's mobile.
        assertEquals("13812345678", AccountManager.getInstance().getUserId());
    }

    /**
     * Sends the intent that WeChat sends back after the user authorizes the app, to the class it
     * names, and starts what the manifest resolves that to.
     */
    static Activity answerFromWeChat(String code) throws Exception {
        return answerFromWeChat(BaseResp.ErrCode.ERR_OK, code);
    }

    /** As answerFromWeChat(code), with the error code WeChat gives for how the user answered. */
    static Activity answerFromWeChat(int errCode, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The key is stored in the bundle alongside the response fields, as part of the reply sent
        // to WeChatEntry.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send delivers the reply as an intent to this app's package, which the shadow application
        // captures instead of starting it.
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", sent.getComponent().getClassName());
        // The component is resolved through the package manager. targetActivity is the class that
        // an activity-alias points to, so the test starts the class the manifest maps
        // WXEntryActivity to, and fails if the entry is not exported.
        ActivityInfo entry = app.getPackageManager().resolveActivity(sent, 0).activityInfo;
        assertTrue(entry.exported);
        return Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), sent).setup().get();
    }

    @Test
    public void weChatLoginBindsAPhoneOrOffersToLogInWithIt() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        // The first login answer is 50006, which sends the user to phone binding.
        server.answer("POST", LOGIN, "{\"code\":\"50006\",\"msg\":\"请绑定手机号\"}");
        ButlerLoginActivity login = openLoginFromMineTab();
        click(login, R.id.weixin_key);
        Activity entry = answerFromWeChat("071aBc2w3");
        assertTrue(Screens.waitFor(entry::isFinishing));
        assertEquals("071aBc2w3", server.last(LOGIN).form().get("weChatAuthCode"));

        // 50006: the login screen opens again to bind a phone to the WeChat account.
        assertTrue(Screens.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null));
        // The intent is kept so that the bind screen's result can be handed back to the login
        // screen later.
        Intent bindIntent = shadowOf(login).peekNextStartedActivityForResult().intent;
        ButlerLoginActivity bind = next(login, ButlerLoginActivity.class);
        assertEquals("下一步", ((Button) bind.findViewById(R.id.btn_confirm)).getText().toString());
        // This is registered after the WeChat login, so the bind request that follows gets 50007.
        server.answer("POST", LOGIN, "{\"code\":\"50007\",\"msg\":\"\"}");
        logInWithCode(bind, "13912345678", "112233");

        // 50007: the phone has an account of its own; the user logs in with it instead.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WXLoginDialog));
        Map<String, String> form = server.last(LOGIN).form();
        // Type 3 sends the WeChat code again, together with the phone being bound.
        assertEquals("3", form.get("userLoginType"));
        assertEquals("071aBc2w3", form.get("weChatAuthCode"));
        assertEquals("13912345678", form.get("bindMobile"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(bind.isFinishing());
        // Robolectric does not return results between activities on its own, so the bind screen's
        // result is passed to the login screen by hand.
        shadowOf(login).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // The returned result fills the login screen's phone field with the bound number.
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.iphone_numb)).getText().toString());
    }

    @Test
    public void aDeniedWeChatAuthorizationClosesWithoutALoginOrAProgressDialog() throws Exception {
        ButlerLoginActivity login = openLoginFromMineTab();
        click(login, R.id.weixin_key);
        long logins = count(LOGIN);
        // Counts taken before the reply arrives, so the test can check that a refusal adds no
        // login request and no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A denied authorization comes with no code at all.
        Activity entry = answerFromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The entry screen finishes at once, before any wait.
        assertTrue(entry.isFinishing());
        // The condition never holds, so this waits out the full 300. Any delayed login request has
        // time to reach the server before the count is compared.
        Screens.waitFor(() -> false, 300);
        assertEquals(logins, count(LOGIN));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyPhoneOrAWrongCodeKeepsTheUserOnTheLoginScreen() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", LOGIN, "{\"code\":\"1\",\"msg\":\"验证码错误\"}");
        ButlerLoginActivity login = openLoginFromMineTab();
        long sent = count(SEND_CODE);
        click(login, R.id.tv_getcode);
        // With the phone field empty, the get-code tap shows this string resource as a toast and
        // sends nothing, as the unchanged count shows.
        assertEquals(login.getString(R.string.toast_register_phone_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, count(SEND_CODE));

        logInWithCode(login, "13812345678", "000000");
        // A non-zero login code shows the server's msg and leaves the user logged out.
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
