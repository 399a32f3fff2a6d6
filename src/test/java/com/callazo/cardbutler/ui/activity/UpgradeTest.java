/*
 * Tests the version check that the upgrade service runs after the main screen starts, the upgrade
 * dialog it opens, and the APK download that follows a tap on update. upgradeCheck starts the main
 * screen and drops every intent that screen started. It then runs the service until the service
 * stops itself, and returns the one activity intent the service left, or null. update builds the
 * dialog from that intent and taps its update button.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.AppTest;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.Screens;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.service.UpgrageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends AppTest {

    private static final String VERSION = path(CardButlerApiUrls.appVersionUrl);
    private static final String APK = "/download/cardbutler.apk";

    /**
     * Status 2 asks for an upgrade and status 1 does not. apkUrl points at the test server, so the
     * download hits the answer registered for APK.
     */
    private static String version(int status, String versionCode) {
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"status\":" + status + ",\"type\":1,\"title\":\"New version "
                + versionCode + "\",\"remark\":\"1. Faster bills\",\"versionCode\":\"" + versionCode
                + "\",\"apkUrl\":\"" + server.url() + APK + "\"}}";
    }

    /** Starts the main screen, runs the upgrade service it starts, and returns what it opened. */
    private static Intent upgradeCheck() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedActivity removes each intent it returns. This empty loop therefore drains
        // the main screen's own starts, so the intent returned below can only come from the
        // service.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen itself opened
        }
        UpgrageServer service = Screens.runStartedService(UpgrageServer.class);
        assertNotNull(service);
        // Waiting for the service to stop itself ensures the check is finished, so a null intent
        // then means no dialog was asked for.
        assertTrue(Screens.waitFor(() -> shadowOf(service).isStoppedBySelf()));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the upgrade dialog the check opened, and taps "update". */
    private static Activity update(Intent dialog) {
        assertEquals(UpgradeDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog is built with the check's intent, so it gets the title, remark and address
        // the service put in it.
        Activity activity = Robolectric.buildActivity(UpgradeDialogActivity.class, dialog).setup().get();
        activity.findViewById(R.id.dialog_version_update_ok).performClick();
        return activity;
    }

    @Test
    public void anUpgradeDownloadsTheApkAndHandsItToTheInstallerThroughTheFileProvider() throws Exception {
        server.answer("GET", VERSION, version(2, "3.1.0"));
        server.answer("GET", APK, "apk bytes");
        Activity dialog = update(upgradeCheck());
        assertEquals("New version 3.1.0",
                ((TextView) dialog.findViewById(R.id.dialog_version_update_title_string)).getText().toString());
        assertEquals("1. Faster bills",
                ((TextView) dialog.findViewById(R.id.dialog_version_update_content_string)).getText().toString());

        assertTrue(Screens.waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null));
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        // The file name is the versionCode followed by "wukong.apk", so 3.1.0 gives
        // "3.1.0wukong.apk" under the provider's "wukong" path.
        assertEquals("content://com.callazo.cardbutler.fileprovider/wukong/3.1.0wukong.apk", apk.toString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver checks that the provider URI resolves to the
        // downloaded file holding the served bytes.
        try (InputStream in = dialog.getContentResolver().openInputStream(apk)) {
            assertEquals("apk bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFailedDownloadOpensTheApkAddressInTheBrowserAndOffersTheUpdateAgain() throws Exception {
        server.answer("GET", VERSION, version(2, "3.2.0"));
        server.answer("GET", APK, 404);
        Activity dialog = update(upgradeCheck());

        // The browser intent is recorded on the application rather than the dialog, so it is
        // looked for there, and the dialog's own queue stays empty.
        assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + APK, browser.getDataString());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        // The button shows the update label again and cancel is visible, so the user can retry.
        assertEquals("更新", ((TextView) dialog.findViewById(R.id.dialog_version_update_ok)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_version_update_cancel).getVisibility());
    }

    @Test
    public void noDialogOpensUnlessTheServerAsksForAnUpgrade() throws Exception {
        server.answer("GET", VERSION, version(1, "3.3.0"));
        assertNull(upgradeCheck());
        // A server error also opens no dialog. Each call starts a fresh main screen and service.
        server.answer("GET", VERSION, 500);
        assertNull(upgradeCheck());
    }
}
