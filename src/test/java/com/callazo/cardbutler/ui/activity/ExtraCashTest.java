/*
 * Robolectric tests of the extra cash screen, which is opened from the mine tab. openExtraCash
 * signs in, answers the user, coupon-user, white-list and cash-info requests, and returns once the
 * bound deposit card is shown; submit types an amount and taps a button. The tests cover a
 * withdrawal through its confirm dialog to the result screen, and the minimum and maximum checks
 * followed by a server refusal. They also cover a lone decimal point, and conversion to repayment
 * money through two dialog fragments that share one tag.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogExtraCashResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtraCashTest extends AppTest {
    private static final String INFO = path(CardButlerApiUrls.cashInfoUrl);
    private static final String WITHDRAW = path(CardButlerApiUrls.withdrawUrl);
    private static final String CONVERT = path(CardButlerApiUrls.withdrawCouponUrl);

    /** The extra cash page as the mine tab opens it for a certified user with a bound card. */
    private Activity openExtraCash() throws Exception {
        logIn();
        // isCertification 1 here and isBindCard "1" below describe a certified user with a bound
        // card, the case the javadoc names.
        server.answer("GET", path(CardButlerApiUrls.userUrl), "{\"code\":\"0\",\"data\":{\"isCertification\":1,\"realName\":\"张三\"}}");
        server.answer("GET", path(CardButlerApiUrls.couponUserInfoUrl), "{\"code\":\"0\",\"data\":{\"isBindCard\":\"1\",\"realName\":\"张三\",\"mobile\":\"13800001001\"}}");
        server.answer("GET", path(CardButlerApiUrls.whiteListUrl), "{\"code\":\"0\",\"data\":0}");
        // The limits used by the tests come from here: minCashAmount 10.00 and perCashMax 300.00,
        // so 5 falls below and 310 above, while 20, 50 and 200 fall inside.
        server.answer("GET", INFO, "{\"code\":\"0\",\"data\":{\"monthCash\":\"1,000.00\",\"totalRewardAmount\":\"520.00\",\"surplusRewardAmount\":\"320.50\","
                + "\"minCashAmount\":\"10.00\",\"perCash2CouponMax\":\"100.00\",\"perCashMax\":\"300.00\",\"cashSuccessTime\":\"预计2小时内到账\","
                + "\"depositCard\":{\"debitCardBankName\":\"招商银行\",\"debitCardNum\":\"1234\",\"debitFullCardNum\":\"6214830100001234\"}}}");
        Fragment mine = openTab(3);
        // Both the user and coupon-user requests are awaited, so the extra cash button is tapped
        // after the user data has been requested.
        assertTrue(Screens.waitFor(() -> server.last(path(CardButlerApiUrls.userUrl)) != null
                && server.last(path(CardButlerApiUrls.couponUserInfoUrl)) != null));
        mine.getView().findViewById(R.id.mine_extra_cash_btn).performClick();
        Activity main = mine.getActivity();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line can still take it.
        assertTrue(Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Activity cash = Robolectric.buildActivity(ExtraCashActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView card = (TextView) cash.findViewById(R.id.extra_cash_debit_card_tv);
        // The card label joins debitCardBankName with debitCardNum, the last four digits, in
        // parentheses.
        assertTrue(Screens.waitFor(() -> "招商银行(1234)".contentEquals(card.getText())));
        return cash;
    }

    /** Types the amount and taps the button, then lets the screen answer. */
    private static void submit(Activity cash, String amount, int button) throws Exception {
        ((EditText) cash.findViewById(R.id.extra_amount_et)).setText(amount);
        cash.findViewById(button).performClick();
        Screens.waitFor(() -> true);
    }

    @Test
    public void withdrawingSendsTheAmountToTheCardAndShowsTheResult() throws Exception {
        // The withdrawal answer's order number w-88 travels to the result screen as the orderId
        // extra and is posted back as withdrawOrderNo for the record.
        server.answer("POST", WITHDRAW, "{\"code\":\"0\",\"data\":{\"withdrawFlag\":true,\"withdrawOrderNo\":\"w-88\"}}");
        server.answer("POST", path(CardButlerApiUrls.withdrawRecordUrl), "{\"code\":\"0\",\"data\":{\"withdrawResCode\":\"1\",\"bankName\":\"招商银行\","
                + "\"cardNo\":\"1234\",\"withdrawAmount\":\"200.00\",\"createTime\":\"2026-12-16 10:00\",\"arriveAccountDesc\":\"处理中\"}}");
        Activity cash = openExtraCash();
        submit(cash, "200", R.id.extra_cash_immediately_btn);
        // A confirm dialog comes before any withdrawal request; the request is sent only after its
        // positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(cash::isFinishing));
        Map<String, String> form = server.last(WITHDRAW).form();
        // The typed "200" is sent with two decimals. cardNum is the full card number, not the four
        // digits shown in the label.
        assertEquals("200.00", form.get("amount"));
        assertEquals("6214830100001234", form.get("cardNum"));

        Intent next = shadowOf(cash).getNextStartedActivity();
        assertEquals("w-88", next.getStringExtra("orderId"));
        Activity result = Robolectric.buildActivity(ExtraCashResultActivity.class, next).setup().get();
        TextView type = (TextView) result.findViewById(R.id.extra_result_type);
        // The result label is built from the record answer's bankName and cardNo, so seeing it
        // shows that the record request was answered.
        assertTrue(Screens.waitFor(() -> "招商银行（尾号1234）".contentEquals(type.getText())));
        assertEquals("w-88", server.last(path(CardButlerApiUrls.withdrawRecordUrl)).form().get("withdrawOrderNo"));
    }

    @Test
    public void anAmountOutOfTheLimitsOrARefusalStopsTheWithdrawal() throws Exception {
        server.answer("POST", WITHDRAW, "{\"code\":\"30001\",\"msg\":\"今日提现次数已用完\"}");
        Activity cash = openExtraCash();
        // 5 is below minCashAmount 10.00 and 310 is above perCashMax 300.00. Both are rejected
        // with a toast before any dialog, which the null check below confirms.
        submit(cash, "5", R.id.extra_cash_immediately_btn);
        assertEquals("未达到最低提现金额，请重新输入", ShadowToast.getTextOfLatestToast());
        submit(cash, "310", R.id.extra_cash_immediately_btn);
        assertEquals("已超出单笔最高提现金额，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        submit(cash, "20", R.id.extra_cash_immediately_btn);
        // 20 is within the limits, so the confirm dialog appears, and confirming sends the request
        // that the server refuses with code 30001.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> "今日提现次数已用完".equals(ShadowToast.getTextOfLatestToast())));
        // After a refusal the screen stays open and shows only the server's msg.
        assertFalse(cash.isFinishing());
    }

    @Test
    public void aLoneDecimalPointAsTheAmountAsksForACorrectAmountInsteadOfWithdrawing() throws Exception {
        Activity cash = openExtraCash();
        submit(cash, ".", R.id.extra_cash_immediately_btn);
        // A lone "." is caught by the amount check and answered with the extra_cash_toast_1
        // string, with no confirm dialog and no request.
        assertEquals(cash.getString(R.string.extra_cash_toast_1), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void convertingToRepaymentMoneyShowsTheServersCommentThenCloses() throws Exception {
        server.answer("POST", CONVERT, "{\"code\":\"0\",\"data\":{\"withdrawFlag\":true,\"withdrawComment\":\"已转换50元还款金\"}}");
        Activity cash = openExtraCash();
        submit(cash, "50", R.id.extra_cash_amount_btn);
        // Conversion first shows a hint dialog fragment under the tag "ExtraCashActivity". After
        // OK, the result dialog takes the same tag, so the wait checks the fragment's type rather
        // than its presence.
        DialogFragment hint = (DialogFragment) cash.getFragmentManager().findFragmentByTag("ExtraCashActivity");
        hint.getDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(Screens.waitFor(() -> cash.getFragmentManager().findFragmentByTag("ExtraCashActivity") instanceof DialogExtraCashResult));
        // The conversion posts type "2" and the amount with two decimals, so the typed 50 becomes
        // "50.00".
        assertEquals("2", server.last(CONVERT).form().get("type"));
        assertEquals("50.00", server.last(CONVERT).form().get("amount"));
        DialogFragment result = (DialogFragment) cash.getFragmentManager().findFragmentByTag("ExtraCashActivity");
        // The result dialog shows the withdrawComment from the answer as its text.
        assertEquals("已转换50元还款金", ((TextView) result.getDialog().findViewById(R.id.dialog_content1_string)).getText().toString());
        result.getDialog().findViewById(R.id.dialog_ok).performClick();
        // OK on the result dialog finishes the screen synchronously, so no wait is needed.
        assertTrue(cash.isFinishing());
    }
}
