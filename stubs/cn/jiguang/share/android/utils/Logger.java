// Stand-in for the JShare SDK's logger: writes to the Android log.
package cn.jiguang.share.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
