/*
 * Static helpers for the web pages: logout with a callback, JSON strings describing the device and
 * the app, opening a url in another app, reading an asset as text, and PubWebBuilder.
 * PubWebBuilder collects options and starts PublicWebActivity with them as intent extras. The JSON
 * helpers use the application-wide context instead of a caller's, so that context must already be
 * set when they run.
 */
package com.callazo.cardbutler.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the web pages: logout, device and app info for the H5 side, opening urls.
 */
public class WebUtils {

    /**
     * 退出登录，完成后回调listener
     */
    public static void logout(Activity activity, LoginListener listener) {
        // Account state is cleared before the listener runs, so onLogout sees the user already
        // logged out. A null listener simply gets no callback.
        AccountManager.getInstance().logout();
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * 设备信息(json)
     */
    public static String getDeviceJson() {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the fields added so far are kept and the partial object is still
        // returned.
        try {
            jsonObject.put("deviceType", "ANDROID");
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            jsonObject.put("sdkInt", Build.VERSION.SDK_INT);
            // deviceId is read through AppUtil with the application context, not an activity.
            jsonObject.put("deviceId", AppUtil.getDeviceId(CardButlerApplication.context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 应用信息(json)
     */
    public static String getAppJson() {
        Context context = CardButlerApplication.context;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("versionName", CommonUtils.getVersionName());
            // The inner catch means a missing package record drops only versionCode; proId is
            // still written after it.
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                jsonObject.put("versionCode", pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
            jsonObject.put("proId", CommonUtils.getChannelKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 使用浏览器打开url
     */
    public static void openUrl(Activity activity, String url) {
        // Nothing here checks that some app can open url. An ActivityNotFoundException from
        // startActivity therefore reaches the caller, whereas WankaWebViewClient catches it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 读取assets下的文件，读取失败时返回""
     */
    public static String readAssetFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are gathered first and decoded once at the end. A multibyte UTF-8
            // character split across two 4096-byte reads is therefore still decoded correctly.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when open failed, hence the check. A close failure is ignored because
            // the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 打开公共web页面(PublicWebActivity)
     */
    public static class PubWebBuilder {
        private Activity activity;
        private String url;
        private String title;
        /**
         * isShowTitle is a String, not a boolean, and is passed on as a String extra.
         */
        private String isShowTitle;
        private boolean isShowClose;
        /**
         * isShowBack starts true. isShowClose and addParams start false, and url, title and
         * isShowTitle stay null until set.
         */
        private boolean isShowBack = true;
        private boolean addParams;

        public PubWebBuilder(Activity activity) {
            this.activity = activity;
        }

        public PubWebBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public PubWebBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PubWebBuilder setShowTitle(String isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public PubWebBuilder setShowClose(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        public PubWebBuilder setShowBack(boolean isShowBack) {
            this.isShowBack = isShowBack;
            return this;
        }

        /** 是否给url拼接公共参数 */
        public PubWebBuilder setAddParams(boolean addParams) {
            this.addParams = addParams;
            return this;
        }

        /**
         * May be called more than once; each call starts a new PublicWebActivity with the values
         * set so far.
         */
        public void show() {
            Intent intent = new Intent(activity, PublicWebActivity.class);
            // With addParams, url goes through CommonUtils.buildH5Url with this activity before it
            // is put in the intent; otherwise it is passed as given, even when null.
            intent.putExtra("url", addParams ? CommonUtils.buildH5Url(activity, url) : url);
            intent.putExtra("title", title);
            intent.putExtra("isShowTitle", isShowTitle);
            intent.putExtra("isShowClose", isShowClose);
            intent.putExtra("isShowBack", isShowBack);
            activity.startActivity(intent);
        }
    }
}
