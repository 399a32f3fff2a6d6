/*
 * Robolectric tests for the loans tab and the partner-credit screens. The loans tab page comes
 * from the server and can show a failed-loan bar. The borrow-to-repay flow covers choosing cards,
 * creating the order, handing off to the SDK, the order detail list and the failed-loan error
 * screen. Partner credits are tested in the home bill list and in the mine tab's entrance list.
 * Each test first registers JSON answers on the shared fake server for the paths the screens call,
 * then drives the views by tapping them. The helpers chain into each other: openLoans leads to
 * borrowToRepay, which leads to openGeneration, so later tests build on the setup of earlier ones.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.megvii.demo.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoansTest extends AppTest {
    private static final String PAGE = path(CardButlerApiUrls.wiseNewIndexUrl);
    private static final String HINT = path(CardButlerApiUrls.loanOrderUrl);
    private static final String CERT = path(CardButlerApiUrls.defendGetCertUrl);
    private static final String LOAN = path(CardButlerApiUrls.immediLoanUrl);
    private static final String CREDIT_CARDS = path(CardButlerApiUrls.userPayCardsUrl);
    private static final String DEBIT_CARDS = path(CardButlerApiUrls.bindCardInfoUrl);
    private static final String ORDER = path(CardButlerApiUrls.borrowCreateOrderUrl);
    /**
     * A literal path, since it is not built from CardButlerApiUrls like the others.
     */
    private static final String SDK = "/api/sdk/sdkqueryRegActivateAndProtocolVersion";

    /**
     * Builds a loans-page answer with two tags. The tab shows one label per tag, so the tests
     * expect a child count of 2.
     */
    private static String page(int state, String amt) {
        return "{\"code\":\"0\",\"data\":{\"state\":" + state + ",\"amt\":\"" + amt + "\",\"clerk\":\"最高可借额度(元)\","
                + "\"bntNote\":\"立即激活\",\"loanPaymentNote\":\"借钱还信用卡\",\"pettyMoneyNote\":\"备用金攻略\","
                + "\"tags\":[{\"name\":\"日息低至0.03%\"},{\"name\":\"最快3分钟到账\"}],\"invite\":\"邀请好友得奖励\"}}";
    }

    /**
     * Builds a loan answer whose only varying part is status. The same body serves both the hint
     * GET and the immediate-loan POST. cardId "c-1" and the card numbers in it pick the cards that
     * the generation and error screens show.
     */
    private static String hint(String status) {
        return "{\"code\":\"0\",\"data\":{\"status\":\"" + status + "\",\"cardId\":\"c-1\",\"grantAmount\":\"20000\","
                + "\"fullCardNumT\":\"6225880212346688\",\"errorMsg\":\"银行卡余额不足，放款失败\",\"errorTime\":\"2026-12-15 18:00\","
                + "\"recommendMsg\":\"可使用储蓄卡还款\",\"creditNo\":\"6688\",\"debitNo\":\"1234\"}}";
    }

    /** The loans tab as a signed-in user opens it. */
    private Fragment openLoans(String page, String hint) throws Exception {
        logIn();
        server.answer("POST", PAGE, page);
        server.answer("GET", HINT, hint);
        // The cert answer reports the user as already certified, so tapping on the loans tab does
        // not detour to the real-name check.
        server.answer("POST", CERT, "{\"code\":\"0\",\"data\":{\"isCertification\":1,\"encryptData\":\"enc-1\",\"signData\":\"sig-1\"}}");
        return openTab(1);
    }

    @Test
    public void theLoansTabShowsTheServersPageAndTheFailedLoansBar() throws Exception {
        Fragment loans = openLoans(page(2, "20000"), hint("60006"));
        View root = loans.getView();
        TextView amount = (TextView) root.findViewById(R.id.amt_content);
        assertTrue(Screens.waitFor(() -> amount.getText().length() > 0));
        // With state 2, the amount "20000" is formatted with grouping and two decimals, giving
        // "20,000.00".
        assertEquals("20,000.00", amount.getText().toString());
        assertEquals("立即激活", ((TextView) root.findViewById(R.id.bntNote)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) root.findViewById(R.id.loans_labels)).getChildCount());
        assertEquals("邀请好友得奖励", ((TextView) root.findViewById(R.id.invite_text)).getText().toString());
        assertTrue(Screens.waitFor(() -> root.findViewById(R.id.top_hint).getVisibility() == View.VISIBLE));
        // Status 60006 from the hint request shows the top bar with this fixed text.
        assertEquals("额度激活被拒，已匹配新的借款，重新激活", ((TextView) root.findViewById(R.id.top_hint_text)).getText().toString());
        // Every loans-page request carries this channel value in its form.
        assertEquals("wkbyj001", server.last(PAGE).form().get("channel"));
    }

    @Test
    public void anUnactivatedStateShowsTheAmountAsGivenAndAFailedHintShowsNoBar() throws Exception {
        Fragment loans = openLoans(page(0, "最高20万"), "{\"code\":\"1\",\"msg\":\"无订单\"}");
        View root = loans.getView();
        TextView amount = (TextView) root.findViewById(R.id.amt_content);
        // With state 0 the amount string is shown exactly as given, even though it is not a
        // number.
        assertTrue(Screens.waitFor(() -> "最高20万".contentEquals(amount.getText())));
        // This waits until the hint request has been made, so the GONE check below runs after the
        // failed hint has been handled rather than before it.
        assertTrue(Screens.waitFor(() -> server.last(HINT) != null));
        assertEquals(View.GONE, root.findViewById(R.id.top_hint).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.loans_labels).getVisibility());
    }

    /** Taps "borrow to repay" on the loans tab and returns the screen the server's state opens. */
    private Activity borrowToRepay(String status) throws Exception {
        // The LOAN answer is registered before the tab opens. The hint itself answers 60000, so
        // only this answer's status decides which screen the tap opens.
        server.answer("POST", LOAN, hint(status));
        Fragment loans = openLoans(page(2, "20000"), hint("60000"));
        loans.getView().findViewById(R.id.replacement_introduce).performClick();
        Activity main = loans.getActivity();
        assertTrue(Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent next = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private Activity openGeneration() throws Exception {
        // The card the hint names, c-1, is listed second. The screen showing it proves that the
        // card is chosen by id and not taken from the top of the list.
        server.answer("POST", CREDIT_CARDS, "{\"code\":\"0\",\"data\":{\"creditCard\":["
                + "{\"id\":\"c-2\",\"bankName\":\"中信银行\",\"bankCode\":\"CITIC\",\"cardNum\":\"1001\",\"fullCardNum\":\"6226890012341001\",\"isComplement\":0},"
                + "{\"id\":\"c-1\",\"bankName\":\"招商银行\",\"bankCode\":\"CMB\",\"cardNum\":\"6688\",\"fullCardNum\":\"6225880212346688\",\"isComplement\":0}]}}");
        server.answer("GET", DEBIT_CARDS, "{\"code\":\"0\",\"data\":[{\"debitCardBankCode\":\"ICBC\",\"debitCardBankName\":\"工商银行\","
                + "\"debitCardNum\":\"1234\",\"debitFullCardNum\":\"6222020200001234\",\"payBankQuotas\":["
                + "{\"type\":1,\"typeName\":\"单笔\",\"amountQuota\":\"50,000.00\"},{\"type\":2,\"typeName\":\"单日\",\"amountQuota\":\"100,000.00\"}]}]}");
        Activity generation = borrowToRepay("60000");
        assertTrue(generation instanceof GenerationActivity);
        TextView credit = (TextView) generation.findViewById(R.id.credit_card_list);
        assertTrue(Screens.waitFor(() -> "招商银行（6688）".contentEquals(credit.getText())));
        // The order is sent only once the debit card's limits have been read.
        TextView debit = (TextView) generation.findViewById(R.id.debitCardList);
        assertTrue(Screens.waitFor(() -> "工商银行（1234）".contentEquals(debit.getText())));
        // The limit text comes from the hint's grantAmount, 20000, formatted as in the loans tab.
        assertEquals("本次最高可借￥20,000.00还信用卡", ((TextView) generation.findViewById(R.id.loans_limit)).getText().toString());
        ((EditText) generation.findViewById(R.id.input_money)).setText("3000");
        // Ticks the policy box so that the later tap on next is not stopped by the terms check.
        generation.findViewById(R.id.policy_select).performClick();
        Screens.waitFor(() -> true);
        return generation;
    }

    @Test
    public void borrowingToRepayCreatesTheOrderOpensTheSdkPageAndCloses() throws Exception {
        // jsonData is a JSON string nested inside the JSON answer. Its orderId "b-31" has to reach
        // the SDK request body, as the last assertion checks.
        server.answer("POST", ORDER, "{\"code\":\"0\",\"data\":{\"jsonData\":\"{\\\"orderId\\\":\\\"b-31\\\",\\\"purpose\\\":\\\"1\\\"}\"}}");
        server.answer("POST", SDK, "{\"code\":\"S\",\"msg\":\"成功\",\"popup\":\"0\",\"userId\":1001,"
                + "\"userIdentityIdCard\":true,\"userIdentityFaceId\":true}");
        Activity generation = openGeneration();
        generation.findViewById(R.id.next).performClick();
        assertTrue(Screens.waitFor(generation::isFinishing));
        Map<String, String> form = server.last(ORDER).form();
        assertEquals("3000", form.get("amount"));
        // The order carries the full card numbers from the card lists and not the four-digit
        // endings shown on screen.
        assertEquals("6225880212346688", form.get("creditCardNo"));
        assertEquals("6222020200001234", form.get("debitCardNo"));
        assertEquals(WebActivity.class.getName(), shadowOf(generation).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes with result code 101 after starting the SDK web page.
        assertEquals(101, shadowOf(generation).getResultCode());
        assertTrue(server.last(SDK).body.contains("b-31"));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndStays() throws Exception {
        // A non-zero order code leaves the screen open and shows the server's msg as a toast.
        server.answer("POST", ORDER, "{\"code\":\"70001\",\"msg\":\"今日借款次数已达上限\"}");
        Activity generation = openGeneration();
        generation.findViewById(R.id.next).performClick();
        assertTrue(Screens.waitFor(() -> "今日借款次数已达上限".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(generation.isFinishing());
    }

    @Test
    public void theDetailListsTheBorrowingOrders() throws Exception {
        server.answer("POST", path(CardButlerApiUrls.borrowOrderDetailUrl), "{\"code\":\"0\",\"data\":["
                + "{\"debitBankName\":\"工商银行\",\"creditCardNum\":\"6688\",\"amount\":\"3000\",\"status\":\"1\",\"createTime\":\"2026-12-15 10:00\",\"remark\":\"\"},"
                + "{\"debitBankName\":\"工商银行\",\"creditCardNum\":\"1001\",\"amount\":\"800\",\"status\":\"2\",\"createTime\":\"2026-12-14 09:00\",\"remark\":\"放款失败\"}]}");
        Activity generation = openGeneration();
        // The title bar's extra button opens the order detail list. Its intent is then started by
        // hand with Robolectric.
        generation.findViewById(R.id.titlerbar_extra_cash_tv).performClick();
        Intent next = shadowOf(generation).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(GenerationDetailActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.generation_list);
        // The test waits on the second row's "800元", so both rows are bound before the first row's
        // texts are checked.
        assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("800元")));
        // The row title joins the debit bank name with the credit card's ending in brackets, and
        // the amount gets the 元 suffix.
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("借钱还款至工商银行(6688)", "3000元")));
    }

    @Test
    public void aFailedLoanOpensTheErrorScreenWhichRepaysFromTheDebitCard() throws Exception {
        // The renew path is built from cardID c-1, the card in the hint. The request fails, so the
        // debit-repay tap has to stop at the toast.
        server.answer("GET", path(CardButlerApiUrls.cardRenewUrl.replace("{cardID}", "c-1")), "{\"code\":\"10001\",\"msg\":\"卡片信息已失效\"}");
        Activity error = borrowToRepay("60008");
        assertTrue(error instanceof GenerationErrorActivity);
        // The error screen takes the reason from errorMsg and the card ending from creditNo in the
        // hint.
        assertEquals("银行卡余额不足，放款失败", ((TextView) error.findViewById(R.id.g_reason)).getText().toString());
        assertEquals("还款至信用卡(6688)", ((TextView) error.findViewById(R.id.credit_card_info)).getText().toString());
        assertEquals(View.GONE, error.findViewById(R.id.debit_contain).getVisibility());
        // Opening the error screen reports the failure to the server by itself, without any tap.
        assertTrue(Screens.waitFor(() -> server.last(path(CardButlerApiUrls.borrowUpdateFailUrl)) != null));
        error.findViewById(R.id.debit_payment).performClick();
        assertTrue(Screens.waitFor(() -> "卡片信息已失效".equals(ShadowToast.getTextOfLatestToast())));
        // A failed renew starts no further screen.
        assertNull(shadowOf(error).getNextStartedActivity());
    }

    private static final String CREDITS = path(CardButlerApiUrls.oneCardCreditUrl);
    private static final String YB_LOGIN = path(CardButlerApiUrls.ybCardLogin2Url);

    /** The home tab's bill list of a signed-in user with no cards of their own. */
    private RecyclerView openHomeList(String credits) throws Exception {
        logIn();
        server.answer("GET", path(CardButlerApiUrls.couponUserInfoUrl), "{\"code\":\"0\",\"data\":{\"realName\":\"张三\",\"mobile\":\"13800001001\"}}");
        // An empty cards list, so the home tab's list holds only the credit rows.
        server.answer("GET", path(CardButlerApiUrls.cardListUrl), "{\"code\":\"0\",\"data\":{\"totalAmount\":0,\"loading\":\"0\",\"cards\":[]}}");
        server.answer("GET", CREDITS, credits);
        Fragment home = openTab(0);
        // The bill list is a child fragment of the home tab, so it is looked up by type in the
        // home fragment's child manager.
        Fragment bills = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.callazo.cardbutler.ui.fragment.BillListFragment).findFirst().get();
        return (RecyclerView) bills.getView().findViewById(R.id.rv_list);
    }

    // A tall screen, so the home list's rows all show under its header.
    @Test
    @Config(qualifiers = "h4000dp")
    public void theHomeListShowsThePartnerCreditsAndOpensTheirLoanPage() throws Exception {
        // The login URL points back at the fake server, so the test can compare the exact URL that
        // the web screen receives.
        server.answer("POST", YB_LOGIN, "{\"code\":\"0\",\"data\":{\"url\":\"" + server.url() + "/h5/yb/loan\"}}");
        RecyclerView list = openHomeList("{\"code\":\"0\",\"data\":{\"credits\":["
                + "{\"type\":\"3\",\"typeName\":\"亿贝卡\",\"state\":1,\"loanAmt\":\"8000\",\"repayAmt\":\"0\",\"haveExceed\":0},"
                + "{\"type\":\"1\",\"typeName\":\"万卡普卡\",\"state\":1,\"loanAmt\":\"5000\",\"repayAmt\":\"0\",\"haveExceed\":0}]}}");
        // The wait is on the row listed second, so both rows are in place before the first one is
        // read.
        assertTrue(Screens.waitFor(() -> Screens.rowWith(list, "万卡普卡") != null));
        View yb = Screens.rowWith(list, "亿贝卡");
        assertEquals("8,000.00", ((TextView) yb.findViewById(R.id.wanka_loan_amount_tv)).getText().toString());
        yb.findViewById(R.id.wanka_loan_btn).performClick();
        Activity main = (Activity) list.getContext();
        assertTrue(Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/h5/yb/loan", web.getStringExtra("url"));
        // The login form sends type "1" for this row, which is not the same value as the credit's
        // own type "3".
        assertEquals("1", server.last(YB_LOGIN).form().get("type"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aRefusedPartnerLoginShowsTheServersMessage() throws Exception {
        // A non-zero code shows the server's msg and opens no web page.
        server.answer("POST", YB_LOGIN, "{\"code\":\"20001\",\"msg\":\"亿贝卡暂未开放\"}");
        RecyclerView list = openHomeList("{\"code\":\"0\",\"data\":{\"credits\":["
                + "{\"type\":\"3\",\"typeName\":\"亿贝卡\",\"state\":1,\"loanAmt\":\"8000\",\"repayAmt\":\"0\"}]}}");
        assertTrue(Screens.waitFor(() -> Screens.rowWith(list, "亿贝卡") != null));
        Screens.rowWith(list, "亿贝卡").findViewById(R.id.wanka_loan_btn).performClick();
        assertTrue(Screens.waitFor(() -> "亿贝卡暂未开放".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    private static final String ENTRANCE = path(CardButlerApiUrls.oneCardEntranceUrl);

    /** The partner-card entrance list as the mine tab opens it. */
    private Activity openEntrance() throws Exception {
        logIn();
        Fragment mine = openTab(3);
        mine.getView().findViewById(R.id.mine_wanka_layout).performClick();
        // The mine tab starts the entrance screen through an intent, which the test then builds by
        // hand with Robolectric.
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(EntranceActivity.class, next).setup().get();
    }

    @Test
    public void theEntranceListOpensAPartnerBillPage() throws Exception {
        server.answer("GET", ENTRANCE, "{\"code\":\"0\",\"data\":[{\"name\":\"万卡账单\",\"type\":\"2\"},{\"name\":\"亿贝卡账单\",\"type\":\"3\"}]}");
        // The login path is formatted with "2", the type of the 万卡账单 row that is tapped below.
        server.answer("GET", path(String.format(CardButlerApiUrls.primeUnionLoginUrl, "2")),
                "{\"code\":\"0\",\"data\":{\"url\":\"" + server.url() + "/h5/wanka/bill\"}}");
        Activity entrance = openEntrance();
        RecyclerView list = (RecyclerView) entrance.findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> Screens.rowWith(list, "亿贝卡账单") != null));
        Screens.rowWith(list, "万卡账单").performClick();
        Intent next = shadowOf(entrance).getNextStartedActivity();
        Activity bill = Robolectric.buildActivity(WankaBillDetailActivity.class, next).setup().get();
        // The bill page uses the tapped row's name as its title.
        assertEquals("万卡账单", ((TextView) bill.findViewById(R.id.title_bar_title_tv)).getText().toString());
        bill.findViewById(R.id.wanka_bill_layout).performClick();
        assertTrue(Screens.waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null));
        assertEquals(server.url() + "/h5/wanka/bill", shadowOf(bill).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anEntranceErrorSaysTheNetworkFailed() throws Exception {
        // The fake server answers with HTTP status 500 instead of a JSON body.
        server.answer("GET", ENTRANCE, 500);
        Activity entrance = openEntrance();
        assertTrue(Screens.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
        // After the error, the list stays empty.
        assertEquals(0, ((RecyclerView) entrance.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
