/*
 * Builds full URLs for the face-verification, registration, event-log and device-info endpoints by
 * appending fixed paths to a base host chosen at call time. The host depends on the "isRelease"
 * flag cached through CacheUtil, so the same getter can return a release or a debug URL, depending
 * on what was stored last. getInstance must be called with a Context before getBaseUrl or
 * getHostUrl, because both read the static appContext that only the constructor sets. getHostUrl
 * adds a cached custom-host override on top of the release or test choice.
 */
package com.megvii.demo.constants;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.demo.utils.CacheUtil;

public class NetConfig {
    public static volatile String version = "3.1.0";
    public static String testHost = "http://203.0.113.10:19022";
    /**
     * Only the constructor sets this, so it is null until the first getInstance call.
     */
    private static Context appContext;

    public static String releaseHost = "https://m.finance.example";
    public static String debugHost = "http://203.0.113.10:19021";
    private static NetConfig instance;
    public String releaseCoHost = "https://co.finance.example";
    public String devHost = "http://192.168.11.110:8080";

    private String checkIdCardPath = "/api/face/checkIdCard";
    private String appVerifyPath = "/api/face/appVerify";
    private String bizTokenPath = "/api/face/getBizToken";
    private String queryRegActivatePath = "/api/sdk/sdkqueryRegActivate";
    private String queryRegActivateAndProtocolVersionPath = "/api/sdk/sdkqueryRegActivateAndProtocolVersion";
    private String frontEventPath = "/api/eventlogv2/frontEvent";
    private String idCardCommitPath = "/api/face/idCardCommit";
    private String addDeviceidAppInfoPath = "/api/deviceApp/addDeviceidAppInfo";
    private String appVerifyForLoanApplyPath = "/api/face/appVerifyForLoanApply";

    public static String interactIdPath = "/api/eventlogv2/getInteractId";
    public static String deviceInfoPath = "/api/eventlogv2/deviceInfo";

    private NetConfig(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The instance is created on the first call only; Contexts passed on later calls are ignored,
     * and appContext keeps the first application context.
     */
    public static NetConfig getInstance(Context context) {
        if (instance == null) {
            instance = new NetConfig(context);
        }
        return instance;
    }

    public String getCheckIdCardUrl() {
        return getBaseUrl() + this.checkIdCardPath;
    }

    public String getAppVerifyUrl() {
        return getBaseUrl() + this.appVerifyPath;
    }

    public String getBizTokenUrl() {
        return getBaseUrl() + this.bizTokenPath;
    }

    public String getQueryRegActivateAndProtocolVersionUrl() {
        return getBaseUrl() + this.queryRegActivateAndProtocolVersionPath;
    }

    public String getFrontEventUrl() {
        return getBaseUrl() + this.frontEventPath;
    }

    public String getIdCardCommitUrl() {
        return getBaseUrl() + this.idCardCommitPath;
    }

    public String getInteractIdUrl() {
        return getBaseUrl() + interactIdPath;
    }

    public String getDeviceInfoUrl() {
        return getBaseUrl() + deviceInfoPath;
    }

    public String getAppVerifyForLoanApplyUrl() {
        return getBaseUrl() + this.appVerifyForLoanApplyPath;
    }
    
    /**
     * Although static, this depends on appContext having been set by getInstance; when the flag
     * was never stored, the default false picks debugHost.
     */
    public static String getBaseUrl() {
        boolean isRleasePackage = CacheUtil.getBoolean(appContext, "isRelease", false);
        Log.i("NetConfig", "getUrl() isRelease ==  " + isRleasePackage);
        String url = isRleasePackage ? releaseHost : debugHost;
        return url;
    }

    public String getHostUrl() {
        boolean isRelease = CacheUtil.getBoolean(appContext, "isRelease", false);
        boolean isCustom = CacheUtil.getBoolean(appContext, "ISCUSTOM", false);
        String hostUrl = CacheUtil.getString(appContext, "HOSTCUSTOM", "");
        Log.i("NetConfig", " hostUrl ==  " + hostUrl + "  isCustom == " + isCustom);

        // The cached custom host is used only when ISCUSTOM is true and HOSTCUSTOM is non-empty;
        // for example, ISCUSTOM true with an empty HOSTCUSTOM still falls back to releaseCoHost or
        // testHost.
        if (!isCustom || TextUtils.isEmpty(hostUrl)) {//非定制
            if (isRelease) {//正式Release
                hostUrl = releaseCoHost;
            } else {//测试UAT
                hostUrl = testHost;
            }
        }
        return hostUrl;
    }


}
