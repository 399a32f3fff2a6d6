/*
 * Robolectric tests of the card tab's web page and the apply-card page. The card tab test hands a
 * butlerjs URL to the web view's client and checks the activity it starts. The apply tests reach
 * the apply page from the home list's entry, leave it with a back press and check the retain
 * dialog that leaving shows; applyAndLeave keeps the apply activity in the apply field so tests
 * can read what it starts, and returns the latest dialog.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.fragment.BillListFragment;
import com.callazo.cardbutler.ui.widget.WankaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardsTest extends AppTest {

    /** The card tab's web view, with the page the tab loaded. */
    private WebView openCardTab() throws Exception {
        logIn();
        Fragment cards = openTab(2);
        WebView web = (WebView) cards.getView().findViewById(R.id.web_view);
        // The tab loads the apply-card-index page with a tk query parameter.
        assertTrue(web.getUrl().startsWith("https://app.example/app/#/apply-card-index?tk="));
        return web;
    }

    @Test
    public void theCardTabsPageOpensTheCardRewards() throws Exception {
        WebView web = openCardTab();
        WebViewClient client = shadowOf(web).getWebViewClient();
        Activity main = (Activity) web.getContext();
        // The client returns true for the butlerjs URL, handling it instead of loading it, and
        // starts the rewards list.
        assertTrue(client.shouldOverrideUrlLoading(web, "butlerjs::applyCardRewardList"));
        Intent rewards = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardListActivity.class.getName(), rewards.getComponent().getClassName());
        assertEquals(1, rewards.getIntExtra("index", 0));
    }

    /**
     * Only the part of popUpInfoUrl before ? is kept, as the path used to script and find the
     * popup request.
     */
    private static final String RETAIN = path(CardButlerApiUrls.popUpInfoUrl.split("\\?")[0]);

    private Activity apply;

    /** The apply-card page as the home list's "apply for a card" entry opens it; then leaving it. */
    private Dialog applyAndLeave() throws Exception {
        // A static global, so it is set here rather than left from an earlier test.
        GlobalParams.hasWhiteList = false;
        logIn();
        // An empty card list, so the list's footer with the apply entry is what shows.
        server.answer("GET", path(CardButlerApiUrls.cardListUrl), "{\"code\":\"0\",\"data\":{\"totalAmount\":0,\"loading\":\"0\",\"cards\":[]}}");
        Fragment home = openTab(0);
        Fragment bills = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) bills.getView().findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> list.findViewById(R.id.apply_card_bottom) != null));
        list.findViewById(R.id.apply_card_bottom).performClick();
        Intent intent = shadowOf(bills.getActivity()).getNextStartedActivity();
        apply = Robolectric.buildActivity(ApplyCardActivity.class, intent).setup().get();
        WankaWebView page = (WankaWebView) apply.findViewById(R.id.common_web);
        assertTrue(page.getUrl().startsWith("https://app-host.example/app/#/apply-card-index?tk="));
        // Opening the apply page asks the server for the popup with position retain_page.
        assertTrue(Screens.waitFor(() -> server.last(RETAIN) != null));
        assertEquals("retain_page", server.last(RETAIN).form().get("position"));
        // A 300 ms wait on a condition that never holds, used as a pause before leaving the page.
        Screens.waitFor(() -> false, 300);
        apply.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    // A tall screen, so the home list's footer with the apply entry shows.
    @Test
    @Config(qualifiers = "h4000dp")
    public void applyingForACardOffersTheServersPopupOnLeaving() throws Exception {
        // The popup answer's linkUrl points at the scripted server, so the gift page URL can be
        // compared exactly.
        server.answer("GET", RETAIN, "{\"code\":\"0\",\"data\":{\"picUrl\":\"\",\"topicId\":\"t-1\",\"linkUrl\":\"" + server.url() + "/h5/card/gift\"}}");
        Dialog retain = applyAndLeave();
        assertTrue(retain.isShowing());
        // The left button opens the popup's link in a CommonWebActivity.
        retain.findViewById(R.id.left_btn).performClick();
        Intent gift = shadowOf(apply).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(server.url() + "/h5/card/gift", gift.getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void withoutThePopupTheOfferDoesNothing() throws Exception {
        // A 500 answer leaves the page with no popup data.
        server.answer("GET", RETAIN, 500);
        Dialog retain = applyAndLeave();
        // Without popup data the left button neither closes the dialog nor starts a screen.
        retain.findViewById(R.id.left_btn).performClick();
        assertTrue(retain.isShowing());
        assertNull(shadowOf(apply).getNextStartedActivity());
    }
}
