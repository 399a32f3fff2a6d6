/*
 * Covers paying a credit card bill and the screens around it. These are the immediate-repayment
 * screen with its fee, coupon and pay dialog, the SMS code step and result screen, unpaid orders
 * that can be paid or cancelled, coupons that open a repayment, and the sheet for choosing or
 * adding a card. Most tests deserialize the renew JSON into the app's bean and open the repayment
 * through IntentUtils, so the intent carries the same extras the app builds. The pay dialog is a
 * DialogFragment found by its tag. Confirming it sends the pre-order, whose answer starts the SMS
 * code activity, and the code that comes back through onActivityResult sends the pay request.
 * Every answer is registered on the shared server before the screen that asks for it.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.fragment.BillListFragment;
import com.callazo.cardbutler.utils.IntentUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentTest extends AppTest {
    private static final String PRE_ORDER = path(CardButlerApiUrls.prePayOrderUrl);
    private static final String PAY = path(CardButlerApiUrls.payOrderUrl);
    private static final String COUPONS = path(CardButlerApiUrls.couponList4PayUrl);

    /** The card's repayment data as cardRenewUrl answers it; canUse 1 lets coupons be used. */
    private static String renew(int canUse) {
        // The data holds the full credit card and deposit card numbers that requests must echo, a
        // rate rule of 0.006 with incr 0, and single and daily quotas. canUse is spliced in as a
        // bare number.
        return "{\"code\":\"0\",\"data\":{\"isComplement\":1,\"isBind\":1,\"paymentDefendTpye\":0,\"goals\":3,"
                + "\"bankName\":\"招商银行\",\"cardNum\":\"6688\",\"fullCardNum\":\"6225880212346688\","
                + "\"creditCard\":{\"bankName\":\"招商银行\",\"bankCode\":\"CMB\",\"cardNum\":\"6688\",\"fullCardNum\":\"6225880212346688\"},"
                + "\"depositCard\":{\"debitCardBankName\":\"工商银行\",\"debitCardNum\":\"1234\",\"debitFullCardNum\":\"6222020200001234\"},"
                + "\"rateRule\":{\"multi\":\"0.006\",\"incr\":\"0\"},\"couponUseCtr\":{\"canUse\":" + canUse + ",\"useComment\":\"本卡暂不可用\"},"
                + "\"payTypeItems\":[{\"typeId\":1,\"name\":\"储蓄卡\"}],"
                + "\"payBankQuotas\":[{\"type\":1,\"typeName\":\"单笔\",\"amountQuota\":\"50,000.00\"},"
                + "{\"type\":2,\"typeName\":\"单日\",\"amountQuota\":\"100,000.00\"}]}}";
    }

    /** Opens the repayment screen as the bill pages do, with the card's data and an amount. */
    private Activity openRepayment(int canUse, String amount) {
        return openRepayment(renew(canUse), amount);
    }

    /**
     * A bare Activity is built only to capture the intent openImmediateRepayment starts. The
     * repayment activity is then built from that intent, just as the bill pages would start it.
     */
    private Activity openRepayment(String renew, String amount) {
        ImmediateRepaymentBean bean = new JsonGenericsSerializator().deserialize(renew, ImmediateRepaymentBean.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.openImmediateRepayment(from, bean.getData(), "c-1", amount, "1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ImmediateRepaymentActivity.class, intent).setup().get();
    }

    /**
     * Taps the pay button and returns the fragment under the activity's tag. The result is null
     * when the tap opens no dialog, as with an empty amount.
     */
    private DialogFragment payDialog(Activity repayment) throws Exception {
        repayment.findViewById(R.id.dialog_bill_pay_lijizhifu).performClick();
        Screens.waitFor(() -> true);
        return (DialogFragment) repayment.getFragmentManager().findFragmentByTag("ImmediateRepaymentActivity");
    }

    /**
     * The dialog must already be showing. Its button sends the pre-order request.
     */
    private void confirm(DialogFragment dialog) {
        dialog.getDialog().findViewById(R.id.dialog_credit_card_repayment_btn).performClick();
    }

    @Test
    public void repayingWithoutACouponSendsThePreOrderThenPaysWithTheSmsCode() throws Exception {
        server.answer("POST", PRE_ORDER, "{\"code\":\"0\",\"data\":{\"orderId\":\"o-77\",\"uniqueCode\":\"u-9\",\"debitCardMobileNum\":\"138****0000\"}}");
        server.answer("POST", PAY, "{\"code\":\"0\",\"data\":{\"id\":\"o-77\",\"isFirstPay\":\"1\",\"payTime\":\"2026-12-16 10:00\","
                + "\"payType\":\"1\",\"payActualAmount\":\"500.00\",\"payDebitCard\":\"1234\",\"payDebitCardBank\":\"工商银行\",\"payDebitCardName\":\"张三\"}}");
        // With canUse 0 no coupon is applied, so the pre-order's coupon fields stay empty.
        Activity repayment = openRepayment(0, "500");
        // The fee's label explains it in a dialog that its button closes.
        repayment.findViewById(R.id.dialog_bill_pay_handling_fee_string_tv).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手续费说明")));
        Dialog fee = ShadowDialog.getLatestDialog();
        fee.findViewById(R.id.dialog_ok).performClick();
        // The ok button closes the fee dialog at once, with no wait needed.
        assertFalse(fee.isShowing());
        DialogFragment dialog = payDialog(repayment);
        confirm(dialog);
        assertTrue(Screens.waitFor(() -> server.last(PRE_ORDER) != null));
        Map<String, String> form = server.last(PRE_ORDER).form();
        // Without a coupon, both coupon fields are sent as empty strings. payAmount is the amount
        // string as given, and debitCardNo is the deposit card's full number from the renew data.
        assertEquals("", form.get("couponId"));
        assertEquals("", form.get("couponAmount"));
        assertEquals("500", form.get("payAmount"));
        assertEquals("6222020200001234", form.get("debitCardNo"));

        // The pre-order answer's debitCardMobileNum, 138****0000, is passed to the SMS code
        // activity as mobile.
        assertTrue(Screens.waitFor(() -> shadowOf(repayment).peekNextStartedActivity() != null));
        Intent sms = shadowOf(repayment).getNextStartedActivity();
        assertEquals(DialogBankVerificationCode2Activity.class.getName(), sms.getComponent().getClassName());
        assertEquals("138****0000", sms.getStringExtra("mobile"));
        // The SMS result is delivered straight to the dialog fragment with request code 18. It
        // sends the pay request with the code as validatecode and the pre-order's orderId, o-77.
        dialog.onActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("validateCode", "246810"));
        assertTrue(Screens.waitFor(() -> shadowOf(repayment).peekNextStartedActivity() != null));
        Intent result = shadowOf(repayment).getNextStartedActivity();
        assertEquals(RepaymentResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the pay answer's payActualAmount string unchanged.
        assertEquals("500.00", result.getStringExtra("payActualAmount"));
        assertEquals("246810", server.last(PAY).form().get("validatecode"));
        assertEquals("o-77", server.last(PAY).form().get("orderId"));
    }

    @Test
    public void repayingWithACouponSendsTheBestCouponBelowTheAmount() throws Exception {
        // Two coupons, 20 and 50, are offered against 500. The 50 coupon is chosen and shown as
        // -50元, and the pre-order sends it as couponId cp-50 with couponAmount 50.
        server.answer("POST", COUPONS, "{\"code\":\"0\",\"data\":[{\"id\":\"cp-20\",\"couponAmount\":\"20\",\"expireDate\":\"2027-01-31\"},"
                + "{\"id\":\"cp-50\",\"couponAmount\":\"50\",\"expireDate\":\"2027-01-31\"}]}");
        server.answer("POST", PRE_ORDER, "{\"code\":\"0\",\"data\":{\"orderId\":\"o-78\",\"uniqueCode\":\"u-1\"}}");
        Activity repayment = openRepayment(1, "500");
        TextView chosen = (TextView) repayment.findViewById(R.id.dialog_bill_pay_replay_money_string);
        assertTrue(Screens.waitFor(() -> "-50元".contentEquals(chosen.getText())));
        // The coupon list is requested with the credit card's full number from the renew data.
        assertEquals("6225880212346688", server.last(COUPONS).form().get("creditCardNum"));
        confirm(payDialog(repayment));
        // The started activity shows the pre-order has been answered before its form is read.
        assertTrue(Screens.waitFor(() -> shadowOf(repayment).peekNextStartedActivity() != null));
        Map<String, String> form = server.last(PRE_ORDER).form();
        assertEquals("cp-50", form.get("couponId"));
        assertEquals("50", form.get("couponAmount"));
    }

    @Test
    public void anEmptyAmountOpensNoPayment() throws Exception {
        // An empty amount stops at a toast, so no dialog fragment is added and payDialog returns
        // null.
        Activity repayment = openRepayment(0, "");
        assertNull(payDialog(repayment));
        assertEquals("还款金额需大于0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPreOrderShowsTheServersMessageAndAsksForNoCode() throws Exception {
        // A pre-order code other than 0 is a refusal. Its msg becomes the toast and no SMS code
        // activity starts.
        server.answer("POST", PRE_ORDER, "{\"code\":\"30001\",\"msg\":\"储蓄卡余额不足\"}");
        Activity repayment = openRepayment(0, "500");
        confirm(payDialog(repayment));
        assertTrue(Screens.waitFor(() -> "储蓄卡余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(repayment).getNextStartedActivity());
    }

    @Test
    public void aCardWithoutARateRuleShowsTheMinimumFee() throws Exception {
        // Removing the rateRule object from the renew data leaves the fee on 500 at the minimum of
        // 1.00元.
        Activity repayment = openRepayment(renew(0).replace("\"rateRule\":{\"multi\":\"0.006\",\"incr\":\"0\"},", ""), "500");
        TextView fee = (TextView) repayment.findViewById(R.id.dialog_bill_pay_handing_fee_sub_string_tv);
        assertEquals("1.00元", fee.getText().toString());
    }

    @Test
    public void aPaymentTakenWithoutResultDataShowsTheServersMessageAndOpensNoResult() throws Exception {
        server.answer("POST", PRE_ORDER, "{\"code\":\"0\",\"data\":{\"orderId\":\"o-80\",\"uniqueCode\":\"u-3\",\"debitCardMobileNum\":\"138****0000\"}}");
        // A pay answer with code 0 but no data only shows its msg as a toast and opens no result
        // screen.
        server.answer("POST", PAY, "{\"code\":\"0\",\"msg\":\"还款处理中，请稍后查看\"}");
        Activity repayment = openRepayment(0, "500");
        DialogFragment dialog = payDialog(repayment);
        confirm(dialog);
        assertTrue(Screens.waitFor(() -> shadowOf(repayment).peekNextStartedActivity() != null));
        assertEquals(DialogBankVerificationCode2Activity.class.getName(),
                shadowOf(repayment).getNextStartedActivity().getComponent().getClassName());
        dialog.onActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("validateCode", "246810"));
        assertTrue(Screens.waitFor(() -> "还款处理中，请稍后查看".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("o-80", server.last(PAY).form().get("orderId"));
        assertNull(shadowOf(repayment).getNextStartedActivity());
    }

    private static final String UNPAID = path(CardButlerApiUrls.unpaidOrderListUrl);
    private static final String CANCEL = path(CardButlerApiUrls.cancelPayOrderUrl);

    /** Opens the unpaid-order list from the home list's bar and taps its first order. */
    private Activity openFirstUnpaidOrder() throws Exception {
        // The list holds two unpaid orders and an effectiveDuration of 30. The detail path is
        // formatted with the first order's cardId c-1 and id r-1, so only that order's detail is
        // answered.
        server.answer("GET", UNPAID, "{\"code\":\"0\",\"data\":{\"effectiveDuration\":30,\"unpaidOrder\":["
                + "{\"id\":\"r-1\",\"orderId\":\"o-1\",\"cardId\":\"c-1\",\"bankName\":\"招商银行\",\"cardNum\":\"6688\",\"amount\":\"800.00\",\"createTime\":\"2026-12-16 09:00\",\"status\":\"0\"},"
                + "{\"id\":\"r-2\",\"orderId\":\"o-2\",\"cardId\":\"c-2\",\"bankName\":\"中信银行\",\"cardNum\":\"1001\",\"amount\":\"120.00\",\"createTime\":\"2026-12-16 09:05\",\"status\":\"0\"}]}}");
        server.answer("GET", path(String.format(CardButlerApiUrls.payPmentDetailUrl, "c-1", "r-1")),
                "{\"code\":\"0\",\"data\":{\"state\":0,\"channel\":1,\"debitBankName\":\"工商银行\",\"debitCardNo\":\"6222020200001234\","
                + "\"debitCardMobileNum\":\"138****0000\",\"nameOnCard\":\"张三\",\"amount\":\"800.00\",\"couponAmount\":\"0\",\"actualAmount\":\"800.00\","
                + "\"creditCardNo\":\"6225880212346688\",\"bankName\":\"招商银行\",\"orderId\":\"o-1\",\"createTimeFormat\":\"12-16 09:00\","
                + "\"createTimeCN\":\"12月16日 09:00\",\"effectiveTimestamp\":\"0\"}}");
        // The unpaid count of 2 shows the payed_layout bar on the home bill list. The test waits
        // for it before tapping.
        logIn();
        server.answer("GET", path(CardButlerApiUrls.cardListUrl), "{\"code\":\"0\",\"data\":{\"totalAmount\":0,\"loading\":\"0\",\"cards\":[]}}");
        server.answer("GET", path(CardButlerApiUrls.unpaidStatisticsUrl), "{\"code\":\"0\",\"data\":{\"unpaidCount\":2,\"effectiveDuration\":30}}");
        Fragment home = openTab(0);
        Fragment bills = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillListFragment).findFirst().get();
        View bar = bills.getView().findViewById(R.id.payed_layout);
        assertTrue(Screens.waitFor(() -> bar.getVisibility() == View.VISIBLE));
        bar.performClick();
        Activity list = Robolectric.buildActivity(PayedOrderListActivity.class,
                shadowOf(bills.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.payed_list);
        // Two orders give three adapter items, the extra one carrying the 30-minute validity
        // notice. The first order is therefore the child at index 1.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3));
        assertTrue(Screens.texts(rows).contains("待支付订单有效期30分钟，30分钟后自动取消订单"));
        rows.getChildAt(1).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        Activity order = Robolectric.buildActivity(PayedOrderInfoActivity.class, info).setup().get();
        TextView address = (TextView) order.findViewById(R.id.payment_result_address);
        // The address line joins the detail's bankName, the last four digits of creditCardNo and
        // nameOnCard. Waiting for it shows the detail answer has been bound.
        assertTrue(Screens.waitFor(() -> "招商银行(6688)张三".contentEquals(address.getText())));
        return order;
    }

    @Test
    public void payingAnUnpaidOrderSendsTheSmsCodeAndShowsTheResult() throws Exception {
        server.answer("POST", PAY, "{\"code\":\"0\",\"data\":{\"id\":\"o-1\",\"isFirstPay\":\"0\",\"payTime\":\"2026-12-16 09:10\","
                + "\"payType\":\"1\",\"payActualAmount\":\"800.00\",\"payDebitCard\":\"1234\",\"payDebitCardBank\":\"工商银行\",\"payDebitCardName\":\"张三\"}}");
        Activity order = openFirstUnpaidOrder();
        // The pay button starts the SMS code activity synchronously, passing the mobile number
        // from the order's detail.
        order.findViewById(R.id.unpay_order_btn).performClick();
        Intent sms = shadowOf(order).getNextStartedActivity();
        assertEquals(DialogBankVerificationCode2Activity.class.getName(), sms.getComponent().getClassName());
        assertEquals("138****0000", sms.getStringExtra("mobile"));
        // receiveResult hands the code to the order screen's own result handling. A complete pay
        // answer finishes the screen and starts the result screen.
        shadowOf(order).receiveResult(sms, Activity.RESULT_OK, new Intent().putExtra("validateCode", "135790"));
        assertTrue(Screens.waitFor(order::isFinishing));
        assertEquals(RepaymentResultActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals("o-1", server.last(PAY).form().get("orderId"));
        assertEquals("135790", server.last(PAY).form().get("validatecode"));
    }

    @Test
    public void anUnpaidOrderPaidWithoutResultDataShowsTheMessageAndStaysOpen() throws Exception {
        server.answer("POST", PAY, "{\"code\":\"0\",\"msg\":\"还款处理中，请稍后查看\"}");
        Activity order = openFirstUnpaidOrder();
        order.findViewById(R.id.unpay_order_btn).performClick();
        Intent sms = shadowOf(order).getNextStartedActivity();
        shadowOf(order).receiveResult(sms, Activity.RESULT_OK, new Intent().putExtra("validateCode", "135790"));
        assertTrue(Screens.waitFor(() -> "还款处理中，请稍后查看".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("o-1", server.last(PAY).form().get("orderId"));
        // Without result data the order screen neither finishes nor starts another activity.
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItAndARefusalKeepsItOpen() throws Exception {
        // The first cancel answer refuses with code 30002, and the screen stays open. The same
        // button with a success answer then finishes the screen and toasts cancelResMsg.
        server.answer("POST", CANCEL, "{\"code\":\"30002\",\"msg\":\"订单处理中，暂不能取消\"}");
        Activity order = openFirstUnpaidOrder();
        order.findViewById(R.id.cancel_unpay_order_btn).performClick();
        assertTrue(Screens.waitFor(() -> "订单处理中，暂不能取消".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(order.isFinishing());

        server.answer("POST", CANCEL, "{\"code\":\"0\",\"data\":{\"cancelResMsg\":\"订单已取消\"}}");
        order.findViewById(R.id.cancel_unpay_order_btn).performClick();
        assertTrue(Screens.waitFor(order::isFinishing));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("o-1", server.last(CANCEL).form().get("orderId"));
    }

    private static final String GOLD = path(CardButlerApiUrls.redPacketListUrl);
    private static final String REPAY = path(CardButlerApiUrls.repayUrl);

    /**
     * Builds one coupon. In these tests, status 2 with 立即使用 can be used and opens a repayment,
     * while status 3 with 已使用 starts nothing.
     */
    private static String gold(String id, String amount, int status, String statusDesc) {
        return "{\"couponUserId\":\"" + id + "\",\"couponAmount\":\"" + amount + "\",\"couponType\":1,\"couponTypeDesc\":\"还款金\","
                + "\"acquireWay\":1,\"acquireWayDesc\":\"新人礼包\",\"expireTime\":\"2027-01-31\",\"useScope\":1,"
                + "\"useScopeDesc\":\"还款满100元可用\",\"status\":" + status + ",\"statusDesc\":\"" + statusDesc + "\"}";
    }

    /** The coupons page as the mine tab opens it, with an unused and a used coupon. */
    private Activity openCoupons() throws Exception {
        server.answer("GET", GOLD, "{\"code\":\"0\",\"data\":{\"redPacketList\":[" + gold("cu-1", "10", 2, "立即使用")
                + "," + gold("cu-2", "5", 3, "已使用") + "]}}");
        logIn();
        // The coupons screen opens from the mine tab's red package row, and its intent is taken
        // from the hosting activity.
        Fragment mine = openTab(3);
        mine.getView().findViewById(R.id.mine_red_package_layout).performClick();
        Activity coupons = Robolectric.buildActivity(RepaymentGoldActivity.class,
                shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) coupons.findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(rows).contains("已使用")));
        assertTrue(Screens.texts(rows).contains("立即使用"));
        return coupons;
    }

    @Test
    public void usingACouponOpensTheRepaymentWithIt() throws Exception {
        // REPAY answers with canUse 1, so the coupon carried into the repayment can be applied.
        server.answer("GET", REPAY, renew(1));
        Activity coupons = openCoupons();
        RecyclerView rows = (RecyclerView) coupons.findViewById(R.id.rv_list);
        rows.getChildAt(1).findViewById(R.id.tv_used).performClick();
        Screens.waitFor(() -> true);
        // The used coupon in row 1 starts nothing. The always-true wait comes first so that a late
        // start would still be seen.
        assertNull(shadowOf(coupons).getNextStartedActivity());
        rows.getChildAt(0).findViewById(R.id.tv_used).performClick();
        assertTrue(Screens.waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null));
        Intent intent = shadowOf(coupons).getNextStartedActivity();
        Activity repayment = Robolectric.buildActivity(ImmediateRepaymentActivity.class, intent).setup().get();
        // The coupon's amount of 10 shows as -10元 as soon as the screen opens, with no coupon list
        // request needed.
        assertEquals("-10元", ((TextView) repayment.findViewById(R.id.dialog_bill_pay_replay_money_string)).getText().toString());
        ((EditText) repayment.findViewById(R.id.dialog_bill_pay_replay_money)).setText("300");
        // Even after the amount is changed to 300, the pre-order must still send the coupon's
        // couponUserId, cu-1.
        server.answer("POST", PRE_ORDER, "{\"code\":\"0\",\"data\":{\"orderId\":\"o-79\",\"uniqueCode\":\"u-2\"}}");
        confirm(payDialog(repayment));
        assertTrue(Screens.waitFor(() -> server.last(PRE_ORDER) != null && "cu-1".equals(server.last(PRE_ORDER).form().get("couponId"))));
    }

    private static final String CARDS = path(CardButlerApiUrls.repayCardsUrl);

    /**
     * The repayment that a coupon opens, whose bank row opens the sheet of the user's credit
     * cards; returns the sheet once it lists 招商银行.
     */
    private DialogFragment openCardSheet(ActivityController<ImmediateRepaymentActivity> repayment) throws Exception {
        server.answer("GET", CARDS, "{\"code\":\"0\",\"data\":{\"creditCard\":[{\"id\":\"11\",\"bankName\":\"招商银行\","
                + "\"bankCode\":\"CMB\",\"cardNum\":\"6688\",\"fullCardNum\":\"6225880212346688\",\"state\":1}]}}");
        // The bank row opens the card sheet as a DialogFragment under the same tag the pay dialog
        // uses. Its list fills from the CARDS answer.
        repayment.get().findViewById(R.id.bank_name_holder).performClick();
        Screens.waitFor(() -> true);
        DialogFragment sheet = (DialogFragment) repayment.get().getFragmentManager().findFragmentByTag("ImmediateRepaymentActivity");
        View list = sheet.getDialog().findViewById(R.id.dialog_replay_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("招商银行")));
        return sheet;
    }

    /**
     * Returns the controller instead of the activity, so tests can drive its lifecycle and restore
     * state.
     */
    private ActivityController<ImmediateRepaymentActivity> openCouponRepayment() throws Exception {
        server.answer("GET", REPAY, renew(1));
        Activity coupons = openCoupons();
        ((RecyclerView) coupons.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_used).performClick();
        assertTrue(Screens.waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(ImmediateRepaymentActivity.class, shadowOf(coupons).getNextStartedActivity()).setup();
    }

    @Test
    public void theCardSheetEmptiesWhenTheServerNoLongerListsACard() throws Exception {
        ActivityController<ImmediateRepaymentActivity> repayment = openCouponRepayment();
        DialogFragment sheet = openCardSheet(repayment);
        // The user leaves and comes back; the sheet asks again, and the server lists no cards.
        server.answer("GET", CARDS, "{\"code\":\"0\",\"msg\":\"\"}");
        // Clearing the recorded requests means server.last(CARDS) can only be the request sent on
        // return, not the one from opening the sheet.
        server.requests().clear();
        // The full pause-to-resume cycle makes the sheet ask for cards again. An answer with no
        // data must empty its list.
        repayment.pause().stop().restart().start().resume();
        assertTrue(Screens.waitFor(() -> server.last(CARDS) != null));
        View list = sheet.getDialog().findViewById(R.id.dialog_replay_list);
        assertTrue(Screens.waitFor(() -> !Screens.texts(list).contains("招商银行")));
        repayment.pause().stop().destroy();
    }

    @Test
    public void aCardAddedWhileTheRepaymentWaitsBehindClosesTheSheetWithThatCard() throws Exception {
        ActivityController<ImmediateRepaymentActivity> repayment = openCouponRepayment();
        DialogFragment sheet = openCardSheet(repayment);
        RecyclerView list = (RecyclerView) sheet.getDialog().findViewById(R.id.dialog_replay_list);
        // The footer under the cards adds one by hand; that screen covers the repayment, which
        // saves its state.
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout().getChildAt(0).performClick();
        // The repayment is stopped and its state saved while the manual entry screen covers it, as
        // the comment above describes.
        repayment.pause().stop().saveInstanceState(new android.os.Bundle());
        CompletionManualCreditCardActivity manual = next(repayment.get(), CompletionManualCreditCardActivity.class);
        // The bank lookup path is formatted with the typed number. The add answer returns the new
        // card, ending in 5678, with id 31.
        server.answer("POST", path(String.format(CardButlerApiUrls.bankCardCodeUrl, "6225880112345678")),
                "{\"code\":\"0\",\"data\":{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\"}}");
        server.answer("POST", path(CardButlerApiUrls.addCreditCardUrl), "{\"code\":\"0\",\"data\":{\"id\":\"31\",\"bankCode\":\"CMB\","
                + "\"bankName\":\"招商银行\",\"cardNum\":\"5678\",\"fullCardNum\":\"6225880112345678\"}}");
        ((EditText) manual.findViewById(R.id.card_no)).setText("6225880112345678");
        // The test waits for card_info_ok to become enabled after the number is typed, then taps
        // it.
        assertTrue(Screens.waitFor(() -> manual.findViewById(R.id.card_info_ok).isEnabled()));
        manual.findViewById(R.id.card_info_ok).performClick();
        assertTrue(Screens.waitFor(manual::isFinishing));
        // Once the manual screen finishes, the repayment shows the new card as the bank name with
        // 5678. The sheet's fragment is removed from the manager.
        assertEquals("招商银行(5678)", ((TextView) repayment.get().findViewById(R.id.dialog_bill_pay_bankname)).getText().toString());
        assertTrue(Screens.waitFor(() -> repayment.get().getFragmentManager().findFragmentByTag("ImmediateRepaymentActivity") == null));
        repayment.destroy();
    }

    @Test
    public void aRefusedCouponShowsTheServersMessage() throws Exception {
        server.answer("GET", REPAY, "{\"code\":\"40001\",\"msg\":\"请先添加信用卡\"}");
        Activity coupons = openCoupons();
        ((RecyclerView) coupons.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_used).performClick();
        // A REPAY answer with a code other than 0 becomes a toast, and no repayment activity
        // starts.
        assertTrue(Screens.waitFor(() -> "请先添加信用卡".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(coupons).getNextStartedActivity());
    }
}
