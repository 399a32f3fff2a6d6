package com.callazo.cardbutler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.callazo.cardbutler.ui.widget.BottomNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (README: mvn test -Dtest=StartApp): the stand-in server
 * with its sample data, the application from the manifest, then the launcher as Android starts
 * it. The first launch shows the guide and its authorization dialog; the next shows the splash, which counts down to the main
 * screen, whose tabs are opened in turn. Each screen is printed and written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        server.answerAll(new File("stubs/standin/samples.json"));
        Activity guide = Screens.startLauncher();
        Screens.print(guide, "guide");
        // The one-time authorization dialog over the guide: the user goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.waitFor(() -> true);
        ((Button) Screens.find(pager, Button.class)).performClick();

        Activity splash = Screens.startLauncher();
        Screens.waitFor(() -> server.last(launchScreen()) != null);
        Screens.print(splash, "splash");
        Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        Screens.waitFor(() -> bar.getChildCount() > 0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            Screens.waitFor(() -> false, 1500);
            Screens.print(main, "tab-" + i);
        }
        for (StandInServer.Request request : server.requests()) {
            System.out.println("Request: " + request.method + " " + request.path);
        }
    }
}
