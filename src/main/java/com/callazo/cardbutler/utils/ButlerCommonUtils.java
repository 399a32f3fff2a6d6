/*
 * Builds the common parameter map attached to server requests and checks response codes for an
 * invalid token. buildRequestParams reads the application context from CardButlerApplication, the
 * phone from AccountManager and the last location from GlobalParams. It also gathers device data
 * through AppUtil and NetUtil, and returns a fresh HashMap on each call. That context must already
 * be set before any method here runs. isTokenValid handles the response side: for the
 * token-invalid code it routes the user to the main screen and posts a sticky TokenInvalidEvent.
 */
package com.callazo.cardbutler.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.eventbus.TokenInvalidEvent;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ButlerCommonUtils {
    /** 构建公共请求体, 基本公用信息
     */
    public static HashMap<String, String> buildRequestParams() {
        // A new map per call, so the timestamps and location reflect the moment of the request and
        // callers may add entries without touching other requests.
        HashMap<String, String> params = new HashMap<>();

        PackageInfo packageInfo = null;
        try {
            packageInfo = CardButlerApplication.context.getPackageManager().getPackageInfo(CardButlerApplication.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignored.
        }
        // NameNotFoundException is ignored, which leaves version as an empty string instead of
        // failing the whole build.
        String version = packageInfo == null ? "" : packageInfo.versionName;
        String phone = "";
        try {
            phone = AccountManager.getInstance().getPhone();
        } catch (AccountException e) {
            phone = "";
        }
        // The account phone travels as the authorization value; with no account it is the empty
        // string.
        params.put("authorization",phone);

        params.put("channel", "ANDROID");
        // uuid and deviceNum carry the same Android ID. computer_id and devicecode below carry the
        // same IMEI from AppUtil.getDeviceId, which is empty without READ_PHONE_STATE.
        params.put("uuid", getAndroidId());
        params.put("deviceNum", getAndroidId());
        params.put("source", "3");

        params.put("version", version);
        params.put("timeStamp", String.valueOf(System.currentTimeMillis()));

        String deviceType = "android";
        try {
            deviceType = Build.MODEL;
        } catch (Exception e ) {
        }
        // A null or empty model falls back to "android". URLEncoder form-encodes spaces and
        // symbols, e.g. "Pixel 5" becomes "Pixel+5".
        params.put("device_type", URLEncoder.encode((deviceType == null || "".equals(deviceType)) ? "android" : deviceType));
        params.put("device_system", Build.VERSION.RELEASE);
        params.put("computer_id", AppUtil.getDeviceId(CardButlerApplication.context));
        params.put("telecom_operators", getSimOperator(CardButlerApplication.context));
        params.put("type", Build.MODEL);
        params.put("devicecode", AppUtil.getDeviceId(CardButlerApplication.context));
        params.put("channelid", "yy001006");
        params.put("nettype", NetUtil.getNetworkType(CardButlerApplication.context));
        // A null local address is sent as an empty string.
        params.put("lastip", NetUtil.getLocalIpAddress()== null ? "" : NetUtil.getLocalIpAddress());
        params.put("time", Utils.formatTimestamp("" + System.currentTimeMillis()));
        // Latitude and longitude stay empty until GlobalParams.location has been set; after that
        // they are the plain string form of the doubles.
        params.put("latitude", GlobalParams.location != null ? ("" + GlobalParams.location.getLatitude()) : "");
        params.put("longitude", GlobalParams.location != null ? ("" + GlobalParams.location.getLongitude()) : "");

        params.put("osversion", Build.VERSION.RELEASE);

        /**获取网络运营商*/
        try {
            // Seeded with "" so the key exists even when the carrier name matches none of the
            // lists below.
            params.put("operator", "");
            TelephonyManager manager = (TelephonyManager) CardButlerApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = manager.getNetworkOperatorName();
            // The three checks compare the network operator display name with fixed Chinese and
            // English spellings. The lists are disjoint, so at most one assignment happens, e.g.
            // "CMCC" gives "zhongguoyidong". A null TelephonyManager throws on the line above, and
            // the catch resets operator to "".
            if(("中国移动").equals(operatorName) || ("CMCC").equals(operatorName) || ("中国移动通信").equals(operatorName)
                    || ("中国移动集团").equals(operatorName) || ("中移动").equals(operatorName) || "CHINA MOBILE".equals(operatorName)){
                params.put("operator", "zhongguoyidong");
            }
            if(("中国电信").equals(operatorName) || ("China Telecom").equals(operatorName) || ("CDMA").equals(operatorName)){
                params.put("operator", "zhongguodianxin");
            }
            if(("中国联通").equals(operatorName) || ("China Unicom").equals(operatorName) || ("联通").equals(operatorName) || "CHN-UNICOM".equals(operatorName)){
                params.put("operator", "zhongguoliantong");
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.put("operator", "");
        }
        //渠道来源
        params.put("merchant", "wkkgj");
        return params;
    }

    /**
     * get the device's android id.
     */
    public static String getAndroidId() {
        // Looks up the key Settings.Secure.ANDROID_ID through Settings.System, using the
        // application's content resolver.
        return Settings.System.getString(CardButlerApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 读取运营商信息
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSimOperator(Context context){
        String simOperator = "";
        if (Build.VERSION.SDK_INT >= 23) {
            // Mirrors AppUtil.getDeviceId: empty without the runtime READ_PHONE_STATE grant on API
            // 23 and up, or when the telephony service is absent.
            if(PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE))
                return simOperator;
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if(phoneManager == null){
                return simOperator;
            }

            try {
                // getSimOperator gives the SIM's MCC+MNC code, and spaces are removed by splitting
                // and rejoining. A null value throws on trim, so the empty catch falls through to
                // the empty default.
                String simOperatorStr = phoneManager.getSimOperator().trim();
                String[] simOperators = simOperatorStr.split(" ");
                StringBuilder builder = new StringBuilder();
                for (String item : simOperators) {
                    builder.append(item);
                }
                return builder.toString();
            } catch (Exception e) {
            }
        }else {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(phoneManager != null){

                try {
                    String simOperatorStr = phoneManager.getSimOperator().trim();
                    String[] simOperators = simOperatorStr.split(" ");
                    StringBuilder builder = new StringBuilder();
                    for (String item : simOperators) {
                        builder.append(item);
                    }
                    return builder.toString();
                } catch (Exception e) {
                }
            }
        }
        // Reached on every failure path, returning "".
        return simOperator;
    }
    /**
     * 校验token是否有效的方法公共方法
     * @param rspCode
     * @param token
     * @param context
     */
    public synchronized static boolean isTokenValid(String rspCode, String token, Context context){
        // Defaults to true, meaning no jump is needed. The method is synchronized on the class, so
        // concurrent responses are checked and navigated one at a time.
        boolean notNeedJump = true;//无需跳转的情况
        //token 判断
        if(rspCode.equals("40102")&& !GlobalParams.isInitialized){
            // 需要跳转登陆页面
            try {
                // Only code "40102" while GlobalParams.isInitialized is false leads here; a null
                // rspCode throws NullPointerException from the check above, outside the try. The
                // main screen opens on tab 0 first, then the event is posted as sticky, so
                // subscribers that register later still receive it.
                IntentUtils.openMainWithNewTab(context, 0);
                EventBus.getDefault().postSticky(new TokenInvalidEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when navigation or posting failed, so false is returned for this case
            // whatever happened in the try.
            notNeedJump =false;
        }
        return notNeedJump;
    }
}
