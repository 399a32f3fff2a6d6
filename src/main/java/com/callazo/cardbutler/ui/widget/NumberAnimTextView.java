package com.callazo.cardbutler.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts a number up from zero, shown as prefix + number + postfix. The number keeps
 * the decimals of the string given: "200000" counts in whole units, "1234.50" in cents. Prefix and
 * postfix are read on every frame, so they may be set after the number.
 */
public class NumberAnimTextView extends TextView {

    private static final long DURATION = 1000;

    private String prefixString = "";
    private String postfixString = "";
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefixString(String prefixString) {
        this.prefixString = prefixString == null ? "" : prefixString;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString == null ? "" : postfixString;
    }

    public void setNumberString(final String numberString) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal target;
        try {
            target = new BigDecimal(numberString);
        } catch (NumberFormatException e) {
            // Text that is no number is shown as it is.
            setText(prefixString + numberString + postfixString);
            return;
        }
        final int scale = Math.max(target.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = target.multiply(new BigDecimal(String.valueOf(animation.getAnimatedFraction())));
                if (animation.getAnimatedFraction() >= 1f) {
                    value = target;
                }
                setText(prefixString + value.setScale(scale, RoundingMode.DOWN).toPlainString() + postfixString);
            }
        });
        animator.start();
    }
}
