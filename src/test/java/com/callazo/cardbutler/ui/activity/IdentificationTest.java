/*
 * Robolectric tests for real-name checks. Two tests reach the check by tapping cash-out on the
 * mine tab, and the third reaches the loan certification from the loans tab. Each test registers
 * canned server answers on the shared fake server before it starts the screens, since the app
 * sends its requests as the screens open. It then fills the form through submit and checks three
 * things: the form fields the server received, the certification flag in GlobalParams, and which
 * screen opens next.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.DialogFragment;
import android.widget.EditText;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.callazo.cardbutler.ui.activity.AccountTest.USER;
import static com.callazo.cardbutler.ui.activity.AccountTest.USER_ANSWER;
import static com.callazo.cardbutler.ui.activity.AccountTest.loggedIn;
import static com.callazo.cardbutler.ui.activity.LoginTest.click;
import static com.callazo.cardbutler.ui.activity.LoginTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentificationTest extends AppTest {

    /**
     * Package-visible, so other tests in this package can register answers for the real-name path.
     */
    static final String REAL_NAME = path(CardButlerApiUrls.realNameUrl);

    /** A logged-in user without a real name asks to cash out on the mine tab and agrees to the check. */
    private IdentificationActivity openFromCashOut() throws Exception {
        loggedIn();
        server.answer("GET", USER, USER_ANSWER);
        server.answer("GET", path(CardButlerApiUrls.whiteListUrl), "{\"code\":\"0\",\"msg\":\"\",\"data\":1}");
        MainActivity main = startMain();
        // The cash-out tap is only tried once the user info from USER_ANSWER has loaded into
        // GlobalParams. The refused-check test expects its isCertification to stay 0, so that
        // loaded user starts uncertified.
        assertTrue(Screens.waitFor(() -> GlobalParams.userInfoRealData != null));
        ((BottomNavigationBar) main.findViewById(R.id.bottom_contain)).getChildAt(3).performClick();
        // This waits on a condition that already holds, and it sits between the tab switch and the
        // button tap as LoginTest.click does between taps.
        Screens.waitFor(() -> true);
        main.findViewById(R.id.mine_extra_cash_btn).performClick();
        // The cash-out tap brings up a dialog tagged "idcard" rather than the check screen itself.
        // Only after its OK button is tapped is IdentificationActivity started.
        assertTrue(Screens.waitFor(() -> main.getFragmentManager().findFragmentByTag("idcard") != null));
        DialogFragment ask = (DialogFragment) main.getFragmentManager().findFragmentByTag("idcard");
        ask.getDialog().findViewById(R.id.dialog_ok).performClick();
        return next(main, IdentificationActivity.class);
    }

    /** Types a name and an ID number and submits them. */
    static void submit(CustomActivity form) throws Exception {
        ((EditText) form.findViewById(R.id.et_cardName)).setText("张三");
        ((EditText) form.findViewById(R.id.et_cardId)).setText("11010519491231002X");
        // Goes through click so that the confirm tap is not dropped right after the fields are
        // filled.
        click(form, R.id.btn_confirm);
    }

    @Test
    public void theRealNameCheckGoesOnToAddADebitCard() throws Exception {
        // The answer has to be registered before the screen opens, so that the submit POST finds
        // it.
        server.answer("POST", REAL_NAME, "{\"code\":\"0\",\"msg\":\"认证成功\"}");
        IdentificationActivity check = openFromCashOut();
        submit(check);
        assertTrue(Screens.waitFor(check::isFinishing));
        Map<String, String> form = server.last(REAL_NAME).form();
        assertEquals("张三", form.get("realName"));
        assertEquals("11010519491231002X", form.get("idCard"));
        // On success the shared user info is marked certified (1) in place, without fetching the
        // user again.
        assertEquals(1, GlobalParams.userInfoRealData.getIsCertification());
        assertEquals(CompletionDebitCardInfoActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedRealNameCheckShowsWhyAndStays() throws Exception {
        // A non-zero code is taken as a refusal, and its msg text is what the user sees.
        server.answer("POST", REAL_NAME, "{\"code\":\"1\",\"msg\":\"姓名与身份证号不一致\"}");
        IdentificationActivity check = openFromCashOut();
        submit(check);
        assertTrue(Screens.waitFor(() -> "姓名与身份证号不一致".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(check.isFinishing());
        // After a refusal the flag stays at the 0 it was loaded with.
        assertEquals(0, GlobalParams.userInfoRealData.getIsCertification());
    }

    @Test
    public void theLoanCertificationFromTheLoansTab() throws Exception {
        loggedIn();
        server.answer("GET", USER, USER_ANSWER);
        // The 1003 answer from get-cert is what sends the user to IdentificationActivityNew
        // instead of the loan flow.
        server.answer("POST", path(CardButlerApiUrls.defendGetCertUrl), "{\"code\":\"1003\",\"msg\":\"请先实名认证\"}");
        server.answer("POST", path(CardButlerApiUrls.defendAuthCertUrl), "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isCertification\":1}}");
        MainActivity main = startMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_contain)).getChildAt(1).performClick();
        Screens.waitFor(() -> true);
        main.findViewById(R.id.bntNote).performClick();
        assertTrue(Screens.waitFor(() -> LoginTest.startedLast(main, IdentificationActivityNew.class)));
        IdentificationActivityNew certify = next(main, IdentificationActivityNew.class);
        submit(certify);
        assertTrue(Screens.waitFor(certify::isFinishing));
        Map<String, String> form = server.last(path(CardButlerApiUrls.defendAuthCertUrl)).form();
        assertEquals("张三", form.get("certName"));
        assertEquals("11010519491231002X", form.get("certNo"));
        // The form has no phone field, so the mobile sent to both endpoints comes from the
        // signed-in account.
        assertEquals("13812345678", form.get("mobile"));
        assertEquals("13812345678", server.last(path(CardButlerApiUrls.defendGetCertUrl)).form().get("mobile"));
    }
}
