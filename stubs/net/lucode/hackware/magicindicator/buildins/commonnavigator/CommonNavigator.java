// Stand-in for the MagicIndicator library's CommonNavigator (unserved): a row of equal-width title
// views from the adapter with the adapter's indicator drawn over it; written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, -1, -1);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Fills the titles and indicator from the adapter. */
    public void build() {
        titleContainer.removeAllViews();
        if (indicator != null) removeView((View) indicator);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Weight 1 with width 0 gives every title the same width, with no scrolling; the
            // library does this only in adjust mode and by default lets titles wrap their text in
            // a scrollable row.
            titleContainer.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(0, -1, 1));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) addView((View) indicator, -1, -1);
        onPageSelected(selected);
    }

    public void onPageSelected(int index) {
        selected = index;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            // Titles switch at once with percent 1 and leftToRight true; the library also feeds
            // fractional percents and the real direction while the pager scrolls.
            if (i == index) title.onEnter(i, count, 1f, true);
            else title.onLeave(i, count, 1f, true);
        }
        if (indicator != null && index < count) indicator.onPageSelected(titleContainer.getChildAt(index));
    }
}
