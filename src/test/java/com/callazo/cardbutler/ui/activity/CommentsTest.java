/*
 * Robolectric tests of an article's comment screen. openComments follows the article web page's
 * "more comments" link and builds MoreCommentActivity from the intent that link starts. The fake
 * server answers the comment list, built by comments(), and the send request. Each test registers
 * its answers before opening the screen, because the screen asks for its first page as it starts.
 * In the first test, a second list answer is registered before sending, so the reload that follows
 * a successful post finds the new comment.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.NewsCommentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends AppTest {

    /**
     * The list path is formatted with a41, 1 and 10, the same article and first-page arguments the
     * screen must request; a request for another article or page would not match this answer.
     */
    private static final String LIST = path(String.format(CardButlerApiUrls.articleCommentListUrl, "a41", 1, 10));
    private static final String SEND = path(CardButlerApiUrls.articleCommentUrl);

    /**
     * Builds a list answer with code "0" that wraps one comment object per text, in the given
     * order, with names reader1, reader2 and so on by position. With no texts the comments array
     * is empty, which the second test uses to reach the end hint.
     */
    private static String comments(String... texts) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            // A comma goes before every object but the first, so two texts give "{...},{...}" with
            // no trailing comma. Texts are inserted unescaped, so they must hold no quotes or
            // backslashes.
            list.append(i == 0 ? "" : ",").append("{\"nikeName\":\"reader").append(i + 1).append("\",\"content\":\"")
                    .append(texts[i]).append("\",\"timeDesc\":\"2 hours ago\",\"headImgUrl\":\"\"}");
        }
        return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"comments\":[" + list + "]}}";
    }

    /** An article page as the news list opens it, whose "more comments" link opens the comments. */
    static Activity openComments() throws Exception {
        Activity page = Screens.openArticle();
        WebView web = (WebView) Screens.find(page.getWindow().getDecorView(), WebView.class);
        // The link joins the page's bridge action and a URL-encoded JSON argument with "&". Its
        // articleId a41 must match the id in LIST for the list answer to be served.
        String link = "butlerjs::moreComments&" + URLEncoder.encode("{\"articleId\":\"a41\",\"type\":1}", "UTF-8");
        assertTrue(Screens.followLink(web, link));
        Intent more = shadowOf(page).getNextStartedActivity();
        assertEquals(MoreCommentActivity.class.getName(), more.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its first list request
        // is already under way when this returns. Callers still wait for the rows to appear.
        return Robolectric.buildActivity(MoreCommentActivity.class, more).setup().get();
    }

    @Test
    public void anArticlesMoreCommentsListsThemAndSendsOne() throws Exception {
        logIn();
        // Answers are registered before openComments, because the screen requests page one while
        // it starts.
        server.answer("GET", LIST, comments("Useful, thanks", "Which card is that?"));
        server.answer("POST", SEND, "{\"code\":\"0\",\"msg\":\"Posted\"}");
        Activity more = openComments();
        // Waiting for the second comment's text shows that the whole answer was bound, not only
        // its first row.
        assertTrue(Screens.waitFor(() -> Screens.texts(more.getWindow().getDecorView()).contains("Which card is that?")));

        // Registered before the click, so the reload after a successful post gets a list with the
        // new comment on top.
        server.answer("GET", LIST, comments("Mine too", "Useful, thanks", "Which card is that?"));
        ((EditText) more.findViewById(R.id.comment_et)).setText("Mine too");
        more.findViewById(R.id.send_comment_btn).performClick();
        // "Posted" is the msg of the send answer, so the success toast shows the server's message.
        assertTrue(Screens.waitFor(() -> "Posted".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Mine too", server.last(SEND).form().get("content"));
        // articleId comes from the JSON carried by the link, not from anything typed on this
        // screen.
        assertEquals("a41", server.last(SEND).form().get("articleId"));
        // The input is cleared after a successful send; the second test shows that it is kept
        // after a failed one.
        assertEquals("", ((EditText) more.findViewById(R.id.comment_et)).getText().toString());
        // The list reloads from its first page, which now holds the new comment.
        assertTrue(Screens.waitFor(() -> Screens.texts(more.getWindow().getDecorView()).contains("Mine too")));
    }

    @Test
    public void anEmptyListShowsTheEndHintAndAFailedSendKeepsTheText() throws Exception {
        logIn();
        server.answer("GET", LIST, comments());
        // A bare 500 status has no msg field, so the failure toast checked below is the screen's
        // own fixed text.
        server.answer("POST", SEND, 500);
        Activity more = openComments();
        NewsCommentAdapter list = (NewsCommentAdapter) ((RecyclerView) more.findViewById(R.id.rv_comments)).getAdapter();
        // The end hint sits in the adapter's footer layout, not in the activity's own views, so it
        // is reached through the adapter.
        View hint = list.getFooterLayout().findViewById(R.id.debit_card_empty_view_no_card_hint);
        assertTrue(Screens.waitFor(() -> hint.getVisibility() == View.VISIBLE));

        ((EditText) more.findViewById(R.id.comment_et)).setText("Hello");
        more.findViewById(R.id.send_comment_btn).performClick();
        assertTrue(Screens.waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast())));
        // The typed text survives the failed send, so the user can send it again without retyping.
        assertEquals("Hello", ((EditText) more.findViewById(R.id.comment_et)).getText().toString());
    }
}
