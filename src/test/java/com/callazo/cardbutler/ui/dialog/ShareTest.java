/*
 * Tests the share sheet two ways. A web page opened in the app asks for it through a
 * "butlerjs::share&" link carrying JSON. An article's title-bar share button opens it after the
 * server answers the article's share data. shareSheet builds the link, adding the cut amount key
 * only when one is given, and returns the dialog once it is showing.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    /** A web page the app opens asks to share itself; returns the share sheet that shows. */
    private static Dialog shareSheet(String cutAmount) throws Exception {
        WebView web = (WebView) Screens.openCommonWeb(server.url() + "/h5/bargain").findViewById(R.id.common_web);
        // With a null cutAmount, the key is left out of the JSON entirely rather than sent empty.
        Screens.followLink(web, "butlerjs::share&{\"url\":\"" + server.url() + "/h5/bargain/17\",\"imageUrl\":\""
                + server.url() + "/img/bargain.png\",\"groupTitle\":\"Help me cut the fee\",\"timeLineText\":\"Cut "
                + "my card fee\"" + (cutAmount == null ? "" : ",\"cutedAmouont\":\"" + cutAmount + "\"") + "}");
        // The sheet appears after the link is followed, so the test waits for a dialog that is
        // both present and showing.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPageSharedToAWeChatFriendGoesThroughTheShareSdk() throws Exception {
        Dialog sheet = shareSheet("12.5");
        // The cut amount is shown with a unit appended, "12.5" as "12.5元", and its row is visible.
        assertEquals("12.5元", ((TextView) sheet.findViewById(R.id.dialog_share_kill_money_string)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_share_kill_money_layout).getVisibility());
        sheet.findViewById(R.id.dialog_share_wecha_layout).performClick();
        // A success toast follows the share, and the sheet closes.
        assertTrue(Screens.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anArticleSharedFromItsPageFetchesItsPictureAndIsReported() throws Exception {
        // The share data answer supplies the title, content, page address and logo for article 41.
        server.answer("POST", path(CardButlerApiUrls.consultShareUrl), "{\"code\":\"0\",\"data\":{\"title\":\"Points explained\","
                + "\"content\":\"How points add up\",\"url\":\"" + server.url() + "/h5/article/41\",\"logo\":\"" + server.url() + "/img/a41.png\"}}");
        Activity article = Screens.openArticle();
        article.findViewById(R.id.iv_title_share_iv).performClick();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wecha_layout) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wecha_layout).performClick();
        // The forward report path is articleForwardUrl filled with "41" and "a41", then trimmed.
        // The test expects a request to it and a fetch of the logo.
        String forward = path(String.format(CardButlerApiUrls.articleForwardUrl, "41", "a41").trim());
        assertTrue(Screens.waitFor(() -> server.last(forward) != null));
        assertNotNull(server.last("/img/a41.png"));
    }

    @Test
    public void withoutACutAmountItsRowIsHiddenAndClosingTheSheetSharesNothing() throws Exception {
        Dialog sheet = shareSheet(null);
        // Without an amount, the row is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.dialog_share_kill_money_layout).getVisibility());
        sheet.findViewById(R.id.dialog_share_close).performClick();
        // A pause, so any toast a share would raise has time to show before the absence check.
        Screens.waitFor(() -> false, 300);
        assertFalse(sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
