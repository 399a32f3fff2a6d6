package com.callazo.cardbutler.base;

import android.app.Application;
import android.content.Context;

import com.callazo.cardbutler.exception.CrashHandler;
import com.callazo.cardbutler.network.url.WankaBaseUrls;
import com.callazo.cardbutler.utils.InitHelper;
import com.facebook.stetho.Stetho;
import com.megvii.demo.api.AttestationSdkApi;
import com.megvii.demo.constants.NetConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CardButlerApplication extends Application {

    /**
     * The server's base address, from the system property "cardbutler.server" (set by the start
     * and by the tests). It is read when this class loads, before CardButlerApiUrls copies it.
     */
    public static final String BASE_NET = System.getProperty("cardbutler.server", "");

    public static Context context;

    static {
        // The same setting fills the partner bases and the attestation hosts, before WankaApiUrls
        // and WankaWxUrls copy them.
        WankaBaseUrls.apiBaseUrl = WankaBaseUrls.marketBaseUrl = WankaBaseUrls.advertBaseUrl
                = WankaBaseUrls.activityBaseUrl = WankaBaseUrls.wxH5BaseUrl = WankaBaseUrls.wkBaseUrl
                = WankaBaseUrls.wxApiBaseUrl = WankaBaseUrls.wxStaticBaseUrl = WankaBaseUrls.frontendBaseUrl
                = WankaBaseUrls.tradeBaseUrl = WankaBaseUrls.zcgjBaseUrl = WankaBaseUrls.assetBaseUrl
                = WankaBaseUrls.scanPayBaseUrl = WankaBaseUrls.cashLoanBaseUrl = WankaBaseUrls.cashBaseUrl
                = WankaBaseUrls.wkCubeBaseUrl = WankaBaseUrls.insuranceBaseUrl = WankaBaseUrls.msBaseUrl
                = WankaBaseUrls.pointsBaseUrl = BASE_NET;
        WankaBaseUrls.oneCardMarketBaseUrl = WankaBaseUrls.wkInsideBaseUrl = BASE_NET + "/";
        NetConfig.debugHost = NetConfig.testHost = NetConfig.releaseHost = BASE_NET;
    }

    /**
     * Response bodies by request URL, shown by DebugActivity; GenericsCallback writes them from
     * the request threads.
     */
    public static Map<String, String> caches = new ConcurrentHashMap<>();
    /** Request descriptions under the same URLs as caches. */
    public static Map<String, String> request = new ConcurrentHashMap<>();

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        InitHelper.initSensorsData(this);
        InitHelper.registerWeChat(this);
        InitHelper.initOneKeyLogin(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        Stetho.initializeWithDefaults(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        NetConfig.getInstance(this).releaseCoHost = BASE_NET;
        AttestationSdkApi.setRelease(this, true);
    }
}
