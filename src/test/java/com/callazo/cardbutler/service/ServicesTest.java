/*
 * Checks that the polling service carries a card's refresh from the gateway request, through
 * status polls, to success or failure. Before each test a main screen is built, both started
 * services are run, and a card in the REFRESHING state is put into the shared
 * PollingVar.refreshBeans map. Afterwards the poller is destroyed and the card is removed, so no
 * later test sees either. refresh posts the event the bill screens post and waits until the card
 * leaves REFRESHING. It advances the main looper four seconds so that a delayed poll can run.
 */
package com.callazo.cardbutler.service;

import android.os.Looper;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.model.eventbus.FreeSecretLoginEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {

    private static final String GATEWAY = path(CardButlerApiUrls.createGatewayUrl);
    private static final String STATUS = path(CardButlerApiUrls.cardStatusUrl);
    private static final String CARD = "card-8841";

    private PollServerV2 poll;
    private RefreshBean card;

    /**
     * Builds a successful answer whose inner code is the given one, with task key task-2 for this
     * card. In these tests 120 from the gateway leads on to a status poll, and 0 from the poll
     * ends in SUCCESS.
     */
    private static String task(String code) {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"code\":\"" + code + "\",\"taskKey\":\"task-2\",\"cardId\":\""
                + CARD + "\",\"channel\":\"2\",\"source\":\"1\"}}";
    }

    /** The main screen starts both services; the bill screens mark a card as refreshing. */
    @Before
    public void startServices() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Asserted non-null, so a service the main screen did not start fails here rather than in
        // the tests.
        poll = Screens.runStartedService(PollServerV2.class);
        assertNotNull(poll);
        assertNotNull(Screens.runStartedService(UpgrageServer.class));
        card = new RefreshBean();
        card.setCardId(CARD);
        card.setTaskKey("task-1");
        card.setState(RefreshState.REFRESHING);
        // The map is static and shared with the service, which is why stopPolling removes the card
        // again.
        PollingVar.refreshBeans.put(CARD, card);
    }

    @After
    public void stopPolling() {
        poll.onDestroy();
        PollingVar.refreshBeans.remove(CARD);
    }

    /** Asks for the card's refresh as the bill screens do, and lets the polling run. */
    private void refresh() throws Exception {
        EventBus.getDefault().post(new FreeSecretLoginEventBus(CARD, "CMB", "6225880112345678"));
        // First waits up to 1000 for the gateway call and a state change. If the card is still
        // refreshing, the looper is advanced four seconds so a scheduled poll fires, and the last
        // wait catches its result.
        Screens.waitFor(() -> server.last(GATEWAY) != null && card.getState() != RefreshState.REFRESHING, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.waitFor(() -> card.getState() != RefreshState.REFRESHING);
    }

    @Test
    public void aRunningRefreshIsPolledUntilTheServerReportsTheBillImported() throws Exception {
        server.answer("POST", GATEWAY, task("120"));
        server.answer("POST", STATUS, task("0"));
        refresh();
        assertEquals(RefreshState.SUCCESS, card.getState());
        // The card number from the event reaches the gateway as the form field cardNum. The status
        // poll sends JSON carrying the task key the gateway returned, and that key, task-2, also
        // replaces the card's task-1.
        assertEquals("6225880112345678", server.last(GATEWAY).form().get("cardNum"));
        JSONObject polled = new JSONObject(server.last(STATUS).body);
        assertEquals("task-2", polled.getString("taskKey"));
        assertEquals(CARD, polled.getString("cardId"));
        assertEquals("task-2", card.getTaskKey());
    }

    @Test
    public void aGatewayErrorOrAFailedPollMarksTheRefreshFailed() throws Exception {
        // A 500 from the gateway fails the refresh before any status poll is sent.
        server.answer("POST", GATEWAY, 500);
        refresh();
        assertEquals(RefreshState.FAILED, card.getState());

        // The card is reset to REFRESHING so the second run's end can be seen. A non-zero outer
        // code from the status call fails it, after the poll has sent task-2.
        card.setState(RefreshState.REFRESHING);
        server.answer("POST", GATEWAY, task("120"));
        server.answer("POST", STATUS, "{\"code\":\"1\",\"msg\":\"busy\"}");
        refresh();
        assertTrue(server.last(STATUS).body.contains("task-2"));
        assertEquals(RefreshState.FAILED, card.getState());
    }
}
