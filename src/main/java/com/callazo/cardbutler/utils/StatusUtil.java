/*
 * Holds one shared ARGB color int, parsed once when the class loads.
 */
package com.callazo.cardbutler.utils;

import android.graphics.Color;

public class StatusUtil {
    public static int maskColor = Color.parseColor("#33000000");
}
