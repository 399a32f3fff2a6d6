/*
 * Checks how the main screen builds its bottom bar and view pager from the tab-bar answer the
 * server gives. When that answer fails, the screen falls back to four bundled tabs. Each test
 * registers the answer before startMain builds the activity and waits for the bar to hold the
 * expected number of tabs. The test then compares the adapter's page classes, the current item, or
 * where a new intent's tab index lands.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.HomePagerAdapter;
import com.callazo.cardbutler.ui.fragment.ApplayedCardFragment;
import com.callazo.cardbutler.ui.fragment.FirstPageFragment;
import com.callazo.cardbutler.ui.fragment.LoansFragment;
import com.callazo.cardbutler.ui.fragment.MineFragment;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Builds one tab's JSON with empty icon URLs. State 1 shows the tab and 0 leaves it out, so a
     * loan state of 0 gives three tabs instead of four.
     */
    private static String tab(String name, String state) {
        return "{\"name\":\"" + name + "\",\"state\":\"" + state + "\",\"iconNor\":\"\",\"iconSel\":\"\"}";
    }

    /**
     * The home, card and mine tabs always have state 1, so only the loan tab varies. Position is 1
     * unless a test rewrites it with replace.
     */
    private static String tabBar(String loanState) {
        return "{\"code\":\"0\",\"data\":{\"position\":1,\"tabbarHome\":" + tab("Home", "1")
                + ",\"tabbarLoan\":" + tab("Loans", loanState) + ",\"tabbarCard\":" + tab("Cards", "1")
                + ",\"tabbarMine\":" + tab("Mine", "1") + "}}";
    }

    private static final String TAB_BAR = path(CardButlerApiUrls.tablebarVisibleUrl);

    private ActivityController<MainActivity> main;
    private BottomNavigationBar bar;
    private ViewPager pager;

    /**
     * The fields are reassigned on every call, so one test can start the screen several times.
     * Waiting on the child count covers the tab-bar answer, which arrives after setup has
     * returned.
     */
    private void startMain(int expectedTabs) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        bar = (BottomNavigationBar) main.get().findViewById(R.id.bottom_contain);
        pager = (ViewPager) main.get().findViewById(R.id.index_frag);
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == expectedTabs));
    }

    /**
     * Asks the adapter for each item in order and keeps only its class, giving the page sequence
     * the pager shows.
     */
    private List<Class<?>> pages() {
        HomePagerAdapter adapter = (HomePagerAdapter) pager.getAdapter();
        Class<?>[] classes = new Class<?>[adapter.getCount()];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = adapter.getItem(i).getClass();
        }
        return Arrays.asList(classes);
    }

    @Test
    public void theTabBarHoldsTheTabsThatTheServerTurnsOn() throws Exception {
        server.answer("POST", TAB_BAR, tabBar("0"));
        startMain(3);
        assertEquals(Arrays.asList(FirstPageFragment.class, ApplayedCardFragment.class, MineFragment.class), pages());
        assertEquals("Cards", bar.getItemName(1));
        // The tab-bar request sends the app's channel value as a form field.
        assertEquals("wkbyj001", server.last(TAB_BAR).form().get("channel"));
    }

    @Test
    public void thePositionNamesASlotSoTheTabOpensWhereverItSits() throws Exception {
        // Slot 3 is the card tab, which sits at index 1 while the loan tab is off.
        server.answer("POST", TAB_BAR, tabBar("0").replace("\"position\":1", "\"position\":3"));
        // With the loan tab off the bar holds three tabs. Slot 3 then opens at pager index 1,
        // which shows position is matched by slot and not used as an index.
        startMain(3);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void anErrorAnUnreadableBodyOrAFailureCodeFallsBackToTheBundledTabBar() throws Exception {
        List<Class<?>> bundled = Arrays.asList(FirstPageFragment.class, LoansFragment.class,
                ApplayedCardFragment.class, MineFragment.class);
        // Three kinds of failure each restart the screen: HTTP 500, a body that is not JSON, and
        // code 1 instead of the success code 0. After each one the four bundled pages, loans
        // included, must be in place.
        server.answer("POST", TAB_BAR, 500);
        startMain(4);
        assertEquals(bundled, pages());
        server.answer("POST", TAB_BAR, "not json");
        startMain(4);
        assertEquals(bundled, pages());
        server.answer("POST", TAB_BAR, tabBar("0").replace("\"code\":\"0\"", "\"code\":\"1\""));
        startMain(4);
        assertEquals(bundled, pages());
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        server.answer("POST", TAB_BAR, tabBar("1"));
        startMain(4);
        // Each tab is clicked from the last to the first, and after each click the pager must sit
        // at that tab's index. The always-true wait serves as a pause before the pager is read.
        for (int i = 3; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            Screens.waitFor(() -> true);
            assertEquals(i, pager.getCurrentItem());
            // Finds the added fragment whose class is the one the adapter holds at the current
            // item, showing that the tab's page really attached and not just that the index moved.
            Fragment shown = main.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getClass() == pages().get(pager.getCurrentItem())).findFirst().orElse(null);
            assertTrue(shown != null && shown.isAdded());
        }
    }

    @Test
    public void aNewIntentSwitchesToItsTab() throws Exception {
        // The one main screen takes each later start as a new intent (singleTask).
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        server.answer("POST", TAB_BAR, tabBar("1"));
        startMain(4);
        // newIntent goes through onNewIntent on the same activity. newTabIndex 1 lands on pager
        // index 1, but 2 lands on index 3, so the extra is not used as a pager index directly.
        main.newIntent(new Intent().putExtra("newTabIndex", 1));
        assertEquals(1, pager.getCurrentItem());
        main.newIntent(new Intent().putExtra("newTabIndex", 2));
        assertEquals(3, pager.getCurrentItem());
    }
}
