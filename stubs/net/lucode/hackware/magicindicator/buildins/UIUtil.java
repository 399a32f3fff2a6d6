// Stand-in for the MagicIndicator library's UIUtil (unserved); written from callers.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
