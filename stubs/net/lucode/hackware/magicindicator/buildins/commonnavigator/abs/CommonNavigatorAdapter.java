// Stand-in for the MagicIndicator library's CommonNavigatorAdapter (unserved); written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    /** Number of titles. */
    public abstract int getCount();

    /** Title view for the given index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
