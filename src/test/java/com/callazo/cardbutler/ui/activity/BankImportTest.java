/*
 * Walks a bank-login bill import from the import choice screen through the bank list, the login
 * form and the process screen, against server answers set per test. signIn answers the bank list,
 * the protocol status and one bank's login form, then fills and submits the form and waits for the
 * crawl request. startProcess creates the polling service and opens the process screen that the
 * login started. The tests check the form fields sent, the SMS-code and image-code dialogs, and
 * how a successful, failing or refused import ends. The poller and the PollingVar polling flag
 * carry over between steps and are reset after each test.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.dialog.BillImportAuthCodeDialog;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.service.PollServerV2;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing a card's bills through the bank's login, from the import choice to the polling. */
@RunWith(RobolectricTestRunner.class)
public class BankImportTest extends AppTest {

    /**
     * Two banks, so list row 0 is CMB and row 1 is CEB, the abbreviations the tests pass with each
     * row.
     */
    private static final String BANKS = "{\"code\":\"0\",\"data\":{\"banks\":["
            + "{\"abbr\":\"CMB\",\"name\":\"招商银行\",\"logo\":\"\"},{\"abbr\":\"CEB\",\"name\":\"光大银行\",\"logo\":\"\"}]}}";
    private static final String CRAWL = path(CardButlerApiUrls.crawlUrl);
    private static final String STATUS = path(CardButlerApiUrls.cardStatusUrl);
    private static final String MUTUAL = path(CardButlerApiUrls.mutualUrl);

    @After
    public void stopPolling() throws InterruptedException {
        // The flag is static, so turning it off keeps the next test from finding polling already
        // marked as running.
        PollingVar.setPolling(false);
        // A done import leaves the event on which a home list reloads.
        EventBus.getDefault().removeStickyEvent(LoanTestImportSuccessEventBus.class);
        // A poll still waiting on its 4-second timer dies when the timer fires with no poller to
        // take it, so none runs on into the next test's poller.
        if (poller != null) {
            poller.destroy();
            poller = null;
            // The condition never holds, so the wait always lasts the full 4500, which is longer
            // than the 4-second timer it outlasts.
            Screens.waitFor(() -> false, 4500);
        }
    }

    /** The status requests sent for this task. */
    private static long polls(String taskKey) {
        // Counts requests to the status path whose JSON body names this task, so polls for other
        // tasks are not counted. A form-encoded status body such as taskKey=t-4 would not match
        // either.
        return server.requests().stream()
                .filter(r -> r.path.equals(STATUS) && r.body.contains("\"taskKey\":\"" + taskKey + "\"")).count();
    }

    /**
     * Builds an answer with one login of the card-number type. params is the comma list of fields
     * the form asks for. The escaped regexes reach the screen as \d{16} for the card number and
     * \d{6} for the password.
     */
    private static String login(String params) {
        return "{\"code\":\"0\",\"data\":{\"bankName\":\"银行\",\"logins\":[{\"loginType\":\"CREDITCARDNO\",\"params\":\""
                + params + "\",\"usernameRegex\":\"\\\\d{16}\",\"passwordRegex\":\"\\\\d{6}\",\"usernameDesc\":\"信用卡号\","
                + "\"usernameTips\":\"16位\",\"passwordDesc\":\"查询密码\",\"passwordTips\":\"6位\"}]}}";
    }

    /** From the import choice, picks the bank at this row and signs in with these inputs. */
    private BankLoginActivity signIn(int row, String abbr, String params, String... inputs) throws Exception {
        // Earlier requests are cleared after logging in, so server.last and polls see only this
        // import's calls.
        logIn();
        server.requests().clear();
        server.answer("GET", path(CardButlerApiUrls.bankListUrl), BANKS);
        server.answer("GET", path(String.format(CardButlerApiUrls.protocolAuthStatusUrl, abbr)),
                "{\"code\":\"0\",\"data\":{\"auth\":\"1\"}}");
        // String.format puts the bank abbreviation into each per-bank path, so each bank answers
        // only for itself.
        server.answer("GET", path(String.format(CardButlerApiUrls.bankCreditCardUrl, abbr)), login(params));

        ImportBillActivity choice = start(ImportBillActivity.class, new Intent());
        choice.findViewById(R.id.import_bill_bank_add_layout).performClick();
        ImportBillListActivity banks = next(choice, ImportBillListActivity.class);
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.rv_list);
        // Both banks' rows must be laid out before one is clicked by index.
        assertTrue(Screens.waitFor(() -> list.getChildCount() == 2));
        list.getChildAt(row).performClick();
        assertTrue(Screens.waitFor(() -> shadowOf(banks).peekNextStartedActivity() != null));
        BankLoginActivity login = next(banks, BankLoginActivity.class);
        // Waits for the form request and then for the first field's hint, so the inputs go into
        // the form built from this answer rather than an empty one.
        assertTrue(Screens.waitFor(() -> server.last(path(String.format(CardButlerApiUrls.bankCreditCardUrl, abbr))) != null));
        EditText first = (EditText) login.findViewById(R.id.input_1_et);
        assertTrue(Screens.waitFor(() -> String.valueOf(first.getHint()).startsWith("信用卡号")));
        ((EditText) login.findViewById(R.id.input_1_et)).setText(inputs[0]);
        // With three inputs the middle one fills the second field; with two it is skipped. Either
        // way the last input is the password.
        if (inputs.length == 3) {
            ((EditText) login.findViewById(R.id.input_2_et)).setText(inputs[1]);
        }
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(inputs[inputs.length - 1]);
        ((CheckBox) login.findViewById(R.id.bank_login_cb)).setChecked(true);
        // Asserted enabled, so inputs the form does not accept fail here rather than as a crawl
        // request that never arrives.
        assertTrue(login.findViewById(R.id.btn_submit).isEnabled());
        login.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitFor(() -> server.last(CRAWL) != null));
        return login;
    }

    private BankProcessActivity startProcess(BankLoginActivity login) throws Exception {
        // The poller runs as the main screen starts it on its start.
        poller = Robolectric.buildService(PollServerV2.class).create();
        assertTrue(Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return next(login, BankProcessActivity.class);
    }

    @Test
    public void aBankImportReachesTheProcessScreenAndPollsUntilItIsDone() throws Exception {
        // The crawl returns code 120 and the first status answer is also 120, so the process
        // screen keeps polling after its first poll.
        server.answer("POST", CRAWL, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-1\",\"cardId\":\"c-1\","
                + "\"channel\":\"1\",\"source\":\"1\",\"code\":\"120\"}}");
        server.answer("POST", STATUS, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-1\",\"code\":\"120\"}}");
        BankLoginActivity login = signIn(0, "CMB", "credit_card_no,cert_no",
                "6225880112345678", "110101199003071234", "123456");
        // Each params name becomes a form key: credit_card_no is sent as creditCardNo and cert_no
        // as certNo.
        Map<String, String> form = server.last(CRAWL).form();
        assertEquals("CMB", form.get("bank"));
        assertEquals("6225880112345678", form.get("creditCardNo"));
        assertEquals("110101199003071234", form.get("certNo"));

        BankProcessActivity process = startProcess(login);
        assertTrue(Screens.waitFor(() -> polls("t-1") == 1));
        // The bank still works on it: the screen polls again, and the second answer ends it.
        server.answer("POST", STATUS, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-1\",\"code\":\"0\"}}");
        // 15000 allows for the gap between polls. The second answer, with code 0, makes the screen
        // start the next activity.
        assertTrue(Screens.waitFor(() -> shadowOf(process).peekNextStartedActivity() != null, 15000));
        // Exactly two polls: the first answered 120 and the second answered 0.
        assertEquals(2, polls("t-1"));
        assertEquals(100, ((ProgressBar) process.findViewById(R.id.bank_process_bar)).getProgress());
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(process).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
    }

    @Test
    public void aBankThatAsksForAnSmsCodeTakesItFromTheDialogBeforeTheProcessScreen() throws Exception {
        // Crawl code 102 makes the login screen open the SMS-code dialog under
        // BankLoginActivity.TAG before any process screen starts.
        server.answer("POST", CRAWL, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-3\",\"cardId\":\"c-3\","
                + "\"channel\":\"1\",\"source\":\"1\",\"code\":\"102\"}}");
        server.answer("POST", MUTUAL, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-3\",\"code\":\"120\"}}");
        server.answer("POST", STATUS, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-3\",\"code\":\"120\"}}");
        BankLoginActivity login = signIn(0, "CMB", "credit_card_no,cert_no",
                "6225880112345678", "110101199003071234", "123456");
        assertTrue(Screens.waitFor(() -> login.getFragmentManager().findFragmentByTag(BankLoginActivity.TAG) != null));
        Dialog code = ((DialogFragment) login.getFragmentManager().findFragmentByTag(BankLoginActivity.TAG)).getDialog();
        code.findViewById(R.id.dialog_ok).performClick();
        // An empty code is refused with a toast, and no mutual request is sent for it.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.dialog_code_et)).setText("864213");
        code.findViewById(R.id.dialog_ok).performClick();
        assertTrue(Screens.waitFor(() -> server.last(MUTUAL) != null));
        // The typed code goes as codeMsg, together with the task key the crawl returned.
        assertEquals("864213", server.last(MUTUAL).form().get("codeMsg"));
        assertEquals("t-3", server.last(MUTUAL).form().get("taskKey"));
        startProcess(login);
    }

    @Test
    public void closingTheImageCodeDialogWhileANewCodeIsAskedForStopsAsking() throws Exception {
        String refresh = path(CardButlerApiUrls.refreshVerifyCodeUrl);
        server.answer("POST", CRAWL, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-4\",\"cardId\":\"c-4\","
                + "\"channel\":\"1\",\"source\":\"1\",\"code\":\"120\"}}");
        // The bank asks for an image code and has no new one yet, so the dialog would ask again a
        // second later.
        server.answer("POST", STATUS, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-4\",\"code\":\"103\",\"verfyCode\":\"\"}}");
        // Both the image-code refresh and the stop call succeed, so neither one's error path runs.
        server.answer("POST", refresh, "{\"code\":\"0\",\"msg\":\"\"}");
        server.answer("POST", path(CardButlerApiUrls.stopLoadingUrl), "{\"code\":\"0\",\"msg\":\"\"}");
        startProcess(signIn(0, "CMB", "credit_card_no,cert_no", "6225880112345678", "110101199003071234", "123456"));
        // Status code 103 makes the process screen show the image-code dialog.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BillImportAuthCodeDialog));
        Dialog code = ShadowDialog.getLatestDialog();
        // A new code is asked for and the dialog is closed at once, so the refresh is still in
        // flight when the dialog goes.
        code.findViewById(R.id.change_code).performClick();
        code.findViewById(R.id.close).performClick();
        // The new code's status is answered after the close; a second later nothing asks again.
        okhttp3.Dispatcher calls = calls();
        // Waits until a form-encoded status request for t-4 has gone out and the HTTP client has
        // no running calls, so every answer has been delivered.
        assertTrue(Screens.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals(STATUS)
                && r.body.startsWith("taskKey=t-4")) && calls.runningCallsCount() == 0));
        // Two seconds on the main looper pass the one-second retry that the close must have
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This wait can only succeed if a second refresh is sent; it is given 1500 to catch one
        // before the count below asserts exactly one.
        Screens.waitFor(() -> server.requests().stream().filter(r -> r.path.equals(refresh)).count() > 1, 1500);
        assertFalse(code.isShowing());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals(refresh)).count());
    }

    @Test
    public void aFailingImportClosesTheProcessScreenWithTheBanksMessage() throws Exception {
        // Here the crawl answers 0 and the process screen still starts and polls once.
        server.answer("POST", CRAWL, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-2\",\"cardId\":\"c-2\","
                + "\"channel\":\"1\",\"source\":\"1\",\"code\":\"0\"}}");
        server.answer("POST", STATUS, "{\"code\":\"0\",\"data\":{\"taskKey\":\"t-2\",\"code\":\"120\"}}");
        BankProcessActivity process = startProcess(signIn(0, "CMB", "credit_card_no,cert_no",
                "6225880112345678", "110101199003071234", "123456"));
        assertTrue(Screens.waitFor(() -> polls("t-2") == 1));
        // A non-zero outer code ends the import: the screen finishes with RESULT_OK, toasts the
        // server's message and clears the polling flag.
        server.answer("POST", STATUS, "{\"code\":\"500\",\"msg\":\"查询密码错误\"}");
        assertTrue(Screens.waitFor(process::isFinishing, 15000));
        assertEquals("查询密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(process).getResultCode());
        assertFalse(PollingVar.isPolling());
    }

    @Test
    public void aOneValueBankLoginSendsThatValueAloneAndShowsARefusal() throws Exception {
        // The crawl itself is refused, so there is no task, and the login screen stays open with
        // the message toasted.
        server.answer("POST", CRAWL, "{\"code\":\"1\",\"msg\":\"卡号或密码有误\"}");
        BankLoginActivity login = signIn(1, "CEB", "credit_card_no", "6226580112345678", "654321");
        // With params naming only the card number, the second input row is hidden, which is why
        // signIn gets just two inputs.
        assertEquals(View.GONE, login.findViewById(R.id.input_2_layout).getVisibility());
        Map<String, String> form = server.last(CRAWL).form();
        assertEquals("CEB", form.get("bank"));
        assertEquals("6226580112345678", form.get("creditCardNo"));
        // The size pins the form at five fields, so no second-input value such as certNo is added
        // when params names one value.
        assertEquals(5, form.size());
        assertTrue(Screens.waitFor(() -> "卡号或密码有误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }
}
