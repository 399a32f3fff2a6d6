/*
 * Drives the app's web pages under Robolectric and checks how they answer links with the
 * butlerjs:: prefix, plain links, and calls the page script makes on the object registered as the
 * JavaScript interface "android". Each test sets the sign-in state with the inherited logIn or
 * logOut and opens a page through Screens or Robolectric.buildActivity. It then follows a link or
 * invokes the interface. Finally it reads the outcome: the next intent recorded by an activity's
 * shadow, the last URL the web view loaded (the app answers the page with javascript: URLs), or
 * the state of the main screen's ViewPager and bottom bar.
 */
package com.callazo.cardbutler.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.ui.activity.ButlerLoginActivity;
import com.callazo.cardbutler.ui.activity.CommonWebActivity;
import com.callazo.cardbutler.ui.activity.ImportBillActivity;
import com.callazo.cardbutler.ui.activity.RewardListActivity;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends AppTest {

    private static WebView web(View root) {
        return (WebView) Screens.find(root, WebView.class);
    }

    /**
     * Class name of the next activity the given activity started, or null when it started none;
     * getNextStartedActivity also removes that intent from the shadow's record, so each call sees
     * a later start.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The page's script calls window.android.H5loadAppWay(json). */
    private static void callAndroid(Activity page, String json) throws Exception {
        // The object that window.android resolves to in the page, as recorded by the web view's
        // shadow under the name "android".
        Object android = shadowOf(web(page.getWindow().getDecorView())).getJavascriptInterface("android");
        // getMethod finds only a public method; setAccessible lets invoke call it even if the
        // interface's class is not public, where invoke would otherwise throw
        // IllegalAccessException.
        Method method = android.getClass().getMethod("H5loadAppWay", String.class);
        method.setAccessible(true);
        method.invoke(android, json);
        Screens.waitFor(() -> true);
    }

    @Test
    public void butlerjsLinksReachTheAppFromACommonPageTheCardTabAndAnArticle() throws Exception {
        logIn();
        Intent common = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "https://web-host.example/app/#/one-card-excessive").putExtra("isImmFinish", true);
        Activity page = Robolectric.buildActivity(CommonWebActivity.class, common).setup().get();
        // followLink returning true marks the butlerjs:: link as taken by the app; the import
        // screen must then be the next activity this page started.
        assertTrue(Screens.followLink(web(page.getWindow().getDecorView()), "butlerjs::importBill"));
        assertEquals(ImportBillActivity.class.getName(), started(page));

        Activity main = openMainScreen();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        // Clicks the bar's third child (index 2) to show the card tab before its web view is
        // looked up by id.
        bar.getChildAt(2).performClick();
        WebView cards = (WebView) main.findViewById(R.id.web_view);
        assertTrue(Screens.followLink(cards, "butlerjs::firstpage"));
        // The firstpage link starts an activity whose newTabIndex and firstPageIndex are both 0;
        // the -1 defaults make a missing extra fail the check.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(0, home.getIntExtra("newTabIndex", -1));
        assertEquals(0, home.getIntExtra("firstPageIndex", -1));
        // (Last: Robolectric's web view then reports the script as the page's address.)
        assertTrue(Screens.followLink(cards, "butlerjs::token"));
        // The app answers the token link by loading a javascript: URL that hands getToken the
        // signed-in token.
        assertEquals("javascript:getToken('token-10086')", shadowOf(cards).getLastLoadedUrl());

        Activity article = Screens.openArticle();
        assertTrue(Screens.followLink(web(article.getWindow().getDecorView()), "butlerjs::loansRewardList"));
        assertEquals(RewardListActivity.class.getName(), started(article));
    }

    @Test
    public void aLoginLinkWithoutArgumentsSignsOutAndSwapsTheCommonPageForTheLoginScreen() throws Exception {
        logIn();
        Intent common = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "https://web-host.example/app/#/one-card-excessive");
        Activity page = Robolectric.buildActivity(CommonWebActivity.class, common).setup().get();
        assertTrue(Screens.followLink(web(page.getWindow().getDecorView()), "butlerjs::login"));
        // Without arguments the login link does three things checked here: it starts the login
        // screen, finishes this page and signs the account out.
        assertEquals(ButlerLoginActivity.class.getName(), started(page));
        assertTrue(page.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void windowAndroidGivesTheAppsInfoSwitchesTheTabAndHidesTheBar() throws Exception {
        logIn();
        Activity main = openMainScreen();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        ViewPager tabs = (ViewPager) main.findViewById(R.id.index_frag);
        // The article opens after the main screen, and bar and tabs belong to the main screen, so
        // the interface calls below are checked by their effect on another activity.
        Activity article = Screens.openArticle();

        // The answer to getAppInfo comes back as a javascript: URL calling jsAppInfo with a JSON
        // object; only its start and the proId and packageName pairs are checked, so other fields
        // may vary.
        callAndroid(article, "{\"type\":\"getAppInfo\"}");
        String js = shadowOf(web(article.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:jsAppInfo({"));
        assertTrue(js, js.contains("\"proId\":\"androidae42a72379f9bd89aae57cba3bc2f290\""));
        assertTrue(js, js.contains("\"packageName\":\"com.callazo.cardbutler\""));

        // index and visibleState arrive as JSON strings ("2", "0", "1"); "0" hides the bar with
        // GONE, not INVISIBLE, and "1" shows it again.
        callAndroid(article, "{\"type\":\"switchTab\",\"index\":\"2\"}");
        assertEquals(2, tabs.getCurrentItem());
        callAndroid(article, "{\"type\":\"setTabBarVisibility\",\"visibleState\":\"0\"}");
        assertEquals(View.GONE, bar.getVisibility());
        callAndroid(article, "{\"type\":\"setTabBarVisibility\",\"visibleState\":\"1\"}");
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void otherLinksStayWithThePageOrTheSystemAndBadCallsStartNothing() throws Exception {
        Activity article = Screens.openArticle();
        WebView web = web(article.getWindow().getDecorView());
        // An ordinary https address gives false, leaving the web view to load it itself.
        assertFalse(Screens.followLink(web, "https://app.example/app/#/article-detail-app?id=42"));
        // A tel: link is handed on as an ACTION_VIEW intent carrying the same URI.
        assertTrue(Screens.followLink(web, "tel:95555"));
        Intent dial = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:95555", dial.getDataString());
        // Arguments that are not JSON start nothing.
        assertTrue(Screens.followLink(web, "butlerjs::moreComments&not-json"));
        // Null here also depends on the dial intent having been taken off the record by the read
        // above.
        assertNull(shadowOf(article).getNextStartedActivity());

        // The card tab obeys only its own page.
        logIn();
        Activity main = openMainScreen();
        WebView cards = (WebView) main.findViewById(R.id.web_view);
        // With another host loaded into the card tab's web view, the firstpage link that started
        // the home screen in the first test is still taken (true) but starts nothing.
        cards.loadUrl("https://elsewhere.example/offer");
        assertTrue(Screens.followLink(cards, "butlerjs::firstpage"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSignedOutUserIsSwitchedHomeInsteadOfTheFourthTabAndUnknownTabsChangeNothing() throws Exception {
        logOut();
        Activity main = openMainScreen();
        ViewPager tabs = (ViewPager) main.findViewById(R.id.index_frag);
        Activity article = Screens.openArticle();
        // Signed out, tab 1 is switched to as asked, but a request for index 3 (the fourth tab)
        // lands on 0; index 9, which names no tab, leaves the pager at that 0.
        callAndroid(article, "{\"type\":\"switchTab\",\"index\":\"1\"}");
        assertEquals(1, tabs.getCurrentItem());
        callAndroid(article, "{\"type\":\"switchTab\",\"index\":\"3\"}");
        assertEquals(0, tabs.getCurrentItem());
        callAndroid(article, "{\"type\":\"switchTab\",\"index\":\"9\"}");
        assertEquals(0, tabs.getCurrentItem());
    }
}
