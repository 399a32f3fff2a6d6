/*
 * Home tab variant whose only difference from BaseHomeTab is the layout resource it returns.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.callazo.cardbutler.R;

public class HomeHeaderTab extends BaseHomeTab {
    public HomeHeaderTab(Context context) {
        super(context);
    }

    public HomeHeaderTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the header-tab item layout; the three constructors just forward to the base class.
     */
    @Override
    public int getResLayout() {
        return R.layout.home_header_tab_item;
    }
}
