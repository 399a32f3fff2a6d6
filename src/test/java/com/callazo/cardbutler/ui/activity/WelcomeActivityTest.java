/*
 * Tests the launcher flow: a first launch shows a four-page guide whose last page opens the main
 * screen. A later launch shows the splash the server returns and then starts the main screen
 * without a tap. Later launches are set up by writing the first-launch and "authorizationDialog"
 * preferences before the launcher starts, with the splash request answered or failed beforehand.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        Activity welcome = Screens.startLauncher();
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.getApplication() instanceof CardButlerApplication);
        // On first launch, the guide container shows and the splash container is hidden.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.gui_space).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.splash_space).getVisibility());

        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to index 3, the last of the four pages, without a smooth scroll.
        pager.setCurrentItem(3, false);
        Screens.waitFor(() -> true);
        // The test uses the Button that Screens.find returns from the pager as the last page's
        // enter button.
        Button experience = (Button) Screens.find(pager, Button.class);
        experience.performClick();

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The tap clears the first-launch flag and closes the welcome screen.
        assertFalse(SPUtils.isFirstLaunch(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheServersSplashThenCountsDownToTheMainScreen() throws Exception {
        // Both preferences are written before start, so the launcher reads them when it is
        // created.
        SPUtils.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        SPUtils.putPreference(RuntimeEnvironment.getApplication(), "authorizationDialog", true);
        server.answer("POST", launchScreen(),
                "{\"code\":\"0\",\"data\":[{\"imgUrl\":\"\",\"skipUrl\":\"\",\"jumpType\":\"2\"}]}");

        Activity welcome = Screens.startLauncher();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.splash_space).getVisibility());
        View skip = welcome.findViewById(R.id.jump_contain);
        // jumpType "2" in the server's answer hides the skip button.
        assertTrue(Screens.waitFor(() -> skip.getVisibility() == View.GONE));
        // The splash is fetched by a POST, which the server has recorded.
        assertNotNull(server.last(launchScreen()));

        // No tap is made here; the main screen must start once the countdown ends.
        assertTrue(Screens.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with "next" set to -1.
        assertEquals(-1, main.getIntExtra("next", 0));
    }

    @Test
    public void aSplashErrorStillCountsDownToTheMainScreen() throws Exception {
        SPUtils.markFirstLaunchDone(RuntimeEnvironment.getApplication());
        SPUtils.putPreference(RuntimeEnvironment.getApplication(), "authorizationDialog", true);
        // The splash request fails with HTTP 500.
        server.answer("POST", launchScreen(), 500);

        Activity welcome = Screens.startLauncher();
        assertTrue(Screens.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // With no answer to hide it, the skip button stays visible.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.jump_contain).getVisibility());
    }
}
