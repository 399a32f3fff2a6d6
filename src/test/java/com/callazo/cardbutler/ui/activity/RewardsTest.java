/*
 * Drives the reward screens end to end under Robolectric, using the test server and helpers from
 * AppTest. Each test logs in and queues canned JSON answers for the request paths. It then reaches
 * a screen by clicking through the app and rebuilds the next activity from the intent that the
 * click started. openRewards reaches the reward list, and openFriendTasks goes one screen further
 * from a friend's row. Assertions poll with Screens.waitFor, because the lists fill only after the
 * queued answers are fetched, and they find views by their visible text with the text helper.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends AppTest {
    /**
     * The invite list URL takes a number. It is filled with 1 so the queued answer matches the
     * request the first tab makes when it opens.
     */
    private static final String INVITES = path(String.format(CardButlerApiUrls.earnRewardListUrl, 1));
    private static final String LOAN_REWARDS = path(CardButlerApiUrls.loanRewardListUrl);

    /** The shown text view with exactly this text under the root, or null. */
    private static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the search text, ignoring case.
        // The exact contentEquals check keeps only full matches, and isShown drops views on pager
        // pages that are not visible.
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return (TextView) v;
            }
        }
        // Returning null lets callers poll with waitFor until the text appears. Callers that click
        // the result directly fail with a NullPointerException if it is absent.
        return null;
    }

    /**
     * Builds one friend entry of the invite list JSON. reward, unfinished and ding are written as
     * bare numbers, so friend("f-1", "李四", 20, 2, 0) gives
     * "finishedRewardAmount":20,"unfinishedTaskCount":2,"isDing":0.
     */
    private static String friend(String id, String name, int reward, int unfinished, int ding) {
        return "{\"friendUserId\":\"" + id + "\",\"name\":\"" + name + "\",\"finishedRewardAmount\":" + reward
                + ",\"unfinishedTaskCount\":" + unfinished + ",\"isDing\":" + ding + "}";
    }

    /** The reward list as the mine tab opens it, on its first tab: invite rewards. */
    private Activity openRewards(String invites, String loanRewards) throws Exception {
        // Both answers are queued before the tab opens, so the requests the reward screen makes as
        // it starts find them.
        logIn();
        server.answer("GET", INVITES, invites);
        server.answer("GET", LOAN_REWARDS, loanRewards);
        Fragment mine = openTab(3);
        mine.getView().findViewById(R.id.mine_reward_list_tv).performClick();
        // The click only records a started intent. The reward activity is built from that intent
        // so it receives the same extras.
        Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(RewardListActivity.class, intent).setup().get();
    }

    /**
     * Two friends: one with 2 unfinished tasks and one with none. The unfinishedTotalAmount of 120
     * reappears as "120元" in the invite test.
     */
    private static final String TWO_FRIENDS = "{\"code\":\"0\",\"data\":{\"unfinishedTotalAmount\":120,\"earnAltogetherFriendVOs\":["
            + friend("f-1", "李四", 20, 2, 0) + "," + friend("f-2", "王五", 35, 0, 0) + "]}}";

    @Test
    public void theLoanRewardsTabListsTheRewards() throws Exception {
        Activity rewards = openRewards(TWO_FRIENDS, "{\"code\":\"0\",\"data\":{\"loanRewardList\":["
                + "{\"safeName\":\"李*\",\"rewardAmount\":\"50.00\",\"rewardSourceDesc\":\"好友借款\",\"rewardDate\":\"2026-12-01\"},"
                + "{\"safeName\":\"王*\",\"rewardAmount\":\"30.00\",\"rewardSourceDesc\":\"好友借款\",\"rewardDate\":\"2026-12-02\"}]}}");
        // Clicking the tab title inside the indicator switches the pager, and the assertion below
        // pins the loan rewards page at index 2.
        text(rewards.findViewById(R.id.magic_indicator2), "备用金奖励").performClick();
        ViewPager pager = (ViewPager) rewards.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        View list = rewards.findViewById(R.id.loans_reward_list);
        // Only the second row's name is awaited. The first row's amount and the second row's date
        // come from the same answer, so they are checked without waiting.
        assertTrue(Screens.waitFor(() -> text(list, "王*") != null));
        assertNotNull(text(list, "50.00"));
        assertNotNull(text(list, "2026-12-02"));
    }

    @Test
    public void aLoanRewardsErrorShowsTheEmptyList() throws Exception {
        // Any code other than "0" is answered here with a message instead of a data object.
        Activity rewards = openRewards(TWO_FRIENDS, "{\"code\":\"1\",\"msg\":\"系统繁忙\"}");
        text(rewards.findViewById(R.id.magic_indicator2), "备用金奖励").performClick();
        View list = rewards.findViewById(R.id.loans_reward_list);
        // Waiting for the request first shows the tab did fetch. The empty-list text that follows
        // is then the error outcome, not the state before loading.
        assertTrue(Screens.waitFor(() -> server.last(LOAN_REWARDS) != null));
        assertTrue(Screens.waitFor(() -> text(list, "暂无数据") != null));
    }

    @Test
    public void invitedFriendsShowWithTheirRewardsAndCanBeRemindedOnce() throws Exception {
        String ding = path(CardButlerApiUrls.earnTogetherDingUrl);
        // Queued before the screen opens, so the remind request is answered whenever the dialog
        // confirms it.
        server.answer("POST", ding, "{\"code\":\"0\",\"msg\":\"成功\"}");
        Activity rewards = openRewards(TWO_FRIENDS, "{\"code\":\"0\",\"data\":{\"loanRewardList\":[]}}");
        RecyclerView list = (RecyclerView) rewards.findViewById(R.id.reward_list);
        assertTrue(Screens.waitFor(() -> Screens.rowWith(list, "王五") != null));
        // The view is looked up inside the list, so it sits in one of the list's rows. It shows
        // unfinishedTotalAmount 120 with a 元 suffix.
        assertEquals("120元", ((TextView) list.findViewById(R.id.reward_current_money_tv)).getText().toString());
        View lisi = Screens.rowWith(list, "李四");
        // unfinishedTaskCount 2 renders as "2任务待完成", while the friend with 0 shows "全部已完成" instead
        // of a count.
        assertEquals("2任务待完成", ((TextView) lisi.findViewById(R.id.item_reward_task_tv)).getText().toString());
        assertEquals("全部已完成", ((TextView) Screens.rowWith(list, "王五").findViewById(R.id.item_reward_task_tv)).getText().toString());

        lisi.findViewById(R.id.ding_btn).performClick();
        // The condition holds at once, so this call only gives pending work a turn before the
        // confirm dialog is looked up by its tag.
        Screens.waitFor(() -> true);
        DialogFragment dialog = (DialogFragment) rewards.getFragmentManager().findFragmentByTag("DialogDoubleButtonCommon");
        dialog.getDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(Screens.waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast())));
        // The reminded friend is identified by the userId form field, carrying the first friend's
        // id "f-1".
        assertEquals("f-1", server.last(ding).form().get("userId"));
    }

    /**
     * Formatted with "f-1", the id of the friend whose row openFriendTasks taps.
     */
    private static final String TASKS = path(String.format(CardButlerApiUrls.togetherUserUrl, "f-1"));

    /** A friend's tasks as their row in the invite rewards opens them. */
    private Activity openFriendTasks() throws Exception {
        Activity rewards = openRewards(TWO_FRIENDS, "{\"code\":\"0\",\"data\":{\"loanRewardList\":[]}}");
        RecyclerView list = (RecyclerView) rewards.findViewById(R.id.reward_list);
        assertTrue(Screens.waitFor(() -> Screens.rowWith(list, "李四") != null));
        // Tapping the task text of the row opens the tasks screen. Its intent carries the friend's
        // id as the userId extra.
        Screens.rowWith(list, "李四").findViewById(R.id.item_reward_task_tv).performClick();
        Intent intent = shadowOf(rewards).getNextStartedActivity();
        assertEquals("f-1", intent.getStringExtra("userId"));
        return Robolectric.buildActivity(FriendTaskInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aFriendsTasksOpenFromTheirRow() throws Exception {
        server.answer("GET", TASKS, "{\"code\":\"0\",\"data\":{\"nickName\":\"李四\","
                + "\"mobile\":\"139****8888\",\"createTime\":\"2026-11-20\",\"togetherUserTask\":["
                + "{\"status\":1,\"statusDesc\":\"已完成\",\"title\":\"导入一张信用卡账单\",\"taskShortNote\":\"任务一\"},"
                + "{\"status\":0,\"statusDesc\":\"未完成\",\"title\":\"完成一次还款\",\"taskShortNote\":\"任务二\"}]}}");
        Activity tasks = openFriendTasks();
        View taskList = tasks.findViewById(R.id.task_list_info);
        assertTrue(Screens.waitFor(() -> text(taskList, "完成一次还款") != null));
        // The status text comes from statusDesc of the finished task.
        assertNotNull(text(taskList, "已完成"));
        assertEquals("139****8888", ((TextView) tasks.findViewById(R.id.friend_mobile_tv)).getText().toString());
    }

    @Test
    public void aFriendsTasksRefusedShowsTheServersMessage() throws Exception {
        server.answer("GET", TASKS, "{\"code\":\"20002\",\"msg\":\"好友不存在\"}");
        Activity tasks = openFriendTasks();
        assertTrue(Screens.waitFor(() -> "好友不存在".equals(ShadowToast.getTextOfLatestToast())));
        // On a refused answer the server's msg is toasted and the friend's name is left empty.
        assertEquals("", ((TextView) tasks.findViewById(R.id.friend_name_tv)).getText().toString());
    }

    @Test
    public void aPosterFromTheCardTabIsRenderedWithItsCodeAndShared() throws Exception {
        logIn();
        // The poster list URL is formatted with "2", the same value the share intent carries as
        // its type extra.
        server.answer("GET", path(String.format(CardButlerApiUrls.togetherPosterListUrl, "2")), "{\"code\":\"0\",\"data\":{\"poster\":["
                + "{\"posterImgUrl\":\"" + server.url() + "/img/poster-1.jpg\",\"sizeW\":120,\"sizeH\":120,\"pointX\":20,\"pointY\":300},"
                + "{\"posterImgUrl\":\"" + server.url() + "/img/poster-2.jpg\",\"sizeW\":120,\"sizeH\":120,\"pointX\":20,\"pointY\":300}]}}");
        server.answer("GET", "/img/poster-1.jpg", "JPEG");
        server.answer("GET", "/img/poster-2.jpg", "JPEG");
        Fragment cards = openTab(2);
        WebView web = (WebView) cards.getView().findViewById(R.id.web_view);
        String json = "{\"url\":\"" + server.url() + "/h5/apply?inviter=u-1\",\"imageUrl\":\"\",\"groupTitle\":\"一起办卡领奖励\"}";
        // Simulates the page's bridge call. The URL is the "butlerjs::applyCardPoster&" prefix
        // followed by the URI-encoded JSON, handed straight to the web view client.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "butlerjs::applyCardPoster&" + Uri.encode(json));
        Intent intent = shadowOf(cards.getActivity()).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("type"));
        Activity share = Robolectric.buildActivity(ShareChooseActivity.class, intent).setup().get();
        assertEquals("一起办卡领奖励", ((TextView) share.findViewById(R.id.choose_link_title)).getText().toString());
        RecyclerView posters = (RecyclerView) share.findViewById(R.id.poster_list);
        // Waits for both the two adapter items and at least one laid-out child, because
        // getChildAt(0) is used next.
        assertTrue(Screens.waitFor(() -> posters.getAdapter().getItemCount() == 2 && posters.getChildCount() > 0));
        // The poster shows once it is rendered with the page's QR code.
        assertTrue(Screens.waitFor(() -> ((ImageView) posters.getChildAt(0).findViewById(R.id.poster)).getDrawable() != null));
        posters.getChildAt(0).findViewById(R.id.poster_layout).performClick();
        share.findViewById(R.id.choose_share_btn).performClick();
        Screens.waitFor(() -> true);
        DialogFragment dialog = (DialogFragment) share.getFragmentManager().findFragmentByTag("ShareChooseActivity");
        assertNotNull(dialog);
        // Picks the share target row with id dialog_share_wecha_layout. The dialog is expected to
        // be gone afterwards.
        dialog.getDialog().findViewById(R.id.dialog_share_wecha_layout).performClick();
        Screens.waitFor(() -> true);
        assertFalse(dialog.isAdded());
        // Only poster-1 is asserted, the poster that was selected and shared.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/img/poster-1.jpg")));
    }
}
