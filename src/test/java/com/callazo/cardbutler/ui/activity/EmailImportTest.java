package com.callazo.cardbutler.ui.activity;

import android.content.Intent;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.model.eventbus.LoanTestImportSuccessEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Importing bills from a mailbox through the Moxie service, and refreshing a mailbox card. */
@RunWith(RobolectricTestRunner.class)
public class EmailImportTest extends AppTest {

    static final String DETAIL = path(String.format(CardButlerApiUrls.billDetailUrl, "c-7"));
    private static final String FRESH = path(CardButlerApiUrls.freshEmailBillUrl);

    /** A bill detail answer for card c-7, from a mailbox (source 2) or a bank login (source 1). */
    static String detail(String source) {
        return "{\"code\":\"0\",\"data\":{\"cardId\":\"c-7\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"cardNum\":\"5678\","
                + "\"fullCardNum\":\"6225880112345678\",\"source\":\"" + source + "\",\"channel\":\"2\",\"mailSender\":\"bill@cmb.example\","
                + "\"loading\":\"0\",\"isComplement\":0,\"fullPay\":\"2\",\"isCurrentFlag\":\"1\",\"minPayment\":\"120.00\","
                + "\"details\":[]}}";
    }

    /** The bill detail of card c-7 as the home list opens it, once its bill has loaded. */
    static BillDetailActivity openDetail(String source) throws Exception {
        logIn();
        server.answer("GET", DETAIL, detail(source));
        server.answer("GET", path(String.format(CardButlerApiUrls.protocolAuthStatusUrl, "CMB")),
                "{\"code\":\"0\",\"data\":{\"auth\":\"1\"}}");
        server.requests().clear();
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("cardId", "c-7")).setup().get();
        assertTrue(Screens.waitFor(() -> detail.findViewById(R.id.img_refresh).getVisibility() == android.view.View.VISIBLE
                && server.last(DETAIL) != null));
        return detail;
    }

    private static long detailLoads() {
        return server.requests().stream().filter(r -> r.path.equals(DETAIL)).count();
    }

    @Test
    public void anEmailImportFromTheImportChoiceEndsOnTheHomeTab() throws Exception {
        logIn();
        ImportBillActivity choice = Robolectric.buildActivity(ImportBillActivity.class).setup().get();
        choice.findViewById(R.id.import_bill_email_add_layout).performClick();
        assertTrue(Screens.waitFor(choice::isFinishing));
        Intent home = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
    }

    @Test
    public void aDoneEmailImportFromTheAddScreenTellsTheHomeListToReload() throws Exception {
        logIn();
        EventBus.getDefault().removeStickyEvent(LoanTestImportSuccessEventBus.class);
        ImportBillManualActivity add = Robolectric.buildActivity(ImportBillManualActivity.class).setup().get();
        add.findViewById(R.id.import_bill_email_add_layout).performClick();
        assertTrue(Screens.waitFor(add::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(EventBus.getDefault().removeStickyEvent(LoanTestImportSuccessEventBus.class));
    }

    @Test
    public void aMailboxCardRefreshesWithItsSavedSignInAndReloadsItsBill() throws Exception {
        server.answer("POST", FRESH, "{\"code\":\"0\",\"data\":{\"emailAccount\":\"zhang@mail.example\","
                + "\"emailPass\":\"\",\"emailUniquePass\":\"\"}}");
        openDetail("2").findViewById(R.id.img_refresh).performClick();
        assertTrue(Screens.waitFor(() -> detailLoads() == 2));
        assertEquals("bill@cmb.example", server.last(FRESH).form().get("emailAccount"));
    }

    @Test
    public void aMailboxRefreshWithoutItsSignInIsReportedAsFailed() throws Exception {
        server.answer("POST", FRESH, 500);
        String stop = path(CardButlerApiUrls.stopEmailFreshUrl);
        openDetail("2").findViewById(R.id.img_refresh).performClick();
        assertTrue(Screens.waitFor(() -> server.last(stop) != null));
        assertEquals("bill@cmb.example", server.last(stop).form().get("emailAccount"));
        assertEquals(1, detailLoads());
    }
}
