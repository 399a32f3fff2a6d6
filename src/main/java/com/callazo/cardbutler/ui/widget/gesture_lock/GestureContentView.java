/*
 * ViewGroup that lays its children out as a grid three columns wide, each child inset from its
 * square cell by cellSize/paddingFactor and shifted right by offsetX. setParentView gives it and
 * its line view the same square size of contentSize[0] and adds both to a parent, the line view
 * last so it draws on top.
 */
package com.callazo.cardbutler.ui.widget.gesture_lock;

import android.view.ViewGroup;

public class GestureContentView extends ViewGroup {

    /**
     * Side length of one grid cell in pixels.
     */
    private int cellSize;

    private int[] contentSize;

    /** 格子内边距的除数 */
    private int paddingFactor;
    /** 开头偏移量 */
    private int offsetX;
    /** 连线View */
    private GestureDrawline drawlineView;

    protected GestureContentView() {
        super(null);
    }

    /**
     * contentSize and drawlineView must already be set. Both views share one LayoutParams object.
     */
    public void setParentView(ViewGroup v) {
        int temp = contentSize[0];
        LayoutParams params = new LayoutParams(temp, temp);
        setLayoutParams(params);
        drawlineView.setLayoutParams(params);
        v.addView(this);
        v.addView(drawlineView);
    }


    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        int left = 0, top = 0, right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Children past the ninth continue into further rows. A paddingFactor of 0 would throw
            // ArithmeticException.
            final int row = i / 3; // 把点分为三行（0, 1, 2），下标从左上角开始
            final int col = i % 3; // 把点分为三列（0, 1, 2），下标从左上角开始
            // For example, child 4 sits in row 1, column 1. With cellSize 200 and paddingFactor 4
            // the inset is 50, giving top 250, bottom 350, left 250+offsetX and right 350+offsetX.
            top = row * cellSize + cellSize / paddingFactor;
            bottom = row * cellSize + cellSize - cellSize / paddingFactor;
            left = col * cellSize + cellSize / paddingFactor + offsetX;
            right = col * cellSize + cellSize - cellSize / paddingFactor + offsetX;
            getChildAt(i).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with this view's own specs; its real bounds come from onLayout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
