/*
 * Sets up the app's third-party SDKs and its shared HTTP client: Sensors Data analytics, the
 * OkHttpUtils client, ShanYan one-key login and its authorization page, JPush, JShare, Umeng, the
 * X5 web core and the WeChat API. Each static method is called separately by the app, and the only
 * state kept here is the wxApi handle that registerWeChat sets. initSensorsData creates the
 * SensorsDataAPI instance before it calls trackAppFlavor, which depends on that instance. Whether
 * the installed package is debuggable decides which analytics project receives the data.
 */
package com.callazo.cardbutler.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.listener.ShanyanInitListener;
import com.chuanglan.shanyan_sdk.listener.ShanyanPreInitiaListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.callazo.cardbutler.network.interceptor.TokenInterceptor;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class InitHelper {

    /**
     * Null until registerWeChat runs, and replaced each time it runs.
     */
    public static IWXAPI wxApi;

    public static void initSensorsData(Context context) {
        // Any exception here, including JSON errors, is printed and swallowed; analytics may be
        // left partly set up, but start-up continues.
        try {
            String url;
            // Debuggable builds report to the default project and release builds to their own
            // project, so test traffic stays out of release data.
            if (isDebuggable(context)) {
                url = "https://analytics.example:8106/sa?project=default";
            } else {
                url = "https://analytics.example:8106/sa?project=wukongka";
            }

            SAConfigOptions configOptions = new SAConfigOptions(url);
            // The instance has to be created here with the context and options before the
            // no-argument sharedInstance calls below can return it.
            SensorsDataAPI.sharedInstance(context, configOptions);

            //注册公共属性 应用名称, 渠道号, 操作系统类型。
            JSONObject properties = new JSONObject();
            // Super properties are attached to every event tracked after this point; app_name is
            // null if the package lookup fails.
            properties.put("app_name", getAppName(context));
            properties.put("flavor", "yy001006");
            properties.put("platform_type", "Android");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

            //自动追踪
            List<SensorsDataAPI.AutoTrackEventType> types = new ArrayList<>();
            types.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            types.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(types);

            //初始化后上传渠道号
            trackAppFlavor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same hard-coded channel value used for the flavor super property, as an AppFlavor
     * installation event; errors are printed and ignored.
     */
    private static void trackAppFlavor() {
        try {
            JSONObject properties = new JSONObject();
            String channel = "yy001006";
            properties.put("app_flavor", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppFlavor", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getAppName(Context context) {
        String appName = null;
        // Only a missing package is caught here; any other exception from the resource lookup
        // reaches initSensorsData's handler instead.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 是否为可调试包
     */
    private static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // A nonzero result of masking the flags with FLAG_DEBUGGABLE means the package is
            // debuggable; if the lookup throws, the method returns false.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    /**
     * Installs the client that OkHttpUtils requests use, so it should run before any request built
     * through HttpUtil's builders; HttpUtil.download keeps its own client and is not affected.
     */
    public static void initOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor stays in the chain but writes nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Stetho is a network interceptor, so it sees requests as they go on the wire; the logging
        // and TokenInterceptor application interceptors run in the order added. The read timeout
        // is 100 s, and the write and connect timeouts are 60 s each.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new TokenInterceptor())
                .readTimeout(100000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(okHttpClient);
    }



    /**
     * The init and pre-fetch listeners only log their code and message at error level under the
     * tag shanyan, so nothing else in the app reacts to those results.
     */
    public static void initOneKeyLogin(Context context){
        //初始化回调
        OneKeyLoginManager.a().a(new ShanyanInitListener() {
            @Override
            public void a(int i, String s) {
                Log.e("shanyan","code: "+i+"  msg: "+s);
            }
        });
        //预取号回调
        OneKeyLoginManager.a().a(new ShanyanPreInitiaListener() {
            @Override
            public void a(int i, String s) {
                Log.e("shanyan","预取号code="+i+"   result="+s);
            }
        });

        //单例模式 初始化SDK
        OneKeyLoginManager.a().a(context,"YOUR_APP_ID","YOUR_APP_KEY");
        OneKeyLoginManager.a().c();
        OneKeyLoginManager.a().d();
    }

    /**
     * 创建一键登录授权页配置
     * @param listener 其他方式登录的点击回调
     */
    public static ShanYanUIConfig createOneKeyUiConfig(Context context, final View.OnClickListener listener) {
        //其他方式登录
        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setTextColor(0xFF3A404C);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        RelativeLayout.LayoutParams textVideoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textVideoParams.setMargins(0, AbScreenUtils.a(context,280),0,0);
        // The view is centred horizontally and has only a top margin, so that one value sets its
        // vertical place.
        textVideoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textVideoParams);

        return new ShanYanUIConfig.Builder()

                .a(0xFFFFFFFF)
                .a("手机号一键登录")
                .b(0xFF080808)

                .b("about_us_logo")
                .c(75).d(90).e(100)
                .a(false)
                .f(0xFF333333)
                .g(150)
                .c("本机号码一键登录")
                .i(0xFFFFFFFF)
                .d("one_key_btn")
                .h(220)

                //授权页隐私栏协议名称及URL
                .a("注册协议", "https://agreement.example/agreement/agreement_register.html")

                .b("隐私保护政策", "https://agreement.example/agreement/privacyProtection.html")

                .a(0xFF666666,0xFF0085D0)
                .j(30)
                .l(0XFF999999)
                .k(195)
                //其他方式登录--自定义view
                .a(textView,true,false, new ShanYanCustomInterface() {
                    @Override
                    public void a(Context context, View view) {
                        // Taps on the custom view are forwarded to the caller's listener; if the
                        // listener is null, a tap does nothing.
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                })
                .a();
    }


    /**
     * 注册微信id
     */

    /**
     * Push, share, page statistics and the X5 web core, set up once the main screen shows, after
     * the launcher's authorization dialog.
     */
    public static void init(Context context) {
        JPushInterface.init(context);
        JShareInterface.init(context);
        // Umeng is started with the channel name "official", which differs from the yy001006
        // channel sent to Sensors Data.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", "official"));
        // X5 gets the application context and a null callback, so the result of its setup is not
        // reported here.
        QbSdk.initX5Environment(context.getApplicationContext(), null);
    }

    public static void registerWeChat(Context context) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // Each call creates a new IWXAPI and overwrites wxApi; the true argument turns on the
        // SDK's app signature check.
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registration uses the same APP_ID as the factory call, so the stored handle and the
        // registration refer to the same app.
        wxApi.registerApp(APP_ID);
    }


}
