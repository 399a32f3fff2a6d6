/*
 * Non-interactive preview of a 3×3 pattern: each node is drawn with the pressed drawable if its
 * number (1–9) occurs in path, otherwise with the normal drawable. The two-argument constructor
 * loads both drawables, takes the node size from the pressed drawable's intrinsic size and uses 13
 * dp spacing; onMeasure sizes the view to exactly fit the grid. setPath stores a new path and
 * redraws.
 */
package com.callazo.cardbutler.ui.widget.gesture_lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.UiUtils;

/**
 * 顶部的手势展示小窗,根据设置的路径改变节点样式
 *
 */
public class LockIndicator extends View {

    /**
     * 行数
     */
    private int rows = 3;
    /**
     * 列数
     */
    private int columns = 3;
    /**
     * 节点宽
     */
    private int nodeWidth = 40;
    /**
     * 节点高
     */
    private int nodeHeight = 40;
    /**
     * 行距
     */
    private int verticalSpacing = 5;
    /**
     * 列距
     */
    private int horizontalSpacing = 5;
    /**
     * 画笔宽度
     */
    private int strokeWidth = 3;
    /**
     * 画笔
     */
    private Paint paint = null;
    /**
     * 正常drawable
     */
    private Drawable normalDrawable = null;
    /**
     * 按下drawable
     */
    private Drawable pressedDrawable = null;
    /**
     * 已选中的手势路径
     */
    private String path;

    /**
     * Leaves the drawables null, so onDraw draws nothing and onMeasure falls back to the default
     * measurement.
     */
    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
        pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
        // Both drawables get the same bounds at the origin; onDraw moves the canvas for each node
        // instead of changing the bounds.
        if (pressedDrawable != null) {
            nodeWidth = pressedDrawable.getIntrinsicWidth();
            nodeHeight = pressedDrawable.getIntrinsicHeight();
            verticalSpacing = UiUtils.dp2px(13);
            horizontalSpacing = verticalSpacing;

            pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
            normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((pressedDrawable == null || normalDrawable == null)) {
            return;
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                paint.setColor(Color.BLACK);
                // For example, with 60 px nodes and 39 px spacing, the node at i=1, j=2 is drawn
                // at (198, 99).
                int offset_x = j * nodeHeight + j * horizontalSpacing;
                int offset_y = i * nodeWidth + i * verticalSpacing;
                // save/restore undoes the translate, so each node's offset starts from the origin.
                canvas.save();
                canvas.translate(offset_x, offset_y);
                // Numbers nodes 1 to 9 row by row; i=1, j=2 gives 6.
                int current = i * columns + (j + 1);
                String curStr = String.valueOf(current);
                if (!TextUtils.isEmpty(path)) {
                    // Substring search: path "159" presses nodes 1, 5 and 9. This works only while
                    // every node number is a single digit.
                    if (path.indexOf(curStr) == -1) {
                        // 正常点
                        normalDrawable.draw(canvas);
                    } else {
                        // 按下
                        pressedDrawable.draw(canvas);
                    }
                } else {
                    // 正常点
                    normalDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pressedDrawable != null) {
            // Ignores the measure specs. For example, 3×60 + 2×39 = 258 px on each side.
            setMeasuredDimension(columns * nodeHeight + horizontalSpacing
                    * (columns - 1), rows * nodeWidth + verticalSpacing
                    * (rows - 1));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A null or empty path draws every node as normal.
     */
    public void setPath(String path) {
        this.path = path;
        this.invalidate();
    }
}
