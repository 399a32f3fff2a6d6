package com.callazo.cardbutler.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return SystemUtils.dpToPx(context, dpValue);
    }
}
