/*
 * Keeps a RecyclerView from taking touches meant for its children until the finger has moved past
 * the touch slop along an axis the layout manager can scroll. Each down or pointer-down records an
 * anchor position and a pointer id. Each move compares that pointer's offset from the anchor
 * against touchSlop, and only then hands the decision to RecyclerView's own interception.
 * setScrollingTouchSlop keeps touchSlop in step with the slop the superclass uses.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BetterRecyclerView extends RecyclerView {

    /**
     * Distance in pixels a move must exceed before interception is considered; it starts as the
     * system's scaled touch slop.
     */
    private int touchSlop;
    private int downX;
    private int downY;
    /**
     * Pointer whose movement is tracked; -1 until the first down, and findPointerIndex matches no
     * pointer for it, so moves are ignored until then.
     */
    private int activePointerId = -1;

    public BetterRecyclerView(final Context context) {
        this(context, null);
    }

    public BetterRecyclerView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(final Context context, @Nullable final AttributeSet attrs,
                              final int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The superclass is updated first, then the local copy is reset for the two known
        // constants; any other value leaves touchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5f before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 12.6 becomes 13.
                downX = (int) (event.getX() + 0.5f);
                downY = (int) (event.getY() + 0.5f);
                intercept = super.onInterceptTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                // A negative index means the tracked pointer is not in this event, so the move is
                // not intercepted.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                    // Once RecyclerView is already dragging, the slop test is skipped and its own
                    // logic decides.
                    if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        return super.onInterceptTouchEvent(event);
                    }
                    final int dx = x - downX;
                    final int dy = y - downY;

                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    //判断是否可以水平滚动
                    boolean startScrollX = canScrollHorizontally && Math.abs(dx) > touchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);

                    //判断是否可以竖直滚动
                    boolean startScrollY = canScrollVertically && Math.abs(dy) > touchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally);

                    // Both flags need movement beyond the slop on a scrollable axis, and when only
                    // one axis scrolls that axis must also dominate. Example: a horizontal-only
                    // list with touchSlop 16 and dx 30, dy 40 passes the slop, but 30 < 40, so
                    // nothing is intercepted and the child keeps the vertical gesture. When both
                    // axes scroll, either one passing the slop is enough.
                    intercept = (startScrollX || startScrollY) && super.onInterceptTouchEvent(event);
                }
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and its touch-down point becomes the
                // anchor for later moves.
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                downX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                downY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                intercept = super.onInterceptTouchEvent(event);
                break;
            default:
                // Up, cancel and pointer-up leave the anchor as it is and defer to RecyclerView.
                intercept = super.onInterceptTouchEvent(event);
                break;
        }
        return intercept;
    }
}
