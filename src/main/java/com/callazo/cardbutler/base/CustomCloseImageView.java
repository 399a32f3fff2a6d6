/*
 * ImageView that draws a close icon near its top-right corner and consumes a touch only when the
 * touch lands in the area to the right of the icon's left edge and above its bottom edge. The
 * bounds of that area are recomputed on each onDraw, so they stay zero until the first draw.
 */
package com.callazo.cardbutler.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.callazo.cardbutler.R;

public class CustomCloseImageView extends ImageView {
    private Paint paint;
    private Bitmap closeBitmap;
    /**
     * Stored when setRotation is called and then passed on to the framework.
     */
    private float rotation;
    private String imgStr;
    private String imgOssPath;
    // 可点击区域
    private int closeLeft,closeBottom;
    private int  closeTop;

    public CustomCloseImageView(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        super.setRotation(rotation);
        invalidate();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean inCloseArea = isInCloseArea(event.getX(), event.getY());
        return inCloseArea;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getImgOssPath() {
        return imgOssPath;
    }

    public void setImgOssPath(String imgOssPath) {
        this.imgOssPath = imgOssPath;
    }

    /**
     * Example: for a 200x260 view and a 40x40 icon, closeLeft = (100 - 20) * 2 = 160, closeTop =
     * 110 / 13 = 8 and closeBottom = 48, so a touch at (170, 30) counts and one at (150, 30) does
     * not.
     */
    public boolean isInCloseArea(float x, float y) {
        return
        x >= closeLeft && y <= closeBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_close_fill_2);
        invalidate();
        super.onDraw(canvas);
        int centerX = this.getMeasuredWidth();
        int centerY = this.getMeasuredHeight();
        closeLeft = ((centerX / 2 - closeBitmap.getWidth() / 2) * 2);
        closeTop = (centerY / 2 - closeBitmap.getHeight() / 2) * 1 / 13;
        closeBottom = closeTop + closeBitmap.getHeight();
        canvas.drawBitmap(closeBitmap, closeLeft, closeTop, paint);
    }
}
