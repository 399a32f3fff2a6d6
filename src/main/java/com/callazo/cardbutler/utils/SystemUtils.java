/*
 * Reports screen, navigation bar and status bar sizes in pixels, plus dp-to-pixel conversion, from
 * an Android Context. Screen height and status bar height are measured once and kept in static
 * fields, so later calls return the stored value and ignore the context passed. getAvailableHeight
 * combines getScreenHeight with getNavigationBarHeight, which first asks hasNavigationBar whether
 * the display has on-screen keys.
 */
package com.callazo.cardbutler.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 获取系统相关信息
 *
 */

public class SystemUtils {
    private SystemUtils() {

    }

    private static int cachedHeight;
    private static int cachedWidth;
    private static int cachedStatusBarHeight;
    static {
        cachedHeight = 0;
        cachedWidth = 0;
        cachedStatusBarHeight = 0;
    }

    /**
     * Width is read fresh from display metrics unless cachedWidth is positive; a null context
     * gives 0.
     */
    public static int getScreenWidth(Context context) {
        return cachedWidth > 0 ? cachedWidth : context == null ? 0 : context
                .getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With excludeSystemBar true the full screen height is returned; with false the navigation bar
     * height is subtracted.
     */
    public static int getAvailableHeight(Context context,
                                         boolean excludeSystemBar) {
        return context == null ? 0
                : excludeSystemBar ? getScreenHeight(context)
                : getScreenHeight(context)
                - getNavigationBarHeight(context);
    }

    /**
     * Uses getRealMetrics on API 17 and above, which counts the system bars, and getMetrics
     * otherwise; if measuring throws, Display.getHeight is used instead. The first result is
     * cached for the life of the process.
     */
    public static int getScreenHeight(Context context) {
        if (cachedHeight > 0)
            return cachedHeight;
        else if (context == null)
            return 0;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager(context)
                .getDefaultDisplay();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                display.getRealMetrics(metrics);
            else
                display.getMetrics(metrics);
            cachedHeight = metrics.heightPixels;
        } catch (Exception e) {
            cachedHeight = display.getHeight();
        }
        return cachedHeight;
    }

    public static WindowManager getWindowManager(Context context) {
        return context == null ? null : (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Looks up the platform dimen navigation_bar_height by name; returns 0 when hasNavigationBar
     * reports no on-screen keys.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * On API 17 and above, a real display size that differs from the app display size means part
     * of the screen is taken by system bars; older versions assume on-screen keys when neither a
     * permanent menu key nor a back key exists.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftwareKeys;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display d = getWindowManager(context).getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            hasSoftwareKeys = (realDisplaySize.x != displaySize.x)
                    || (realDisplaySize.y != displaySize.y);
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context)
                    .hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasSoftwareKeys = !hasMenuKey && !hasBackKey;
        }
        return hasSoftwareKeys;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);
        return px;
    }

    /**
     * Reads the internal resource id status_bar_height by reflection, then resolves it to pixels;
     * any failure leaves 0. Only a positive result ends the lookup for later calls, so a 0 is
     * retried each time.
     */
    public static int getStatusBarHeight(Context context) {
        if (SystemUtils.cachedStatusBarHeight > 0) return SystemUtils.cachedStatusBarHeight;
        int statusBarHeight = 0;
        try {
            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
            Object localObject1 = localClass.newInstance();
            int j = Integer.parseInt(localClass.getField("status_bar_height")
                    .get(localObject1).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(j);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SystemUtils.cachedStatusBarHeight = statusBarHeight;
        return statusBarHeight;
    }

    /**
     * Falls back to 30 dp converted to pixels when the reflective lookup gave 0.
     */
    public static int getStatusBarHeightOrDefault(Context context)
    {
        int h = getStatusBarHeight(context);
        return h==0 ? dpToPx(context,30) : h;
    }
}
