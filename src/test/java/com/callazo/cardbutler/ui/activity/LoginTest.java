package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.dialog.PrivacyDialog;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;
import com.callazo.cardbutler.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    static final String TAB_BAR = path(CardButlerApiUrls.tablebarVisibleUrl);
    static final String LOGIN = path(CardButlerApiUrls.userLoginUrl);
    static final String SEND_CODE = path(CardButlerApiUrls.sendVerifyCodeUrl);

    /** Starts the activity that this one started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The main screen with all four tabs, as it opens after the launcher. */
    static MainActivity startMain() throws Exception {
        String tab = "{\"name\":\"%s\",\"state\":\"1\",\"iconNor\":\"\",\"iconSel\":\"\"}";
        server.answer("POST", TAB_BAR, "{\"code\":\"0\",\"data\":{\"position\":1,\"tabbarHome\":"
                + String.format(tab, "Home") + ",\"tabbarLoan\":" + String.format(tab, "Loans")
                + ",\"tabbarCard\":" + String.format(tab, "Cards") + ",\"tabbarMine\":" + String.format(tab, "Mine") + "}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == 4));
        return main;
    }

    /** A user who accepted the privacy policy on an earlier start opens login from the mine tab. */
    static ButlerLoginActivity openLoginFromMineTab() throws Exception {
        SPUtils.putPreference(RuntimeEnvironment.getApplication(), "showed_policys_new01", true);
        MainActivity main = startMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_contain)).getChildAt(3).performClick();
        Screens.waitFor(() -> true);
        main.findViewById(R.id.mine_login_layout).performClick();
        return startNext(main);
    }

    /** Clicks as a user would, one tap at a time: ButterKnife drops a tap until the last one is done. */
    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Screens.waitFor(() -> true);
    }

    /** Types the phone, accepts the terms, asks for a code, types it and logs in. */
    static void logIn(ButlerLoginActivity login, String phone, String code) throws Exception {
        ((EditText) login.findViewById(R.id.iphone_numb)).setText(phone);
        click(login, R.id.policy_select);
        int sent = server.requests().size();
        click(login, R.id.tv_getcode);
        Screens.waitFor(() -> server.requests().size() > sent && server.last(SEND_CODE) != null);
        ((EditText) login.findViewById(R.id.et_code_num)).setText(code);
        click(login, R.id.btn_confirm);
    }

    static String loginAnswer(String token) {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"userId\":\"20481\",\"token\":\"" + token
                + "\",\"isNew\":\"1\",\"mobile\":\"13812345678\"}}";
    }

    @Test
    public void smsLoginFromTheMineTab() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", LOGIN, loginAnswer("tk-5c1e"));
        ButlerLoginActivity login = openLoginFromMineTab();
        logIn(login, "13812345678", "246810");
        assertTrue(Screens.waitFor(login::isFinishing));
        Map<String, String> form = server.last(LOGIN).form();
        assertEquals("1", form.get("userLoginType"));
        assertEquals("246810", form.get("code"));
        assertEquals("13812345678", form.get("mobile"));
        assertEquals("13812345678", server.last(SEND_CODE).form().get("mobile"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void smsLoginFromTheFirstStartsPrivacyDialog() throws Exception {
        server.answer("POST", SEND_CODE, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", LOGIN, loginAnswer("tk-77d2"));
        MainActivity main = startMain();
        Dialog privacy = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof PrivacyDialog && d.isShowing()).findFirst().get();
        privacy.findViewById(R.id.right_btn).performClick();
        ButlerLoginActivity login = startNext(main);
        logIn(login, "13812345678", "135790");
        assertTrue(Screens.waitFor(login::isFinishing));
        Map<String, String> form = server.last(LOGIN).form();
        assertEquals("135790", form.get("code"));
        assertEquals("", form.get("weChatAuthCode"));
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
