package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * One entry of a BaseBottomNavigationBar: it inflates getLayoutId() into itself and shows its
 * item through bindData.
 */
public abstract class BaseBottomNavigationItem<T> extends LinearLayout {

    public BaseBottomNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    public abstract void bindData(int position, T data);
}
