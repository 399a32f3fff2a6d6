package com.socks.library;

// Stand-in for KLog (library not served), written from the app's calls: e(...) is used for
// failures and goes to Log.e, d(...) for progress notes (Log.d), i(tag, msg) for tagged
// state traces (Log.i).

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
