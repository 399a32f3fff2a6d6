/*
 * Draws a divider under each row except the last. The constructor converts the indent from dp to
 * pixels once, using the system display density. getItemOffsets and onDraw use the same last-item
 * test, so the space reserved matches the lines drawn.
 */
package com.callazo.cardbutler.ui.adapter.ItemDecoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider line of the given colour and height (px) under every row but the last, indented by
 * marginLeft dp from the left edge.
 */
public class GeneralItemDecoration extends RecyclerView.ItemDecoration {

    private final int marginLeft;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public GeneralItemDecoration(int marginLeft, int color, int dividerHeight) {
        // Example: 16 dp at density 2.0 becomes 32 px. dividerHeight is kept in pixels as given.
        this.marginLeft = (int) (marginLeft * Resources.getSystem().getDisplayMetrics().density);
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and 4 does not. A view with no adapter
        // position (-1) also gets a gap, since -1 is below the bound.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This is the same test as in getItemOffsets, so no line is drawn where no space was
            // reserved.
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
