// Stand-in for SmartRefreshLayout 1.x's DensityUtil: b(dp) converts dp to pixels.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public int b(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
