/*
 * Reads the device model, brand and ANDROID_ID from the platform, and packs the id, OS release and
 * SIM state into a DeviceInfoBean.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.megvii.demo.bean.point.DeviceInfoBean;

/**
 * 设备型号、品牌、设备 id 与设备信息。
 */
public class SystemUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static DeviceInfoBean collectDeviceInfo(Context context) {
        DeviceInfoBean info = new DeviceInfoBean();
        String androidId = getDeviceId(context);
        info.setANDROID_ID(androidId);
        // The same ANDROID_ID fills both id fields of the bean.
        info.setDevice_id(androidId);
        info.setOs("android " + Build.VERSION.RELEASE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the SIM status stays unset. Otherwise the int state is
        // stored as decimal text, e.g. "5" for SIM_STATE_READY.
        if (telephonyManager != null) {
            info.setSimStatus(String.valueOf(telephonyManager.getSimState()));
        }
        return info;
    }
}
