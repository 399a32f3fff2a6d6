/*
 * Sends push-notification broadcasts to the app's receiver and checks which screen each opened
 * notification starts, judged by the skipType in its extra JSON. push builds the broadcast, lets
 * the receiver run, then takes the next activity the application started, or null if there is
 * none. A skipType of 6 leads to the third main tab, and 9 leads to a web page whose address gets
 * the phone value in place of its %s. A missing, unreadable or unknown skipType leads to the home
 * tab, and a received but unopened notification starts nothing.
 */
package com.callazo.cardbutler.service;

import android.app.Application;
import android.content.Intent;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /** Sends the broadcast JPush sends, to whichever receiver the manifest names for it. */
    private static Intent push(String action, String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are both set to the app's own package, so only this app's receiver
        // gets the broadcast. The notification id and the extra go under the keys the receiver
        // reads.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7).putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        Screens.waitFor(() -> true, 100);
        // Returns null when the receiver started no activity, as the unopened-push test expects.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent opened(String extra) throws Exception {
        return push("cn.jpush.android.intent.NOTIFICATION_OPENED", extra);
    }

    @Test
    public void anOpenedPushOpensThePlaceItsSkipTypeNames() throws Exception {
        // skipType is a string here and a number in the web-page case, so both JSON forms must be
        // read.
        Intent next = opened("{\"skipType\":\"6\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("newTabIndex", -1));

        // A web page's address takes the signed-in user's key.
        AccountManager.getInstance().setPhone("tk-5521");
        // The finally clears the phone even if the push throws, so later tests run signed out.
        try {
            next = opened("{\"skipType\":9,\"skipUrl\":\"" + server.url() + "/h5/notice?tk=%s\"}");
        } finally {
            AccountManager.getInstance().setPhone(null);
        }
        assertEquals(PublicWebActivity.class.getName(), next.getComponent().getClassName());
        // The %s in skipUrl is filled with the phone value: tk=%s becomes tk=tk-5521.
        assertEquals(server.url() + "/h5/notice?tk=tk-5521", next.getStringExtra("url"));
    }

    @Test
    public void aPushWithoutAReadableSkipTypeOpensTheHomeTab() throws Exception {
        // A JSON object without skipType and text that is not JSON at all both fall back to tab 0
        // and first page 0.
        for (String extra : new String[]{"{\"title\":\"Bill due\"}", "not json"}) {
            Intent next = opened(extra);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(0, next.getIntExtra("newTabIndex", -1));
            assertEquals(0, next.getIntExtra("firstPageIndex", -1));
        }
    }

    @Test
    public void aPushWithAnUnknownSkipTypeOpensTheHomeTab() throws Exception {
        Intent next = opened("{\"skipType\":\"42\"}");
        assertNotNull(next.getComponent());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("newTabIndex", -1));
        assertEquals(0, next.getIntExtra("firstPageIndex", -1));
    }

    @Test
    public void aPushThatArrivesWithoutBeingOpenedOpensNothing() throws Exception {
        // Only the opened action leads anywhere; the same extra on a received-only broadcast
        // starts no activity.
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"skipType\":\"6\"}"));
    }
}
