package com.socks.library;

// Stand-in for KLog (library not served), written from the app's calls: a(...) is used for
// failures and goes to Log.e, b(...) for progress notes (Log.d), c(tag, msg) for tagged
// state traces (Log.i).

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    public static void a(Object msg) {
        a(TAG, msg);
    }

    public static void a(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void b(Object msg) {
        b(TAG, msg);
    }

    public static void b(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void c(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
