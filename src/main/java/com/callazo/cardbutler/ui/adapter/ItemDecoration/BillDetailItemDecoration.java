/*
 * Draws a fixed line under each row. getItemOffsets reserves one pixel below each row, and onDraw
 * paints that strip under each attached child across the padded width. The colour is looked up
 * once, in the constructor.
 */
package com.callazo.cardbutler.ui.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callazo.cardbutler.R;

/**
 * 1 px divider in decoration_color under every row of the bill detail list.
 */
public class BillDetailItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * This is in raw pixels, not dp, so the line is 1 px on every screen density.
     */
    private final int dividerHeight = 1;

    public BillDetailItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.decoration_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // getBottom ignores translation, so while a row animates its line stays where the row
            // was laid out.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
