/*
 * Tests the home tab's card list: an imported card and a card added by hand are drawn from one
 * card-list answer, and a pull on the list's refresh layout sends the card-list request once more.
 * Requests are counted by path on the shared test server. Touches are synthesized as raw motion
 * events on the list's parent.
 */
package com.callazo.cardbutler.ui.fragment;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillListFragmentTest extends AppTest {

    private static final String CARD_LIST = path(CardButlerApiUrls.cardListUrl);

    /** An imported card (source "1") and a card added by hand (source "3"). */
    private static final String CARDS = "{\"code\":\"0\",\"msg\":\"成功\",\"data\":{\"totalAmount\":1580.20,"
            + "\"loading\":\"0\",\"taskKey\":\"\",\"source\":\"1\",\"channel\":\"1\",\"cards\":["
            + "{\"cardId\":\"c1\",\"source\":\"1\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"cardNum\":\"6225\","
            + "\"differDay\":\"5\",\"differDayDescNew\":\"5天后到期\",\"currentOverDayNew\":\"还款日 06-15\","
            + "\"shouldRepayAmountCNNew\":\"¥1,280.20\",\"isOverDue\":\"0\",\"loading\":\"0\",\"isCurrentFlag\":1},"
            + "{\"cardId\":\"c2\",\"source\":\"3\",\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"cardNum\":\"9558\","
            + "\"paymentDueDateCN\":\"每月20日\",\"loading\":\"0\"}]}}";

    /**
     * Counts the recorded requests whose path is the card-list path.
     */
    private int cardListRequests() {
        return (int) server.requests().stream().filter(r -> r.path.equals(CARD_LIST)).count();
    }

    /**
     * Builds an event at the view's horizontal centre and the given y, dispatches it, then
     * recycles it.
     */
    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theHomeTabDrawsAnImportedAndAManualCardAndAPullLoadsThemAgain() throws Exception {
        // The tab-bar visibility request fails with HTTP 500, and the card list must draw
        // regardless.
        server.answer("POST", path(CardButlerApiUrls.tablebarVisibleUrl), 500);
        server.answer("GET", CARD_LIST, CARDS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View window = main.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(window).contains("招商银行")));
        List<String> texts = Screens.texts(window);
        assertTrue(texts.toString(), texts.containsAll(List.of("6225", "5天后到期", "¥1,280.20", "立即还款", "刷新")));
        // The card added by hand sits below the imported one.
        list.scrollBy(0, 2000);
        assertTrue(Screens.waitFor(() -> Screens.texts(window).containsAll(List.of("工商银行", "9558", "每月20日", "导入账单"))));
        list.scrollToPosition(0);
        // The pull below must start from the top of the list, so the test waits until the list can
        // no longer scroll up.
        Screens.waitFor(() -> !list.canScrollVertically(-1));

        int before = cardListRequests();
        // The refresh layout is the list's parent, so the touches go to it.
        View refresh = (View) list.getParent();
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        // After a down at 10, twenty move events from y 40 to 800 in steps of 40 make a pull long
        // enough to trigger a refresh.
        for (int y = 40; y <= 800; y += 40) {
            touch(refresh, MotionEvent.ACTION_MOVE, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, 800);
        // Exactly one more card-list request must arrive, counted from before the pull.
        assertTrue(Screens.waitFor(() -> cardListRequests() == before + 1));
        // Once the refresh ends, the list slides back to zero translation and the refresh label
        // row is hidden.
        assertTrue(Screens.waitFor(() -> list.getTranslationY() == 0));
        assertEquals(View.GONE, main.findViewById(R.id.bill_list_refresh_tv_layout).getVisibility());
        // The main screen goes, so its list leaves the event bus to later tests.
        controller.pause().stop().destroy();
    }
}
