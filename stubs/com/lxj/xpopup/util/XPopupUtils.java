// Stand-in for the XPopup library's XPopupUtils (unserved); written from callers.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** Screen height in px. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
