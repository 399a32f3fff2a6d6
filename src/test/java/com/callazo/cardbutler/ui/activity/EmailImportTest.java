/*
 * Robolectric tests of importing bills from a mailbox and of refreshing a card whose bill came
 * from one. Two tests tap the email entry on the import choice and on the manual add screen and
 * check where each leads. One of them catches the sticky LoanTestImportSuccessEventBus through
 * ImportSuccess. The other two open card c-7's bill detail through openDetail and tap refresh.
 * They count detail requests with detailLoads: a successful refresh shows a second load, while a
 * failed one sends a stop request and no reload. DETAIL, detail() and openDetail are
 * package-visible, so other tests in this package can open the same screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing bills from a mailbox through the Moxie service, and refreshing a mailbox card. */
@RunWith(RobolectricTestRunner.class)
public class EmailImportTest extends AppTest {

    /**
     * The path is formatted with c-7, the same id openDetail puts in the intent's cardId extra, so
     * the screen's request matches this answer.
     */
    static final String DETAIL = path(String.format(CardButlerApiUrls.billDetailUrl, "c-7"));
    private static final String FRESH = path(CardButlerApiUrls.freshEmailBillUrl);

    /** A bill detail answer for card c-7, from a mailbox (source 2) or a bank login (source 1). */
    static String detail(String source) {
        // source is inserted as given. mailSender is the value the refresh tests expect to see
        // posted as emailAccount.
        return "{\"code\":\"0\",\"data\":{\"cardId\":\"c-7\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"cardNum\":\"5678\","
                + "\"fullCardNum\":\"6225880112345678\",\"source\":\"" + source + "\",\"channel\":\"2\",\"mailSender\":\"bill@cmb.example\","
                + "\"loading\":\"0\",\"isComplement\":0,\"fullPay\":\"2\",\"isCurrentFlag\":\"1\",\"minPayment\":\"120.00\","
                + "\"details\":[]}}";
    }

    /** The bill detail of card c-7 as the home list opens it, once its bill has loaded. */
    static BillDetailActivity openDetail(String source) throws Exception {
        logIn();
        server.answer("GET", DETAIL, detail(source));
        // The auth status path is formatted with the same bank code as bankCode in the detail
        // answer, so the screen's follow-up request is answered.
        server.answer("GET", path(String.format(CardButlerApiUrls.protocolAuthStatusUrl, "CMB")),
                "{\"code\":\"0\",\"data\":{\"auth\":\"1\"}}");
        // Clearing the recorded requests after logIn makes detailLoads count only this screen's
        // loads: 1 after opening, 2 after a successful refresh.
        server.requests().clear();
        BillDetailActivity detail = start(BillDetailActivity.class, new Intent().putExtra("cardId", "c-7"));
        TextView bank = (TextView) detail.findViewById(R.id.tv_card_type);
        // The bank name appears only once the first detail answer is bound, so the caller gets a
        // fully loaded screen.
        assertTrue(Screens.waitFor(() -> "招商银行".equals(bank.getText().toString())));
        return detail;
    }

    private static long detailLoads() {
        // Matches on the exact path, so only bill detail requests for c-7 are counted.
        return server.requests().stream().filter(r -> r.path.equals(DETAIL)).count();
    }

    /** Hears the event on which the home list reloads after an import. */
    public static class ImportSuccess {
        /**
         * Stays null until EventBus delivers an event, so a non-null value proves the event was
         * posted.
         */
        LoanTestImportSuccessEventBus event;

        /**
         * With sticky = true, an event posted before registration is still delivered when the
         * subscriber registers.
         */
        @Subscribe(sticky = true)
        public void onEvent(LoanTestImportSuccessEventBus event) {
            this.event = event;
        }
    }

    @Test
    public void anEmailImportFromTheImportChoiceEndsOnTheHomeTab() throws Exception {
        logIn();
        ImportBillActivity choice = start(ImportBillActivity.class, new Intent());
        choice.findViewById(R.id.import_bill_email_add_layout).performClick();
        assertTrue(Screens.waitFor(choice::isFinishing));
        Intent home = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Index 0 selects the home tab. The default of -1 makes a missing extra fail the check.
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
    }

    @Test
    public void aDoneEmailImportFromTheAddScreenTellsTheHomeListToReload() throws Exception {
        logIn();
        ImportSuccess heard = new ImportSuccess();
        EventBus.getDefault().register(heard);
        ImportBillManualActivity add = start(ImportBillManualActivity.class, new Intent());
        add.findViewById(R.id.import_bill_email_add_layout).performClick();
        assertTrue(Screens.waitFor(add::isFinishing));
        // Unregistering and removing the sticky event before the assertions keeps the event from
        // reaching later tests, even when an assertion below fails.
        EventBus.getDefault().unregister(heard);
        EventBus.getDefault().removeStickyEvent(LoanTestImportSuccessEventBus.class);
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(heard.event);
    }

    @Test
    public void aMailboxCardRefreshesWithItsSavedSignInAndReloadsItsBill() throws Exception {
        // The answer carries an account but empty passwords. The refresh still ends in a second
        // detail load.
        server.answer("POST", FRESH, "{\"code\":\"0\",\"data\":{\"emailAccount\":\"zhang@mail.example\","
                + "\"emailPass\":\"\",\"emailUniquePass\":\"\"}}");
        openDetail("2").findViewById(R.id.img_refresh).performClick();
        assertTrue(Screens.waitFor(() -> detailLoads() == 2));
        // The account posted is the card's mailSender from the detail answer, not the emailAccount
        // in the refresh answer.
        assertEquals("bill@cmb.example", server.last(FRESH).form().get("emailAccount"));
    }

    @Test
    public void aMailboxRefreshWithoutItsSignInIsReportedAsFailed() throws Exception {
        // A 500 to the refresh is treated as a missing sign-in. The screen posts to the stop path
        // with the mailSender as the account and does not reload the bill, so detailLoads stays 1.
        server.answer("POST", FRESH, 500);
        String stop = path(CardButlerApiUrls.stopEmailFreshUrl);
        openDetail("2").findViewById(R.id.img_refresh).performClick();
        assertTrue(Screens.waitFor(() -> server.last(stop) != null));
        assertEquals("bill@cmb.example", server.last(stop).form().get("emailAccount"));
        assertEquals(1, detailLoads());
    }
}
