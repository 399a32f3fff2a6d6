package com.callazo.cardbutler.utils;

import android.content.Context;

/**
 * Flags and strings of the app kept in the same preferences file as SPUtils.putPreference.
 */
public class PreferencesUtil {

    public static void put(Context context, String key, Object value) {
        SPUtils.putPreference(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SPUtils.putPreference(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        SPUtils.putPreference(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return (Boolean) SPUtils.getPreference(context, key, defValue);
    }
}
