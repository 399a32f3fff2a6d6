/*
 * Exercises the card perks page and the screens it opens: its scene grid, the recommended and
 * nearby shop offers, the bank choice, the city list and a scene's own offers page. openPerks logs
 * in and answers every request the home tab and the perks page make. It then reaches the perks
 * page through the apply-card row of the home bill list and waits for the page's first
 * nearby-offers request. The class config adds a shadow and instruments the location package, so
 * the page shows its location error. The helpers count nearby requests to detect reloads and find
 * a shown text view by its exact text.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.NoLocationFix;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.fragment.BillListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLocationFix.class, instrumentedPackages = "com.amap.api.location")
public class PerksTest extends AppTest {
    private static final String MODULES = path(CardButlerApiUrls.activityCategoriesUrl);
    private static final String BANKS = path(CardButlerApiUrls.brandBanksUrl);
    private static final String RECOMMEND = path(CardButlerApiUrls.recommendShopUrl);
    private static final String NEARBY = path(CardButlerApiUrls.nearbyShopUrl);

    /**
     * Builds an offers answer with a single shop, s-1, at 850 miles. Each act becomes an offer
     * with ids a-1, a-2 and so on, so three acts give a shop whose count label reads 3个.
     */
    private static String shops(String shop, String... acts) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < acts.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"id\":\"a-").append(i + 1).append("\",\"bankName\":\"招商银行\",\"title\":\"").append(acts[i]).append("\"}");
        }
        return "{\"code\":\"0\",\"data\":[{\"address\":\"朝阳区建国路1号\",\"latitude\":\"39.90\",\"longitude\":\"116.40\",\"miles\":850,"
                + "\"shopId\":\"s-1\",\"shopName\":\"" + shop + "\",\"logoSmall\":\"\",\"acts\":[" + list + "]}]}";
    }

    /** The card perks page as the home list's header opens it. */
    private Activity openPerks() throws Exception {
        return openPerks(false);
    }

    /**
     * offersFail answers both offers paths with HTTP 500 so the error layout can appear. The card
     * list, modules and banks answers are the same either way.
     */
    private Activity openPerks(boolean offersFail) throws Exception {
        logIn();
        server.answer("GET", path(CardButlerApiUrls.cardListUrl), "{\"code\":\"0\",\"data\":{\"totalAmount\":0,\"loading\":\"0\",\"cards\":[]}}");
        server.answer("POST", MODULES, "{\"code\":\"0\",\"data\":[{\"activityCategoryId\":\"m-1\",\"name\":\"美食\",\"imgUrl\":\"\"},{\"activityCategoryId\":\"m-2\",\"name\":\"加油\",\"imgUrl\":\"\"}]}");
        server.answer("POST", BANKS, "{\"code\":\"0\",\"data\":{\"bankList\":[{\"bankId\":\"b-1\",\"name\":\"招商银行\"},{\"bankId\":\"b-2\",\"name\":\"中信银行\"}]}}");
        if (offersFail) {
            server.answer("POST", RECOMMEND, 500);
            server.answer("POST", NEARBY, 500);
        } else {
            server.answer("POST", RECOMMEND, shops("老北京涮肉", "满100减30", "满200减80", "周末8折"));
            server.answer("POST", NEARBY, shops("星巴克", "周五半价"));
        }
        // The bill list is a child fragment of the home tab. The test waits for its apply-card row
        // to be bound from the empty card list answer before tapping it.
        Fragment home = openTab(0);
        Fragment bills = home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BillListFragment).findFirst().get();
        RecyclerView list = (RecyclerView) bills.getView().findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> list.findViewById(R.id.apply_card) != null));
        list.findViewById(R.id.apply_card).performClick();
        // The started intent is taken from the activity hosting the bill list and used to build
        // the perks activity by hand, so it gets the same extras the app would pass.
        Intent intent = shadowOf(bills.getActivity()).getNextStartedActivity();
        // The baseline is taken before setup, so the wait below only passes on a request the new
        // page sends itself.
        int sent = nearbyRequests();
        Activity perks = Robolectric.buildActivity(PlayCardActivity.class, intent).setup().get();
        // The page asks for its offers once the device's location has answered (here: no fix).
        assertTrue(Screens.waitFor(() -> nearbyRequests() > sent));
        assertEquals(View.VISIBLE, perks.findViewById(R.id.play_card_location_error_tv).getVisibility());
        return perks;
    }

    /**
     * Counts every nearby request recorded so far. The tests use it as a baseline and wait for the
     * count to grow.
     */
    private static int nearbyRequests() {
        return (int) server.requests().stream().filter(r -> r.path.equals(NEARBY)).count();
    }

    /** The shown text view with exactly this text under the root. */
    private static TextView text(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case.
        // Each hit is therefore checked for exact content and for being shown, and null is
        // returned when none qualifies.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
        }
        return null;
    }

    // A tall screen, so the offers below the scene grid show.
    @Test
    @Config(qualifiers = "h4000dp")
    public void thePerksPageShowsTheScenesAndTheRecommendedAndNearbyOffers() throws Exception {
        Activity perks = openPerks();
        View list = perks.findViewById(R.id.play_card_list);
        // The recommended shop and the 美食 module show up first, near the top of the list.
        assertTrue(Screens.waitFor(() -> text(list, "老北京涮肉") != null));
        assertNotNull(text(list, "美食"));
        ((RecyclerView) list).scrollToPosition(4);
        // Scrolling to item 4 lays out the lower rows, so the nearby shop can be found among the
        // attached views.
        assertTrue(Screens.waitFor(() -> text(list, "星巴克") != null));
        Map<String, String> nearby = server.last(NEARBY).form();
        // With no bank chosen, bankIds is sent empty. The expected latitude is still sent even
        // though the page shows a location error.
        assertEquals("", nearby.get("bankIds"));
        assertEquals("39.905522", nearby.get("latitude"));
        // A shop opens its offers page with the user's token, as the app's login holds it.
        Screens.rowWith((RecyclerView) list, "星巴克").performClick();
        String shop = shadowOf(perks).getNextStartedActivity().getStringExtra("url");
        // The URL is passed as the failure message. It must name the tapped shop s-1 and end with
        // the tk parameter.
        assertTrue(shop, shop.contains("shopId=s-1") && shop.endsWith("&tk=token-10086"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void aShopsArrowOpensItsFurtherOffersAndClosesThemAfterTheListReloads() throws Exception {
        Activity perks = openPerks();
        RecyclerView list = perks.findViewById(R.id.play_card_list);
        // The recommended and the nearby offers answer apart; both are in before the rows are counted.
        assertTrue(Screens.waitFor(() -> text(list, "星巴克") != null && Screens.rowWith(list, "老北京涮肉") != null));
        // The row count here is taken with both answers in and no shop expanded. After the reload
        // the list must return to exactly this size.
        int rows = list.getAdapter().getItemCount();
        View shop = Screens.rowWith(list, "老北京涮肉");
        // Three acts give the 3个 label. Tapping choose_layout expands the shop, which brings its
        // third offer, 周末8折, into view.
        assertEquals("3个", ((TextView) shop.findViewById(R.id.promotion_number_tv)).getText().toString());
        shop.findViewById(R.id.choose_layout).performClick();
        assertTrue(Screens.waitFor(() -> text(list, "周末8折") != null));
        // Another bank from 换一批 reloads the nearby offers, which rebuilds the list without the open offers.
        text(list, "换一批").performClick();
        // The bank list opens as a popup window, taken from the application's shadow and not from
        // the activity.
        PopupWindow banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Screens.waitFor(() -> Screens.withText(banks.getContentView(), "中信银行") != null));
        Screens.withText(banks.getContentView(), "中信银行").performClick();
        // The baseline is taken after the bank tap, so the wait below only accepts a nearby
        // request sent from this point on.
        int sent = nearbyRequests();
        banks.dismiss();
        // The rebuilt list is laid out again before its shop row is read.
        assertTrue(Screens.waitFor(() -> nearbyRequests() > sent && list.getAdapter().getItemCount() == rows
                && !list.hasPendingAdapterUpdates() && Screens.rowWith(list, "老北京涮肉") != null));
        // The rebuilt row starts collapsed. Tapping it again must not leave a row count different
        // from the one taken before expanding, and the nearby shop must still be listed.
        Screens.rowWith(list, "老北京涮肉").findViewById(R.id.choose_layout).performClick();
        assertEquals(rows, list.getAdapter().getItemCount());
        assertNotNull(text(list, "星巴克"));
    }

    @Test
    public void theCityListShowsTheBundledCitiesByInitial() throws Exception {
        Activity perks = openPerks();
        perks.findViewById(R.id.float_location_tv).performClick();
        // The city list opens from the floating location label. Its activity is built from the
        // intent that the label started.
        Intent intent = shadowOf(perks).getNextStartedActivity();
        Activity cities = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.city_container);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only City items are collected, and any adapter entry of another type is skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object city = list.getAdapter().getItem(i);
            if (city instanceof com.callazo.cardbutler.model.bean.City) {
                names.add(((com.callazo.cardbutler.model.bean.City) city).getName());
            }
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("北京", "成都", "广州", "杭州", "上海", "深圳")));
        // The position check shows the list is ordered by initial: 成都 under C comes before 上海
        // under S.
        assertTrue(names.indexOf("成都") < names.indexOf("上海"));
    }

    /** A scene of the perks page, opened on its own offers page. */
    private Activity openScene() throws Exception {
        Activity perks = openPerks();
        View grid = perks.findViewById(R.id.play_card_list);
        // The click goes first to the label's parent cell. If that starts nothing, the label
        // itself is clicked, so either clickable view works.
        assertTrue(Screens.waitFor(() -> text(grid, "美食") != null));
        ((View) text(grid, "美食").getParent()).performClick();
        Intent intent = shadowOf(perks).getNextStartedActivity();
        if (intent == null) {
            text(grid, "美食").performClick();
            intent = shadowOf(perks).getNextStartedActivity();
        }
        return Robolectric.buildActivity(PromotionSelectActivity.class, intent).setup().get();
    }

    @Test
    public void theBankFilterAndTheCityChoiceReloadTheScenesOffers() throws Exception {
        Activity scene = openScene();
        // The scene page's nearby request is scoped with categoryId m-1, the id of the 美食 module
        // that was tapped.
        assertTrue(Screens.waitFor(() -> server.last(NEARBY).form().get("categoryId").equals("m-1")));
        scene.findViewById(R.id.banks_tv).performClick();
        View decor = scene.getWindow().getDecorView();
        assertTrue(Screens.waitFor(() -> text(decor, "中信银行") != null));
        text(decor, "中信银行").performClick();
        // Picking the second bank reloads with bankIds b-2 and puts that bank's name on the banks
        // label.
        assertTrue(Screens.waitFor(() -> "b-2".equals(server.last(NEARBY).form().get("bankIds"))));
        assertEquals("中信银行", ((TextView) scene.findViewById(R.id.banks_tv)).getText().toString());

        scene.findViewById(R.id.city_tv).performClick();
        assertTrue(Screens.waitFor(() -> text(decor, "成都") != null));
        // The popup is found by its class, so 北京 is tapped inside the city popup and not in
        // another view under the decor with the same text.
        View cities = Screens.find(decor, com.callazo.cardbutler.ui.dialog.CitySelectPopupView.class);
        int sent = nearbyRequests();
        text(cities, "北京").performClick();
        assertTrue(Screens.waitFor(() -> nearbyRequests() > sent));
        // Changing the city reloads the offers but keeps the bank filter chosen earlier.
        assertEquals("b-2", server.last(NEARBY).form().get("bankIds"));
        assertEquals("北京", ((TextView) scene.findViewById(R.id.city_tv)).getText().toString());
    }

    @Test
    public void anOffersErrorShowsTheRetryWhichReloads() throws Exception {
        Activity perks = openPerks(true);
        View error = perks.findViewById(R.id.network_error_layout);
        assertTrue(Screens.waitFor(() -> error.getVisibility() == View.VISIBLE));
        // Success answers replace both 500s before the retry is tapped, so the retry's requests
        // succeed and the error layout goes back to GONE.
        server.answer("POST", NEARBY, shops("星巴克", "周五半价"));
        server.answer("POST", RECOMMEND, shops("老北京涮肉", "满100减30"));
        perks.findViewById(R.id.retry_btn).performClick();
        assertTrue(Screens.waitFor(() -> error.getVisibility() == View.GONE));
    }
}
