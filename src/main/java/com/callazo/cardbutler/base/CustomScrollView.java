/*
 * ScrollView that treats short touches as taps by adding up the total vertical finger movement of
 * each gesture. If the finger moved more than 20 pixels, the release goes to ScrollView as usual.
 * Otherwise the release is not passed on and the method returns false. It never intercepts touches
 * from its children, though the superclass still sees each intercepted event so its own tracking
 * stays current.
 */
package com.callazo.cardbutler.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * The first child, cached in onFinishInflate; isAtTop and isAtBottom dereference it, so the
     * view needs a child.
     */
    private View child;

    private boolean atTop = false;
    private boolean atBottom = false;
    private float lastY;
    private long downTime;
    private float movedDistance;
    private boolean scrollEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        // Only a child present at inflation time is recorded.
        if (getChildCount() > 0) {
            child = getChildAt(0);

        }
    }

    private boolean isAtTop() {
        return getScrollY() == 0 || child.getHeight() < getHeight() + getScrollY();
    }

    private boolean isAtBottom() {
        // For example, a child of height 1000 in a 600-high view scrolled by 400 gives 1000 <=
        // 1000, so true.
        return child.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            // An up or cancel re-enables scrolling before the next gesture.
            scrollEnabled = true;
        }
        super.onInterceptTouchEvent(ev);
        // The superclass result is discarded, so children keep receiving the gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollEnabled = true;
                lastY = event.getY();
                movedDistance = 0;
                downTime = System.currentTimeMillis();
                atTop = isAtTop();
                atBottom = isAtBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Absolute deltas are summed, so back-and-forth motion counts; 10 px down then 12
                // px up gives 22, above the threshold.
                movedDistance += Math.abs(moveY - lastY);
                lastY = moveY;
                atTop = isAtTop();
                atBottom = isAtBottom();
                break;
            case MotionEvent.ACTION_UP:
                long ellapsedTime = System.currentTimeMillis() - downTime;

                // Movement over 20 pixels counts as a scroll and ends the gesture through
                // ScrollView normally.
                if (movedDistance > 20f) {
                    scrollEnabled = true;
                    return super.onTouchEvent(event);
                } else {
                    // A short gesture keeps the up event from the superclass and returns false.
                    scrollEnabled = false;
                }
                break;
            default:
                break;
        }

        // Down and move events reach ScrollView while scrolling is enabled.
        if (scrollEnabled) {
            flag = super.onTouchEvent(event);
        } else {
            flag = false;
        }

        return flag;
    }
}
