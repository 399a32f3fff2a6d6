// Stand-in for the MagicIndicator library's LinePagerIndicator (unserved): a line under the selected
// title; written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight, xOffset;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** Only the first color is used. */
    public void setColors(int... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        // The line jumps straight to the selected title, unlike the library, which slides it
        // between titles as the pager scrolls.
        canvas.drawRect(title.getLeft() + xOffset, getHeight() - lineHeight, title.getRight() - xOffset, getHeight(), paint);
    }
}
