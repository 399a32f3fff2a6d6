package com.callazo.cardbutler;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server is the setting before the application class
 * loads; the device has an id, and the storage, phone and location permissions are granted as a
 * user would.
 */
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
    }

    @Before
    public void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // A device has an id, which it also gives for Settings.System's old name; Robolectric's
        // has none until one is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c3e9b2f4a67");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0c3e9b2f4a67");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The path of one of CardButlerApiUrls' addresses on the stand-in server. */
    protected static String path(String url) {
        return url.substring(server.url().length());
    }

    protected static String launchScreen() {
        return path(CardButlerApiUrls.launchScreenUrl);
    }

    /** A signed-in user, as the login screen leaves the account (phone, user id and token set; the account is one per JVM). */
    protected static void logIn() {
        com.callazo.cardbutler.manager.AccountManager account = com.callazo.cardbutler.manager.AccountManager.getInstance();
        account.setPhone("13800138000");
        account.setUserId("10086");
        account.setToken("t0k3n");
    }

    /** No signed-in user. */
    protected static void logOut() {
        com.callazo.cardbutler.manager.AccountManager.getInstance().logout();
    }

    /**
     * Runs what the main looper still holds when a test ends: ButterKnife's click debouncer turns
     * clicks back on from a posted runnable, and a test that ends right after a click would
     * otherwise leave every later test's bound clicks off.
     */
    @org.junit.After
    public void settleMainLooper() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
