/*
 * Reads and writes single string values in a SharedPreferences file chosen by name, opened in
 * private mode on every call.
 */
package com.megvii.demo.utils;

import android.content.Context;

/**
 * Strings kept in a named SharedPreferences file.
 */
public class SpFileUtil {

    public static String getSharedString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putSharedString(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background, but a following get sees the new value at
        // once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
