/*
 * Base for a horizontal bar of equal-width entries built from a list of items. Subclasses supply
 * each entry through createItem and react to a tap in onTabSelected. setData rebuilds every entry
 * from scratch, binds its item and wires a tap that first calls onTabSelected and then the
 * optional listener with the index.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of equal-width entries, one per item. A tap on entry i calls onTabSelected with its item
 * and then tells the listener.
 */
public abstract class BaseBottomNavigationBar<T> extends LinearLayout {

    public interface OnBottomTabClickListener {
        void bottomTabSelect(int index);
    }

    /**
     * Replaced by each setData call; tap handlers read from it at tap time.
     */
    private List<T> items;
    private OnBottomTabClickListener listener;

    public BaseBottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public abstract BaseBottomNavigationItem<T> createItem();

    public abstract void onTabSelected(Object data, int position);

    public List<T> getItems() {
        return items;
    }

    public void setOnBottomTabClickListener(OnBottomTabClickListener listener) {
        this.listener = listener;
    }

    /** Rebuilds one entry per item and binds each. */
    public void setData(List<T> data) {
        items = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Copied to a final local so each click handler keeps its own index.
            final int position = i;
            BaseBottomNavigationItem<T> item = createItem();
            item.bindData(i, data.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subclass hook runs before the external listener, so any state it sets is
                    // visible to that listener.
                    onTabSelected(items.get(position), position);
                    if (listener != null) {
                        listener.bottomTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar's width equally: four items each get a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
