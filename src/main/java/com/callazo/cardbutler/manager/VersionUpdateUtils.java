package com.callazo.cardbutler.manager;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  应用更新相关辅助类
 */
public class VersionUpdateUtils {

    /**
     * @return 常见的应用市场包名，用于判断手机中是否安装了应用市场
     */
    private static List<String> getAppMarketPackages() {
        // Arrays.asList returns a fixed-size list; only membership in it matters to
        // launchAppMarket, not its order.
        return Arrays.asList(
                "com.huawei.appmarket", //华为应用市场
                "com.sec.android.app.samsungapps", //三星应用市场
                "com.baidu.appsearch", //百度手机助手
                "com.xiaomi.market", //小米市场
                "com.oppo.market", //oppo手机市场
                "com.bbk.appstore", //vivo应用商店
                "com.meizu.mstore", //魅族应用商店
                "com.mumayi.market.ui", //木蚂蚁应用商店
                "com.lenovo.leos.appstore", //联想乐商店
                "com.qihoo.appstore", //360手机助手
                "com.tencent.android.qqdownloader", //应用宝
                "com.pp.assistant",
                "com.smartisan.appstore" //smartisan 应用商店
        );
    }

    /**
     * 尝试启动不同的应用市场进行 App 更新，当不存在应用市场相关包时，用浏览器打开应用更新地址
     * @param marketUrl 应用更新地址
     */
    public static void launchAppMarket( @NonNull String marketUrl) {
        // A Set is used because one package can have several launcher activities, and it must
        // count once for the size check below.
        Set<String> marketPackages = new HashSet<>();
        List<String> appMarketPackages = getAppMarketPackages();
        List<String> sysPackages = getLauncherPackageNames();

        for (String m : appMarketPackages) {
            for (String p : sysPackages) {
                if (m.equals(p)) {
                    marketPackages.add(m);
                }
            }
        }

        if (marketPackages.isEmpty()) {
            IntentUtils.openUrlInBrowser(marketUrl);
        } else if (marketPackages.size() == 1 && marketPackages.contains("com.sec.android.app.samsungapps")) {
            openSamsungAppsDetail(marketUrl);
        } else {
            openMarketDetails(marketUrl);
        }
    }

    // 尝试通过 marketUri 打开应用市场页面，若打开失败，则尝试使用浏览器打开
    private static void openMarketDetails(@NonNull String marketUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // The URI names this app's own package; marketUrl is used only if the launch throws.
            Uri content_url = Uri.parse("market://details?id=" + CardButlerApplication.context.getPackageName());
            intent.setData(content_url);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CardButlerApplication.context.startActivity(intent);
        } catch (Exception e) {
            IntentUtils.openUrlInBrowser(marketUrl);
        }
    }

    // 尝试打开三星应用市场，失败时改用通用的应用市场页面
    private static void openSamsungAppsDetail(@NonNull String samsungMarketUrl) {
        try {
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + CardButlerApplication.context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.sec.android.app.samsungapps");
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CardButlerApplication.context.startActivity(goToMarket);
        } catch (Exception e) {
            // A failure here drops to the generic market URI, which in turn falls back to the
            // browser.
            openMarketDetails(samsungMarketUrl);
        }
    }

    // 获取系统中可通过 Launcher 启动的应用对应的包名
    private static List<String> getLauncherPackageNames(){
        List<String> launcherPackageNames = new ArrayList<>();
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Collects the package of every activity that answers MAIN with CATEGORY_LAUNCHER; the
        // same package can appear more than once.
        List<ResolveInfo> info = CardButlerApplication.context.getPackageManager().queryIntentActivities(launchIntent, 0);
        for (ResolveInfo resolveInfo : info) {
            launcherPackageNames.add(resolveInfo.activityInfo.packageName);
        }
        return launcherPackageNames;
    }
}
