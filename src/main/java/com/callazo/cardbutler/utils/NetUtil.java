/*
 * Reports device connectivity through static helpers: whether an active network is connected, a
 * short code for its type, and the first usable local IP address. The private constructor throws,
 * so the class is only used statically.
 */
package com.callazo.cardbutler.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 类描述：网络操作的工具类
 */
public class NetUtil {

    private NetUtil() {
        // cannot be instantiated
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network gives false; true needs both
        // isConnected and the CONNECTED state.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return 空，无网络或未知；1，wifi；2，4g；3，3g；4，2g
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives the empty string, the documented result for no network.
        if (networkInfo == null) {
            return "";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes map by generation: EDGE gives "4", HSDPA gives "3" and LTE gives "2".
            // Subtypes not listed, such as HSPA or HSUPA, fall to the default and give the empty
            // string.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "4";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "3";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "2";
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return "";
            }
        }
        // Any other connection type, such as Ethernet or Bluetooth, also gives the empty string.
        return "";
    }

    /**
     * 获取当前设备本地IP地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        String localIpAddress = "";
        try {
            // Interfaces and addresses are scanned in enumeration order, and the first address
            // that is neither loopback nor link-local wins, which may be IPv4 or IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        //getHostAddress()返回IP地址的文本形式
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty when nothing qualifies or when enumeration throws, since the exception is printed
        // and swallowed.
        return localIpAddress;
    }

}
