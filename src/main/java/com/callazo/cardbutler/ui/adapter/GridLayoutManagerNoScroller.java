/*
 * A GridLayoutManager whose canScrollVertically returns false, so a RecyclerView using it does not
 * scroll vertically on its own.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class GridLayoutManagerNoScroller extends GridLayoutManager {

    public GridLayoutManagerNoScroller(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
