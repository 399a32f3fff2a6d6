package com.callazo.cardbutler;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.service.PollServerV2;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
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
     * Signs in a user who passed the real-name check, as the app's login holds one
     * (BaseLoginActivity.handleLoginSuccess: the token under phone, the mobile under userId, the
     * user id under token); logOut (run after each test) signs out again.
     */
    protected static void logIn() {
        AccountManager.getInstance().setPhone("token-10086");
        AccountManager.getInstance().setUserId("13800138000");
        AccountManager.getInstance().setToken("10086");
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

    /**
     * Starts the main screen with the server's four tabs, taps the tab at this index (0 home,
     * 1 loans, 2 cards, 3 mine) and returns the page it shows.
     */
    protected static android.support.v4.app.Fragment openTab(int index) throws Exception {
        answerFourTabs();
        com.callazo.cardbutler.ui.activity.MainActivity main =
                org.robolectric.Robolectric.buildActivity(com.callazo.cardbutler.ui.activity.MainActivity.class).setup().get();
        android.view.ViewGroup bar = (android.view.ViewGroup) main.findViewById(R.id.bottom_contain);
        Screens.waitFor(() -> bar.getChildCount() == 4);
        bar.getChildAt(index).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.index_frag);
        Screens.waitFor(() -> true);
        return ((com.callazo.cardbutler.ui.adapter.HomePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** The bill poller a test started, as the main screen or a bill detail starts it. */
    protected ServiceController<PollServerV2> poller;

    /** Starts this screen with this intent, as Android would. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Starts the screen that the given one started last, which must be of this class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /**
     * First closes the screens that start and next started, newest first, and the poller, so that
     * no timer, poll or event subscription of theirs runs on into a later test. Then runs what the
     * main looper still holds when a test ends: ButterKnife's click debouncer turns
     * clicks back on from a posted runnable, and a test that ends right after a click would
     * otherwise leave every later test's bound clicks off. A request still out (such as the tab
     * bar the main screen asks for again after a login) is waited out too: its answer would
     * otherwise reach the main looper after this test and run while the next test's application
     * is being set up.
     */
    @org.junit.After
    public void settleMainLooper() throws InterruptedException {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        if (poller != null) {
            poller.destroy();
        }
        okhttp3.Dispatcher calls = calls();
        Screens.waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(android.os.Looper.getMainLooper()).isIdle());
    }

    /** The dispatcher of the app's HTTP client, which counts the requests still out. */
    protected static okhttp3.Dispatcher calls() {
        return com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
    }

    /**
     * The launcher sets up the app's HTTP client (with its expired-token check) before any request,
     * and the client then stays for the process; a test that opens a later screen first does the
     * same, so no later test finds the plain client in its place.
     */
    @Before
    public void httpClientAsTheLauncherSetsIt() {
        com.callazo.cardbutler.utils.InitHelper.initOkHttp();
    }

    /**
     * The server turns on all four tabs (home, loans, cards, mine) and opens on the home tab;
     * returns the body it answers.
     */
    protected static String answerFourTabs() {
        String tab = "{\"state\":\"1\",\"iconNor\":\"\",\"iconSel\":\"\",\"name\":";
        String body = "{\"code\":\"0\",\"data\":{\"position\":1,"
                + "\"tabbarHome\":" + tab + "\"首页\"},\"tabbarLoan\":" + tab + "\"借钱\"},"
                + "\"tabbarCard\":" + tab + "\"办卡\"},\"tabbarMine\":" + tab + "\"我的\"}}}";
        server.answer("POST", path(CardButlerApiUrls.tablebarVisibleUrl), body);
        return body;
    }

    /** What the main screen's start reads: the four tabs, and a user record that is still valid. */
    protected static void answerMainScreen() {
        answerFourTabs();
        server.answer("GET", path(CardButlerApiUrls.userUrl), "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isCertification\":0}}");
    }

    /** The main screen with what its start reads (answerMainScreen), once its four tabs show. */
    protected static com.callazo.cardbutler.ui.activity.MainActivity openMainScreen() throws Exception {
        return mainScreen().get();
    }

    /** As openMainScreen, with the main screen's controller, for a test that closes it. */
    protected static ActivityController<com.callazo.cardbutler.ui.activity.MainActivity> mainScreen() throws Exception {
        answerMainScreen();
        ActivityController<com.callazo.cardbutler.ui.activity.MainActivity> main =
                org.robolectric.Robolectric.buildActivity(com.callazo.cardbutler.ui.activity.MainActivity.class).setup();
        android.view.ViewGroup bar = (android.view.ViewGroup) main.get().findViewById(R.id.bottom_contain);
        org.junit.Assert.assertTrue(Screens.waitFor(() -> bar.getChildCount() == 4));
        return main;
    }
}
