/*
 * Checks the two policy dialogs the main screen shows on start: an agreement dialog whose text
 * links to two web pages, and a privacy dialog whose answer is stored in the showed_policys_new01
 * preference. startMain sets the server answers and builds a new MainActivity. shown picks the
 * newest dialog of a class that is still showing, so each check reads dialog state straight after
 * a start or a new intent. Refusing the privacy dialog keeps the preference false, and it asks
 * again. A signed-in user gets a one-button notice instead of the left and right choice.
 */
package com.callazo.cardbutler.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.ui.activity.ButlerLoginActivity;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogsTest extends AppTest {

    /** The main screen, once its permission chain has reached the policy dialogs. */
    private static ActivityController<MainActivity> startMain() throws Exception {
        // The answers are set before setup, because the screen sends its requests while it starts.
        answerMainScreen();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The wait's condition holds at once, so the call only lets queued work run until the
        // permission chain reaches the dialogs.
        Screens.waitFor(() -> true);
        return main;
    }

    /**
     * Filters every dialog Robolectric recorded as shown down to instances of cls that still show,
     * and takes the last, which is the newest. It returns null when none is showing, which the
     * tests use to prove a dialog did not come back.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs().stream()
                .filter(d -> cls.isInstance(d) && d.isShowing()).collect(Collectors.toList());
        return dialogs.isEmpty() ? null : cls.cast(dialogs.get(dialogs.size() - 1));
    }

    @Test
    public void theSubjectivityDialogLinksBothAgreementsAndShowsOnce() throws Exception {
        Activity main = startMain().get();
        SubjectivityPolicyDialog dialog = shown(SubjectivityPolicyDialog.class);
        TextView policy = (TextView) dialog.findViewById(R.id.policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.getText().length(), ClickableSpan.class);
        // Exactly two clickable spans: the first opens the register agreement and the second the
        // privacy page, both in PublicWebActivity with the address in the url extra.
        assertEquals(2, links.length);
        links[0].onClick(policy);
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicWebActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("https://app.example/agreement/agreement_register.html", register.getStringExtra("url"));
        links[1].onClick(policy);
        assertEquals("https://app.example/agreement/privacyProtection.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        dialog.dismiss();
        // A second main screen started after the dismissal must show no agreement dialog; this
        // null is what "shows once" means here.
        startMain();
        assertNull(shown(SubjectivityPolicyDialog.class));
    }

    @Test
    public void thePrivacyDialogAsksUntilAgreedAndAgreeingOpensLogin() throws Exception {
        // Signed out, the privacy dialog offers the left and right buttons that the notice for a
        // signed-in user lacks.
        logOut();
        ActivityController<MainActivity> main = startMain();
        PrivacyDialog privacy = shown(PrivacyDialog.class);
        // The text is waited for rather than read at once, because the title may not be in the
        // dialog the moment it shows.
        assertTrue(Screens.waitFor(() -> Screens.texts(privacy.getWindow().getDecorView()).contains("示例App隐私保护政策")));
        privacy.findViewById(R.id.left_btn).performClick();
        assertFalse(privacy.isShowing());
        // Refusing leaves the preference at its default of false, which is what makes the next
        // check ask again.
        assertEquals(false, SPUtils.getPreference(main.get(), "showed_policys_new01", false));

        // Back on the home tab the check runs again, and the dialog asks again.
        main.newIntent(new Intent().putExtra("newTabIndex", 0));
        PrivacyDialog again = shown(PrivacyDialog.class);
        // Agreeing stores true and starts the login screen, so the next home-tab intent finds no
        // privacy dialog to show.
        again.findViewById(R.id.right_btn).performClick();
        assertEquals(true, SPUtils.getPreference(main.get(), "showed_policys_new01", false));
        assertEquals(ButlerLoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        main.newIntent(new Intent().putExtra("newTabIndex", 0));
        assertNull(shown(PrivacyDialog.class));
    }

    @Test
    public void aSignedInUserGetsTheNoticeWithOneButton() throws Exception {
        logIn();
        ActivityController<MainActivity> main = startMain();
        PrivacyDialog notice = shown(PrivacyDialog.class);
        assertTrue(Screens.waitFor(() -> Screens.texts(notice.getWindow().getDecorView()).contains("我知道了")));
        // The single centre button accepts just as the right button does, storing true.
        notice.findViewById(R.id.center).performClick();
        assertEquals(true, SPUtils.getPreference(main.get(), "showed_policys_new01", false));
    }
}
