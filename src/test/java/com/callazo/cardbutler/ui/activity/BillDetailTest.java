/*
 * Robolectric tests that drive the bill detail screens of bank card c-7 and manual card m-1
 * against the scripted server. Each test queues canned answers with server.answer, logs in, opens
 * a screen, clicks its views, then waits on Screens.waitFor for the UI text or for the request the
 * server recorded, and checks that request's form fields. The openDetail helpers also build the
 * PollServerV2 service the detail asks to start, keeping it in the shared poller field, so a test
 * that opens a second detail destroys the first poller before that. Screens started for a result
 * are started by hand from the recorded intent, and their results are handed back with
 * receiveResult in the order the screens were stacked.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.bean.CardRgigts;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.service.PollServerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card's bill detail: its refresh, remarks, payment records and settings. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailTest extends AppTest {

    /**
     * Server paths of the gateway and welfare-credit endpoints, used both to script answers and to
     * look up the request the screen sent.
     */
    private static final String GATEWAY = path(CardButlerApiUrls.createGatewayUrl);
    private static final String WELFARE = path(CardButlerApiUrls.welfareCreditUrl);

    /** Opens card c-7's detail as the home list does, with the poller the detail starts. */
    private BillDetailActivity openDetail() throws Exception {
        // Reuses EmailImportTest's opener with argument "1"; the returned detail has already asked
        // to start the poller service, whose intent is read below.
        BillDetailActivity detail = EmailImportTest.openDetail("1");
        // Robolectric does not run a started service on its own, so it is built and created here
        // from the recorded intent and kept in poller for tests to destroy.
        poller = Robolectric.buildService(PollServerV2.class, shadowOf(detail).getNextStartedService()).create();
        return detail;
    }

    /** Opens card c-7's detail as openDetail does, with these extras, on this bill answer. */
    private BillDetailActivity openDetail(Intent open, String bill) throws Exception {
        // The login and the detail answer must be in place before start, so the first load of the
        // detail receives this bill.
        logIn();
        server.answer("GET", EmailImportTest.DETAIL, bill);
        // Clearing the recorded requests means later server.last lookups see only what this detail
        // sends.
        server.requests().clear();
        // The caller's extras are kept and cardId c-7 is added, so callers pass only what differs,
        // such as a cardRgigts extra.
        BillDetailActivity detail = start(BillDetailActivity.class, open.putExtra("cardId", "c-7"));
        TextView bank = (TextView) detail.findViewById(R.id.tv_card_type);
        // The bank name appearing on tv_card_type marks that the scripted bill has been applied;
        // asserting earlier would race the load.
        assertTrue(Screens.waitFor(() -> "招商银行".equals(bank.getText().toString())));
        poller = Robolectric.buildService(PollServerV2.class, shadowOf(detail).getNextStartedService()).create();
        return detail;
    }

    /** Opens the reminder day of manual card m-1 from its detail's settings. */
    private static SettingCreditCardActivity openReminderDay(String card) throws Exception {
        // The manual detail takes its card from these extras rather than from a server load, with
        // an empty billInfo.
        Intent open = new Intent().putExtra("cardId", "m-1").putExtra("bankName", "招商银行").putExtra("cardNum", "5678")
                .putExtra("fullCardNum", card).putExtra("billInfo", "");
        BillDetailManualActivity detail = start(BillDetailManualActivity.class, open);
        detail.findViewById(R.id.titlebar_setting_tv).performClick();
        // The setting button starts the settings screen for a result; it is started here by hand
        // from that recorded intent.
        BillDetailSettingActivity settings = start(BillDetailSettingActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        // Waited out before the next click, which follows closely on the previous one.
        waitOutDoubleTap();
        settings.findViewById(R.id.setting_manual_date_tv).performClick();
        // Returns the reminder-day screen started from the manual date row; callers script its
        // setup-show answer before calling.
        return start(SettingCreditCardActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
    }

    private String refreshState(Activity detail) {
        // Reads the refresh status text that tests compare with the success and failure string
        // resources.
        return ((TextView) detail.findViewById(R.id.img_refresh_state_tv)).getText().toString();
    }

    /** A view of the dialog shown last, or null. */
    private static View dialogView(int id) {
        // Null-safe so that waitFor can poll before any dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    @Test
    public void aBankCardRefreshEndsInSuccessAndAnErrorAnswerInFailure() throws Exception {
        // An answer whose outer and inner code are both "0" is the success case; its cardId echoes
        // c-7.
        server.answer("POST", GATEWAY, "{\"code\":\"0\",\"data\":{\"code\":\"0\",\"cardId\":\"c-7\"}}");
        BillDetailActivity detail = openDetail();
        detail.findViewById(R.id.img_refresh).performClick();
        String success = detail.getString(R.string.bill_refresh_success_string);
        assertTrue(Screens.waitFor(() -> success.equals(refreshState(detail))));
        // The refresh posts a form with the card's bank code and id; CMB is expected from the bill
        // that openDetail loads.
        Map<String, String> form = server.last(GATEWAY).form();
        assertEquals("CMB", form.get("bankCode"));
        assertEquals("c-7", form.get("cardId"));

        // The first poller is destroyed before the second open overwrites the field, so two
        // pollers do not run together.
        poller.destroy();
        // Re-scripting the same gateway path gives the second refresh a non-zero code with a
        // message, the failure case.
        server.answer("POST", GATEWAY, "{\"code\":\"1\",\"msg\":\"银行维护中\"}");
        BillDetailActivity again = openDetail();
        again.findViewById(R.id.img_refresh).performClick();
        String failed = again.getString(R.string.bill_refresh_failed_string);
        assertTrue(Screens.waitFor(() -> failed.equals(refreshState(again))));
    }

    // A tall screen, so the records above the remarks stay on it once the detail reloads.
    @Test
    @Config(qualifiers = "h4000dp")
    public void aRemarkIsSignedAndThePaymentRecordsShow() throws Exception {
        // Two payment records of 300 and 88.5, which the record list must show formatted with two
        // decimals as ￥300.00 and ￥88.50.
        server.answer("GET", path(String.format(CardButlerApiUrls.payPmentsUrl, "c-7")), "{\"code\":\"0\",\"data\":{\"payPments\":["
                + "{\"id\":\"p1\",\"cardId\":\"c-7\",\"amount\":\"300\",\"state\":1,\"channelDetail\":1,\"createTime\":\"2026-11-02\"},"
                + "{\"id\":\"p2\",\"cardId\":\"c-7\",\"amount\":\"88.5\",\"state\":1,\"channelDetail\":1,\"createTime\":\"2026-11-20\"}]}}");
        server.answer("POST", path(CardButlerApiUrls.billSignUrl), "{\"code\":\"0\",\"msg\":\"\"}");
        BillDetailActivity detail = openDetail();
        // Waited out so the remark click right after the open is taken.
        waitOutDoubleTap();
        // The full-repay remark asks for confirmation in a dialog before anything is sent.
        detail.findViewById(R.id.bill_detail_repay_full_remark).performClick();
        assertTrue(Screens.waitFor(() -> dialogView(R.id.dialog_exit_ok) != null));
        dialogView(R.id.dialog_exit_ok).performClick();
        // The sign post is awaited before its form is read, as it is not yet recorded right after
        // the confirm click.
        assertTrue(Screens.waitFor(() -> server.last(path(CardButlerApiUrls.billSignUrl)) != null));
        Map<String, String> form = server.last(path(CardButlerApiUrls.billSignUrl)).form();
        assertEquals("c-7", form.get("cardId"));
        // signFlag "2" is what the full-repay remark sends for c-7.
        assertEquals("2", form.get("signFlag"));

        detail.findViewById(R.id.bill_payment_record).performClick();
        View decor = detail.getWindow().getDecorView();
        // Screens.texts collects the texts under the decor view, so both amounts are found
        // wherever the record list renders them.
        assertTrue(Screens.waitFor(() -> Screens.texts(decor).contains("￥300.00") && Screens.texts(decor).contains("￥88.50")));
    }

    @Test
    public void theSettingsOpenFromTheDetailAndADeleteClosesBoth() throws Exception {
        // The delete endpoint embeds the card id c-7 in its path through the format string.
        server.answer("GET", path(String.format(CardButlerApiUrls.delCreditCardUrl, "c-7")), "{\"code\":\"0\",\"msg\":\"\"}");
        BillDetailActivity detail = openDetail();
        detail.findViewById(R.id.titlebar_setting_tv).performClick();
        // The settings are started for a result with request code 128, carrying cardId and bankNum
        // 5678 from the loaded detail.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(128, started.requestCode);
        assertEquals("c-7", started.intent.getStringExtra("cardId"));
        assertEquals("5678", started.intent.getStringExtra("bankNum"));
        BillDetailSettingActivity settings = start(BillDetailSettingActivity.class, started.intent);
        // For this bank card the manual reminder date row is hidden, unlike the manual card test
        // below.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_manual_date_tv).getVisibility());

        waitOutDoubleTap();
        settings.findViewById(R.id.delete_debit_card_tv).performClick();
        assertTrue(Screens.waitFor(() -> dialogView(R.id.enter_btn) != null));
        // The dialog's delete_card_btn is clicked before enter_btn, and only then do the settings
        // finish.
        dialogView(R.id.delete_card_btn).performClick();
        dialogView(R.id.enter_btn).performClick();
        assertTrue(Screens.waitFor(settings::isFinishing));
        assertEquals("卡片删除成功", ShadowToast.getTextOfLatestToast());
        // The settings result is delivered to the detail by hand; the detail finishing shows that
        // a delete closes it as well.
        shadowOf(detail).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aManualCardsSettingsSetItsReminderDay() throws Exception {
        logIn();
        String card = "6225880112345678";
        // The setup answer's remindDayDesc "3" is what the reminder screen shows as its day text.
        server.answer("GET", path(String.format(CardButlerApiUrls.creditSetupShowUrl, card)), "{\"code\":\"0\",\"data\":{"
                + "\"bankName\":\"招商银行\",\"cardWithStar\":\"6225****5678\",\"remindDayDesc\":\"3\"}}");
        // The update answer's remindDate text is what ends up on the manual detail once the
        // results are passed back.
        server.answer("POST", path(CardButlerApiUrls.creditSetupUpdateUrl), "{\"code\":\"0\",\"data\":{\"remindDate\":\"每月05日提醒\",\"msgX\":\"设置成功\"}}");
        Intent open = new Intent().putExtra("cardId", "m-1").putExtra("bankName", "招商银行").putExtra("cardNum", "5678")
                .putExtra("fullCardNum", card).putExtra("billInfo", "");
        BillDetailManualActivity detail = start(BillDetailManualActivity.class, open);
        detail.findViewById(R.id.titlebar_setting_tv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(128, started.requestCode);
        // detailType 2 marks the settings as opened from a manual card, which shows the date row
        // hidden for bank cards.
        assertEquals(2, started.intent.getIntExtra("detailType", 0));
        BillDetailSettingActivity settings = start(BillDetailSettingActivity.class, started.intent);
        waitOutDoubleTap();
        settings.findViewById(R.id.setting_manual_date_tv).performClick();
        ShadowActivity.IntentForResult reminderIntent = shadowOf(settings).getNextStartedActivityForResult();
        SettingCreditCardActivity reminder = start(SettingCreditCardActivity.class, reminderIntent.intent);
        assertTrue(Screens.waitFor(() -> "每月3日".equals(((TextView) reminder.findViewById(R.id.manual_card_date)).getText().toString())));

        reminder.findViewById(R.id.manual_card_date).performClick();
        GridView days = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The day grid in the picker dialog fills after it opens; the child at position 4 is the
        // fifth day.
        Screens.waitFor(() -> days.getChildCount() > 4);
        days.performItemClick(days.getChildAt(4), 4, 4);
        reminder.findViewById(R.id.manual_card_info_ok).performClick();
        assertTrue(Screens.waitFor(reminder::isFinishing));
        // Position 4 is sent as the zero-padded day "05", together with the full card number.
        assertEquals("05", server.last(path(CardButlerApiUrls.creditSetupUpdateUrl)).form().get("remindDayDesc"));
        assertEquals(card, server.last(path(CardButlerApiUrls.creditSetupUpdateUrl)).form().get("fullCardNum"));

        // Results travel back in stack order: reminder to settings first, then settings to the
        // manual detail, which takes its bill info from remindDate.
        shadowOf(settings).receiveResult(reminderIntent.intent, Activity.RESULT_OK, shadowOf(reminder).getResultIntent());
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals("每月05日提醒", ((TextView) detail.findViewById(R.id.bill_detail_manual_bill_info)).getText().toString());
    }

    @Test
    public void cardRightsThatNameNoCardLeaveTheDetailOpenAndOpenNothing() throws Exception {
        // The welfare endpoint answers success with an empty message.
        server.answer("POST", WELFARE, "{\"code\":\"0\",\"msg\":\"\"}");
        // The detail opens with an empty CardRgigts extra and a bill whose isComplement is
        // switched from 0 to 1.
        BillDetailActivity detail = openDetail(new Intent().putExtra("cardRgigts", new CardRgigts()),
                EmailImportTest.detail("1").replace("\"isComplement\":0", "\"isComplement\":1"));
        detail.findViewById(R.id.titlerbar_extra_cash_tv).performClick();
        // The loading dialog is captured right after the click, so its closing marks the welfare
        // answer as handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitFor(() -> server.last(WELFARE) != null && !loading.isShowing()));
        assertEquals("c-7", server.last(WELFARE).form().get("creditCardId"));
        // With rights that name no card, the detail stays open and starts no activity.
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void updatingAnEarlierBillOfACardNotYetRefreshedStartsItsRefresh() throws Exception {
        // refreshBeans is a static list shared across tests, so it is cleared for c-7 to count as
        // not yet refreshed.
        PollingVar.refreshBeans.clear();
        // isCurrentFlag switched to "0" makes the loaded bill an earlier one rather than the
        // current one.
        BillDetailActivity detail = openDetail(new Intent(),
                EmailImportTest.detail("1").replace("\"isCurrentFlag\":\"1\"", "\"isCurrentFlag\":\"0\""));
        waitOutDoubleTap();
        detail.findViewById(R.id.bill_detail_imm_repay).performClick();
        assertTrue(Screens.waitFor(() -> dialogView(R.id.dialog_update_bill) != null));
        dialogView(R.id.dialog_update_bill).performClick();
        // The progress layout is already visible right after the update click, before the gateway
        // request is seen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_process_layout).getVisibility());
        assertTrue(Screens.waitFor(() -> server.last(GATEWAY) != null));
        assertEquals("c-7", server.last(GATEWAY).form().get("cardId"));
    }

    @Test
    public void aRepaidBillsRefusedRepaymentThatArrivesAfterTheScreenWasLeftClosesTheDialog() throws Exception {
        // cardRenewUrl holds a {cardID} placeholder rather than a format spec, so replace fills in
        // c-7.
        String renew = path(CardButlerApiUrls.cardRenewUrl.replace("{cardID}", "c-7"));
        // An error code with a message, which the screen must toast even after it was left.
        server.answer("GET", renew, "{\"code\":\"10001\",\"msg\":\"卡片信息已失效\"}");
        logIn();
        // fullPay switched from "2" to "1" gives the repaid bill whose repay click opens the
        // repayment-over dialog.
        server.answer("GET", EmailImportTest.DETAIL, EmailImportTest.detail("1").replace("\"fullPay\":\"2\"", "\"fullPay\":\"1\""));
        // A controller is kept so the test can drive pause, stop, saveInstanceState and destroy
        // itself later.
        ActivityController<BillDetailActivity> detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("cardId", "c-7")).setup();
        TextView bank = (TextView) detail.get().findViewById(R.id.tv_card_type);
        assertTrue(Screens.waitFor(() -> "招商银行".equals(bank.getText().toString())));
        poller = Robolectric.buildService(PollServerV2.class, shadowOf(detail.get()).getNextStartedService()).create();
        waitOutDoubleTap();
        detail.get().findViewById(R.id.bill_detail_imm_repay).performClick();
        // Gives the click's dialog fragment a turn to be added before the lookup below, whose
        // get() throws if no such fragment is found.
        Screens.waitFor(() -> true);
        android.app.DialogFragment over = (android.app.DialogFragment) detail.get().getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.callazo.cardbutler.ui.dialog.DialogBillRepaymentOver).findFirst().get();
        // The dialog's bill_do_replay button sends the renew request for c-7.
        over.getDialog().findViewById(R.id.bill_do_replay).performClick();

        // The answer is in before the main thread takes it, and by then the user has left the
        // screen, which saved its state.
        okhttp3.Dispatcher calls = calls();
        // Polls for up to 10000 ms until the renew request is recorded and OkHttp's dispatcher has
        // no running calls, so the answer is in before the screen is left.
        long end = System.currentTimeMillis() + 10000;
        while ((server.last(renew) == null || calls.runningCallsCount() > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // State is saved after the answer arrived but before the main thread handled it, which is
        // the order the test is about.
        detail.pause().stop().saveInstanceState(new android.os.Bundle());
        assertTrue(Screens.waitFor(() -> "卡片信息已失效".equals(ShadowToast.getTextOfLatestToast())));
        // The dialog fragment must still be removed although the activity had already saved its
        // state.
        assertTrue(Screens.waitFor(() -> !over.isAdded()));
        detail.destroy();
    }

    @Test
    public void aManualCardsSettingsThatFailToLoadAskForADayInsteadOfSaving() throws Exception {
        logIn();
        String card = "6225880112345678";
        String show = path(String.format(CardButlerApiUrls.creditSetupShowUrl, card));
        // A 500 answer makes the setup load for this card fail.
        server.answer("GET", show, 500);
        // Cleared so that the show and update lookups below see only requests from the reminder
        // screen.
        server.requests().clear();
        SettingCreditCardActivity reminder = openReminderDay(card);
        // The loading dialog is captured at once; its closing after the show request marks the
        // failed load as handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitFor(() -> server.last(show) != null && !loading.isShowing()));

        // With no day loaded, OK toasts a prompt to pick a repayment day, sends no update and
        // keeps the screen open.
        reminder.findViewById(R.id.manual_card_info_ok).performClick();
        assertEquals("请选择还款日", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(path(CardButlerApiUrls.creditSetupUpdateUrl)));
        assertFalse(reminder.isFinishing());
    }
}
