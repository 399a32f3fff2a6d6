package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.fragment.MineFragment;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;
import com.callazo.cardbutler.ui.widget.LevitatedSphereImageView;

import com.yuyh.jsonviewer.library.JsonRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugTest extends AppTest {

    /** Takes the started activities until one of this class. */
    private static Intent next(Class<?> cls) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not opened");
    }

    @Test
    public void theDebugSwitchShowsASphereThatOpensTheListOfRequestsAndTheirAnswers() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        String tabBar = answerFourTabs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.bottom_contain);
        assertTrue(Screens.waitFor(() -> bar.getChildCount() == 4));

        // Mine tab → settings → the debug switch.
        bar.getChildAt(3).performClick();
        Screens.waitFor(() -> true, 100);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        mine.getView().findViewById(R.id.mine_setting_layout).performClick();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, next(SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.debug_switch).performClick();
        Screens.waitFor(() -> true, 100);

        List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
        View sphere = overlays.stream().filter(v -> v instanceof LevitatedSphereImageView).findFirst().get();
        sphere.performClick();
        Activity debug = Robolectric.buildActivity(DebugActivity.class, next(DebugActivity.class)).setup().get();

        ListView list = (ListView) debug.findViewById(R.id.caches);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            urls.add((String) list.getAdapter().getItem(i));
        }
        int tabBarRow = urls.indexOf(CardButlerApiUrls.tablebarVisibleUrl);
        assertTrue(urls.toString(), tabBarRow >= 0);

        list.performItemClick(list.getAdapter().getView(tabBarRow, null, list), tabBarRow, tabBarRow);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView json = (TextView) Screens.find(shown.getWindow().getDecorView(), JsonRecyclerView.class);
        assertEquals(new JSONObject(tabBar).toString(2), json.getText().toString());
    }
}
