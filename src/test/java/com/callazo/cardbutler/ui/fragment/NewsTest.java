/*
 * Tests the news page inside the home tab: its articles, kind tabs and themes, and the screens
 * they open. answerNews registers the kind list, kind 3's articles, the theme list and a liked
 * list. openNews waits for the server's home tab bar to give the pager two pages, then moves to
 * the news page. newsView finds the news fragment's view through the home fragment's children.
 * Robolectric does not launch started screens, so each test takes the started intent, answers the
 * request that screen needs, and builds the screen from the intent.
 */
package com.callazo.cardbutler.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.CardGuideItemListActivity;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.PastNewsActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {

    /**
     * Each article gets an id from 41 upward, and an articleId of "a" plus that id, in order:
     * articles("Points explained", "Annual fees") gives a41 and a42. Titles are inserted
     * unescaped, so a title must not contain a double quote.
     */
    private static String articles(String... titles) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 41).append(",\"articleId\":\"a").append(i + 41)
                    .append("\",\"title\":\"").append(titles[i]).append("\",\"headImgUrl\":\"\",\"forwardVolume\":3,\"readVolume\":120,")
                    .append("\"themes\":[{\"themeName\":\"Cards\",\"iconImgUrl\":\"\"}]}");
        }
        // Every answer built here carries code "0".
        return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"articles\":[" + list + "]}}";
    }

    private static void answerNews() {
        // Two kinds are listed, 3 and 4, and only the first, kind 3, gets articles.
        server.answer("GET", path(CardButlerApiUrls.articleKindListUrl),
                "{\"code\":\"0\",\"data\":{\"kinds\":[{\"kind\":3,\"kindName\":\"Today\"},{\"kind\":4,\"kindName\":\"Week\"}]}}");
        server.answer("GET", path(String.format(CardButlerApiUrls.articleKindUrl, 3)), articles("Points explained", "Annual fees"));
        server.answer("GET", path(CardButlerApiUrls.articleThemeListUrl),
                "{\"code\":\"0\",\"data\":{\"themes\":[{\"themeId\":7,\"themeName\":\"Limits\",\"linkUrl\":\"\"},{\"themeId\":8,\"themeName\":\"Cash\",\"linkUrl\":\"\"}]}}");
        server.answer("GET", path(CardButlerApiUrls.articleLikesListUrl), articles("Miles", "Lounges"));
    }

    /** The main screen with the home tab's pager on its news page. */
    private ViewPager openNews(ActivityController<MainActivity> main) throws Exception {
        // The home tab comes with the server's tab bar.
        assertTrue(Screens.waitFor(() -> {
            ViewPager pager = (ViewPager) main.get().findViewById(R.id.first_page_pager);
            // The pager is polled because it and its adapter appear only after the tab bar
            // arrives, and two pages are expected.
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
        }));
        ViewPager home = (ViewPager) main.get().findViewById(R.id.first_page_pager);
        // Page 1 is the news page, reached without a smooth scroll.
        home.setCurrentItem(1, false);
        Screens.waitFor(() -> true);
        return home;
    }

    /** The news page's view inside the home tab. */
    private static View newsView(ActivityController<MainActivity> main) {
        // Searches the main screen's fragments for the home fragment, then that fragment's
        // children for the news fragment. Returns null when either is not found.
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof FirstPageFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsFragment) {
                        return page.getView();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes and removes the next intent the activity started.
     */
    private Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHomeTabsNewsOpensAnArticleAThemeListAndPastNews() throws Exception {
        // The user is signed in before the main screen starts.
        logIn();
        answerNews();
        answerMainScreen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openNews(main);
        View news = newsView(main);
        assertTrue(Screens.waitFor(() -> Screens.texts(news).contains("Points explained")));
        // The page loads again as it becomes visible; the kind tabs below scroll what that load left.
        settleMainLooper();
        assertTrue(Screens.texts(news).contains("Today"));
        RecyclerView today = (RecyclerView) news.findViewById(R.id.today_news_recyclerview);
        // Child 1 is the second article, so articles() gave it articleId "a42".
        today.getChildAt(1).performClick();
        Intent article = started(main.get());
        assertEquals(PublicWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a42", article.getStringExtra("articleId"));

        news.findViewById(R.id.see_laestes_news_tv).performClick();
        Intent past = started(main.get());
        // The kind id is passed as the string "3", taken from kind 3 in the kind list.
        assertEquals("3", past.getStringExtra("kindId"));
        // Page 1, size 10 of kind 3 is answered before the past-news screen is built from the
        // captured intent.
        server.answer("GET", path(String.format(CardButlerApiUrls.articleKindPagedUrl, 1, 10, 3)), articles("Last week's rates"));
        Activity pastNews = Robolectric.buildActivity(PastNewsActivity.class, past).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(pastNews.getWindow().getDecorView()).contains("Last week's rates")));
        // The second kind tab scrolls the themes into view.
        news.findViewById(R.id.today_news_kind_tv_layout2).performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(news).contains("Limits")));

        // Tapping the "Limits" theme passes themeId "7".
        Screens.withText(news, "Limits").performClick();
        Intent theme = started(main.get());
        assertEquals("7", theme.getStringExtra("themeId"));
        server.answer("GET", path(String.format(CardButlerApiUrls.articleThemePagedUrl, 1, 10, 7)), articles("Raising a limit"));
        Activity themeList = Robolectric.buildActivity(CardGuideItemListActivity.class, theme).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(themeList.getWindow().getDecorView()).contains("Raising a limit")));
        // The theme list also shows the theme's name.
        assertTrue(Screens.texts(themeList.getWindow().getDecorView()).contains("Limits"));
    }

    @Test
    public void firstPageIndexChoosesTheHomePagersPageAsNewTabIndexChoosesTheTab() throws Exception {
        answerNews();
        answerMainScreen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager home = openNews(main);
        // firstPageIndex 5 is out of range for the two pages and leaves the pager on page 1, while
        // 0 below moves it to page 0.
        main.newIntent(new Intent().putExtra("newTabIndex", 0).putExtra("firstPageIndex", 5));
        assertEquals(1, home.getCurrentItem());
        main.newIntent(new Intent().putExtra("newTabIndex", 0).putExtra("firstPageIndex", 0));
        assertEquals(0, home.getCurrentItem());
    }

    @Test
    public void aRefusedKindListLeavesTheNewsEmpty() throws Exception {
        answerNews();
        // The kind list is answered again after answerNews, this time with a refusal carrying
        // "busy".
        server.answer("GET", path(CardButlerApiUrls.articleKindListUrl), "{\"code\":\"1\",\"msg\":\"busy\"}");
        int before = server.requests().size();
        answerMainScreen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openNews(main);
        View news = newsView(main);
        // Waits for at least two kind-list requests, since the page loads again when it becomes
        // visible.
        assertTrue(Screens.waitFor(() -> server.requests().stream().skip(before)
                .filter(r -> r.path.equals(path(CardButlerApiUrls.articleKindListUrl))).count() >= 2));
        // A pause for anything those loads still had queued.
        Screens.waitFor(() -> false, 500);
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.today_news_recyclerview)).getAdapter().getItemCount());
        // The theme list keeps one item even when empty, hence the minus one.
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.cards_specification_rc)).getAdapter().getItemCount() - 1);
        // No kind name is shown.
        assertEquals("", ((android.widget.TextView) news.findViewById(R.id.today_news_kind_tv)).getText().toString());
        // The refusal's msg is shown as a toast.
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
    }
}
