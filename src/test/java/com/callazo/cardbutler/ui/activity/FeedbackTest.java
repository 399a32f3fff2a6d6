/*
 * Robolectric tests of the feedback screen, reached from the mine tab's help centre, and of the
 * FAQ list. picture writes a one-colour PNG to the cache directory and returns its file URI. pick
 * hands that URI back as the result of the screen's ACTION_PICK request, and chooseType taps a row
 * in the type popup. The feedback tests check that each picture is uploaded before the question is
 * posted, with the uploaded URLs joined into imgUrl. They also check that submit waits for enough
 * text and a type, and that a refusal keeps the screen open with its text. The FAQ tests start
 * FAQActivity without extras.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTest {

    private static final String TYPES = path(CardButlerApiUrls.questionTypesUrl);
    private static final String PIC = path(CardButlerApiUrls.questionPicUrl);
    private static final String QUESTION = path(CardButlerApiUrls.questionUrl);
    private static final String FAQ = path(CardButlerApiUrls.helpCenterListUrl);

    /** A picture in the gallery: a small PNG of one colour. */
    private static Uri picture(String name, int color) throws Exception {
        // A 40 by 30 ARGB_8888 bitmap filled with one colour keeps each file small and tells the
        // two pictures apart by name and colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The mine tab's help centre, whose feedback entry opens the feedback screen. */
    private static Activity openFeedback() throws Exception {
        Activity main = openMainScreen();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        // The fourth child of the bottom bar is the mine tab, whose help centre entry is tapped
        // next.
        bar.getChildAt(3).performClick();
        main.findViewById(R.id.mine_help_center_layout).performClick();
        // Each getNextStartedActivity takes the intent just started, so the help page and then the
        // feedback screen are built in the order the clicks started them.
        Intent help = shadowOf(main).getNextStartedActivity();
        Activity helpPage = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpPage.findViewById(R.id.feed_back).performClick();
        Intent feedback = shadowOf(helpPage).getNextStartedActivity();
        return Robolectric.buildActivity(QuestionFeedbackActivity.class, feedback).setup().get();
    }

    /**
     * The feedback screen for a signed-in user once its two types are in, with pictures uploaded
     * to img.example and the feedback answered so.
     */
    private static Activity openFeedbackWithTypes(String question) throws Exception {
        logIn();
        server.answer("GET", TYPES, "{\"code\":\"0\",\"data\":{\"types\":[{\"content\":\"Repayment\",\"type\":\"1\"},"
                + "{\"content\":\"Bills\",\"type\":\"3\"}]}}");
        server.answer("POST", PIC, "{\"code\":\"0\",\"data\":{\"imgUrl\":\"https://img.example/f.png\"}}");
        server.answer("POST", QUESTION, question);
        Activity feedback = openFeedback();
        // Waiting for the types request only shows it was sent. The 300 wait that follows has a
        // condition that never holds, so it runs out in full and gives the answer time to reach
        // the type list.
        assertTrue(Screens.waitFor(() -> server.last(TYPES) != null));
        Screens.waitFor(() -> false, 300);
        return feedback;
    }

    private static void pick(Activity feedback, Uri picture) throws Exception {
        Screens.waitFor(() -> true);
        feedback.findViewById(R.id.img_add).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers RESULT_OK with the picture's URI as data to the screen's result
        // handler, just as a gallery app would.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static void chooseType(Activity feedback, int position) throws Exception {
        Screens.waitFor(() -> true);
        feedback.findViewById(R.id.tv_spinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) Screens.find(popup.getContentView(), ListView.class);
        // The position indexes the popup's list: with the two server types, 1 is "Bills", whose
        // type value is "3".
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    @Test
    public void feedbackFromTheHelpCentreSendsTwoPicturesAndItsType() throws Exception {
        Activity feedback = openFeedbackWithTypes("{\"code\":\"0\",\"msg\":\"ok\"}");

        pick(feedback, picture("red.png", Color.RED));
        pick(feedback, picture("blue.png", Color.BLUE));
        // Each picked picture adds one thumbnail, and the counter shows the count out of a maximum
        // of three.
        assertEquals(2, ((LinearLayout) feedback.findViewById(R.id.liner_suggest_image)).getChildCount());
        assertEquals("2/3", ((TextView) feedback.findViewById(R.id.liner_suggest_image_has_num)).getText().toString());
        chooseType(feedback, 1);
        assertEquals("Bills", ((TextView) feedback.findViewById(R.id.tv_spinner)).getText().toString());
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("The bill date is wrong");
        ((EditText) feedback.findViewById(R.id.et_contract_way)).setText("13800138000");
        assertTrue(feedback.findViewById(R.id.btn_submit).isEnabled());
        // The request count is taken before submitting, so the checks below count only the uploads
        // and posts caused by this submit.
        int before = server.requests().size();
        Screens.waitFor(() -> true);
        feedback.findViewById(R.id.btn_submit).performClick();

        // The question must come after the mark, so a question posted earlier cannot satisfy the
        // wait.
        assertTrue(Screens.waitFor(() -> server.last(QUESTION) != null && server.requests().indexOf(server.last(QUESTION)) >= before));
        assertEquals(2, server.requests().stream().skip(before).filter(r -> r.path.equals(PIC)).count());
        // Each uploaded URL is followed by a comma, including the last. Both are the same because
        // the fake answers every upload with one URL.
        assertEquals("https://img.example/f.png,https://img.example/f.png,", server.last(QUESTION).form().get("imgUrl"));
        // The type sent is the chosen row's server value "3", not its position 1.
        assertEquals("3", server.last(QUESTION).form().get("type"));
        assertEquals("The bill date is wrong", server.last(QUESTION).form().get("content"));
        // The loading dialog shows until the answer is taken; the thanks come after it.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功，感谢您的反馈")));
    }

    @Test
    public void theFaqListsItsQuestionsAndOpensOne() throws Exception {
        server.answer("GET", FAQ, "{\"code\":\"0\",\"data\":{\"helps\":[{\"title\":\"How do I import a bill?\",\"content\":\"Choose your bank.\"},"
                + "{\"title\":\"Is it free?\",\"content\":\"Yes.\"}]}}");
        // The bank login screen's "frequently asked questions" opens it with no extras.
        Activity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(faq.getWindow().getDecorView()).contains("Is it free?")));
        RecyclerView list = (RecyclerView) faq.findViewById(R.id.recyclerview);
        // The second row is "Is it free?", so the intent started must carry its content "Yes.".
        list.getChildAt(1).performClick();
        Intent question = shadowOf(faq).getNextStartedActivity();
        assertEquals("Yes.", question.getStringExtra("content"));
        Activity shown = Robolectric.buildActivity(QuestionShowActivity.class, question).setup().get();
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).contains("Is it free?"));
    }

    @Test
    public void submitWaitsForFiveCharactersAndATypeAndARefusalShowsTheServersMessage() throws Exception {
        logIn();
        // No types from the server: the four built-in names stand in, sent as type "2".
        server.answer("GET", TYPES, "{\"code\":\"0\",\"data\":{\"types\":[]}}");
        server.answer("POST", QUESTION, "{\"code\":\"1\",\"msg\":\"Too many submissions today\"}");
        Activity feedback = openFeedback();
        assertTrue(Screens.waitFor(() -> server.last(TYPES) != null));
        Screens.waitFor(() -> false, 300);
        View submit = feedback.findViewById(R.id.btn_submit);
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("Slow");
        chooseType(feedback, 3);
        // Position 3 is the fourth built-in name, shown when the server sends no types.
        assertEquals("其他建议", ((TextView) feedback.findViewById(R.id.tv_spinner)).getText().toString());
        assertFalse(submit.isEnabled());
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("Slow app");
        assertTrue(submit.isEnabled());

        Screens.waitFor(() -> true);
        submit.performClick();
        assertTrue(Screens.waitFor(() -> "Too many submissions today".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", server.last(QUESTION).form().get("type"));
        // With no picture picked, imgUrl is sent as an empty string.
        assertEquals("", server.last(QUESTION).form().get("imgUrl"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aRefusedFeedbackWithAPictureSendsThePictureAgainWhenSubmittedAgain() throws Exception {
        Activity feedback = openFeedbackWithTypes("{\"code\":\"1\",\"msg\":\"Too many submissions today\"}");
        pick(feedback, picture("red.png", Color.RED));
        chooseType(feedback, 1);
        ((EditText) feedback.findViewById(R.id.et_suggestion)).setText("The bill date is wrong");
        View submit = feedback.findViewById(R.id.btn_submit);
        int before = server.requests().size();
        Screens.waitFor(() -> true);
        submit.performClick();
        assertTrue(Screens.waitFor(() -> "Too many submissions today".equals(ShadowToast.getTextOfLatestToast())));

        Screens.waitFor(() -> true);
        submit.performClick();
        // The second submit uploads the picture again, so there are two uploads in all. Yet imgUrl
        // holds a single URL, so the first attempt's URL is not carried into the second.
        assertTrue(Screens.waitFor(() -> server.requests().stream().skip(before).filter(r -> r.path.equals(QUESTION)).count() == 2));
        assertEquals(2, server.requests().stream().skip(before).filter(r -> r.path.equals(PIC)).count());
        assertEquals("https://img.example/f.png,", server.last(QUESTION).form().get("imgUrl"));
    }

    @Test
    public void aRefusedFaqShowsTheServersMessage() throws Exception {
        server.answer("GET", FAQ, "{\"code\":\"1\",\"msg\":\"Help is resting\"}");
        Activity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "Help is resting".equals(ShadowToast.getTextOfLatestToast())));
        // After a refusal, the FAQ shows the server's msg as a toast and its list stays empty.
        assertEquals(0, ((RecyclerView) faq.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
