/*
 * Sizes an ImageView to an aspect ratio while measuring: one side comes from the parent's measure
 * spec and the other is derived from it. A negative ratio means the drawable's intrinsic width and
 * height set the proportion; otherwise ratio is read as height over width, and ratioBase 0 takes
 * width as the given side.
 */
package com.megvii.demo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自动比例ImageView
 */

@SuppressLint("AppCompatCustomView")
public class AutoRatioImageview extends ImageView {
    //比例
    private float ratio = -1;
    //基数,0代表以宽度为1,其他数字代表以高度为1
    private int ratioBase = 0;

    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of each spec is read; the mode is ignored.
        int widthValue = MeasureSpec.getSize(widthMeasureSpec);
        int heightValue = MeasureSpec.getSize(heightMeasureSpec);

        if (ratio < 0) {
            // A missing drawable or a non-positive intrinsic size gives no usable proportion, so
            // normal ImageView measurement runs; the check also keeps the divisions below from
            // dividing by zero.
            if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
                    || getDrawable().getIntrinsicHeight() <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = getDrawable().getIntrinsicWidth();
                int height = getDrawable().getIntrinsicHeight();

                if (ratioBase == 0) {
                    // Example: width 600 and a 400x300 drawable give height 600*300/400 = 450.
                    setMeasuredDimension(widthValue, widthValue * height / width);
                } else {

                    setMeasuredDimension(heightValue * width / height, heightValue);
                }
            }
        } else {
            if (ratioBase == 0) {
                // Example: width 600 with ratio 0.75 gives height (int)(600*0.75) = 450.
                setMeasuredDimension(widthValue, (int) (widthValue * ratio));

            } else {
                setMeasuredDimension((int) (heightValue / ratio), widthValue);

            }
        }
    }

}
