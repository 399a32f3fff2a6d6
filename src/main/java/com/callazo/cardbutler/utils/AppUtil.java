/*
 * Static helpers for an Android app: loading bitmaps from assets or Base64 text, reading the
 * account phone, checking the notification setting, naming a process from procfs, tinting the
 * status bar, parsing doubles leniently and reading the device IMEI. None of them keep state. Each
 * method swallows its failures, either printing the stack trace or ignoring them, and returns a
 * fallback such as null, an empty string or the caller's default. ButlerCommonUtils reads
 * getDeviceId when building request parameters, so its empty fallback, not an exception, reaches
 * those requests.
 */
package com.callazo.cardbutler.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class AppUtil {

    /**
     * Returns the signed-in account's phone number as the token. When AccountManager throws
     * AccountException, the trace is printed and the empty string set below is returned.
     */
    public static String getToken() {

        String phone = "";
        try {
            phone = AccountManager.getInstance().getPhone();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return phone;

    }

    /**
     * 获取assets目录下的图片
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        // Stays null when the asset is missing or cannot be decoded, so callers must null-check
        // the result.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(fileName);
            // decodeStream returns null rather than throwing for data that is not an image.
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released on both the success and the
            // failure path; open may have failed, hence the null check.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 将Base64位编码的图片进行解码
     */
    public static Bitmap decodeBase64Bitmap(String imgBase64){
        Bitmap bitmap = null;
        try {
            // Null or malformed Base64 throws here, and the catch below leaves the result null.
            byte[] imgByte = Base64.decode(imgBase64,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imgByte,0,imgByte.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 检测用户是否打开系统通知
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Reports whether notifications are blocked for the whole app, as the support library
        // exposes it.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 根据进程id获取进程名
     */
    public static String  getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process arguments separated by NUL characters, so the
            // first line read is the whole buffer, e.g. "com.example:remote" followed by NULs.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every character up to U+0020, which strips the trailing NUL padding
                // and leaves just the name.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when reading failed, e.g. the pid no longer exists; by then the finally
        // block has already closed the reader.
        return  null;
    }

    /**
     *
     * @param activity activity
     * @param isLightStatusBar true：状态栏字体颜色为黑色；false:状态栏字体颜色为白色
     * @param colorRedId  状态栏背景颜色的资源ID
     */
    public static void setStatusBarColorAndStyle(Activity activity, boolean isLightStatusBar,@ColorRes int colorRedId) {
        try {
            // Below API 23 nothing changes, because the light status-bar flag needs that level. A
            // bad colour resource id throws in getColor, and the catch absorbs it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRedId));
                if(isLightStatusBar){
                    // setSystemUiVisibility replaces all visibility flags rather than adding one,
                    // so any earlier flags on the decor view are cleared in both branches.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    // LAYOUT_STABLE without the light flag keeps the default light icons meant for
                    // a dark background.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  此方式布局需要加上：LinearLayout中添加android:fitsSystemWindows="true"
     * 或 在根布局中添加属性：android:clipToPadding="true"
     * 或在跟布局中添加属性：android:fitsSystemWindows="true"
     * 如果不添加，标题文字会遮挡在statusBarColor下
     * @param colorRedId 状态栏背景颜色的资源ID
     */
    public static void setTranslucentStatusBar(Activity activity,@ColorRes int colorRedId) {
        try {
            // The colour set on the next line only takes effect while the window draws the system
            // bar backgrounds itself, which this flag turns on.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRedId));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * string强转double,防止异常
     * @param num 需要转为double的string
     * @param defaultNumber 转换失败时返回的默认值
     */
    public static double parseDoubleOrDefault(String num,double defaultNumber){
        try {
            // The parameter doubles as the result. On success it is overwritten, e.g. "3.5" gives
            // 3.5. A null or "abc" input throws, is printed, and leaves the caller's default, e.g.
            // 0.0.
            defaultNumber = Double.valueOf(num);
        }catch (Exception e){
            e.printStackTrace();
        }
        return defaultNumber;
    }

    /**
     * 获取手机设备序列号 IMEI
     */
    @SuppressLint({"MissingPermission","HardwareIds"})
    public static String getDeviceId(Context context){
        String szImei = "";
        if (Build.VERSION.SDK_INT >= 23) {
            // Without READ_PHONE_STATE granted at runtime the IMEI cannot be read, so an empty
            // string is returned at once.
            if(PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE))
                return szImei;
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(phoneManager == null){
                return szImei;
            }
            try {
                // A null device id throws NullPointerException on trim, and the empty catch keeps
                // szImei as "".
                String deviceId = phoneManager.getDeviceId().trim();
                // Splitting on single spaces and appending the pieces removes inner spaces, e.g.
                // "3520 9911" becomes "35209911".
                String[] deviceIds = deviceId.split(" ");
                StringBuilder builder = new StringBuilder();
                for (String item : deviceIds) {
                    builder.append(item);
                }
                szImei = builder.toString();
            } catch (Exception e) {
            }
        } else {
            // Before API 23 no runtime permission check is made; otherwise this branch repeats the
            // same read and space stripping.
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(phoneManager != null){
                try {
                    String deviceId = phoneManager.getDeviceId().trim();
                    String[] deviceIds = deviceId.split(" ");
                    StringBuilder builder = new StringBuilder();
                    for (String item : deviceIds) {
                        builder.append(item);
                    }
                    szImei = builder.toString();
                } catch (Exception e) {
                }
            }
        }
        return szImei;
    }
}
