package com.callazo.cardbutler.ui.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 10 dp gap above every row, so the cards of a list stand apart.
 */
public class RepaymentGoldItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RepaymentGoldItemDecoration(Context context) {
        space = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, 0);
    }
}
