// Stand-in for the JPush SDK: keeps the alias locally; nothing leaves the machine.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    /** Nothing to set up: no push arrives. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
    }

    /** No push arrives, so there are no push notifications to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
