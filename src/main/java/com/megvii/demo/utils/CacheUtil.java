/*
 * Reads and writes keys in one SharedPreferences file, "sinhubSdk", which is loaded lazily into a
 * static field from the first non-null Context passed to any method. Once it is loaded, later
 * Context arguments are ignored.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存SharedPreferences的key-value工具类
 *
 */

public class CacheUtil {

    private static SharedPreferences preferences;

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // With no file loaded and a null context this returns false, not defValue.
        boolean value = false;
        if (preferences == null) {
            if (context == null) {
                return value;
            }
            preferences = context.getSharedPreferences(
                    "sinhubSdk", Context.MODE_PRIVATE);
        }
        value = preferences.getBoolean(key, defValue);
        return value;
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        if (preferences == null) {
            if (context == null) {
                return;
            }
            preferences = context.getSharedPreferences(
                    "sinhubSdk", Context.MODE_PRIVATE);
        }
        // commit writes synchronously, blocking the calling thread until the file is saved; its
        // boolean result is dropped.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putString2(Context context, String key, String value) {
        if (preferences == null) {
            if (context == null) {
                return;
            }
            preferences = context.getSharedPreferences(
                    "sinhubSdk", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String value) {

        if (preferences == null) {
            if (context == null) {
                // Returns "" rather than the given default when nothing is loaded and context is
                // null.
                return "";
            }
            preferences = context.getSharedPreferences(
                    "sinhubSdk", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, value);
    }

}
