package com.callazo.cardbutler;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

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

    /**
     * Each test starts as a new process would: AccountManager's one instance is made anew on this
     * test's application, holding nothing until it reads back from storage.
     */
    @Before
    public void newAccountManager() throws Exception {
        Constructor<AccountManager> make = AccountManager.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        Field instance = Class.forName(AccountManager.class.getName() + "$Holder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, make.newInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Signs in a user who passed the real-name check, as AccountManager and GlobalParams hold one
     * after login; logOut (run after each test) signs out again.
     */
    protected static void logIn() {
        AccountManager.getInstance().setUserId("10086");
        AccountManager.getInstance().setPhone("13800138000");
        AccountManager.getInstance().setToken("token-10086");
        UserInfoRealDataBean real = new UserInfoRealDataBean();
        real.setIsCertification(1);
        GlobalParams.userInfoRealData = real;
    }

    @After
    public void logOut() {
        AccountManager.getInstance().setUserId("");
        AccountManager.getInstance().setPhone("");
        AccountManager.getInstance().setToken("");
        GlobalParams.userInfoRealData = null;
    }

    /** Waits out the app's one-second double-tap guard (Utils.isDoubleClick) before a tap. */
    protected static void waitOutDoubleTap() throws InterruptedException {
        Screens.waitFor(() -> false, 1100);
    }
}
