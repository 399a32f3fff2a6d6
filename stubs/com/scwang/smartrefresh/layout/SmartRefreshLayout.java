// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout, written from this app's calls: a
// FrameLayout around one content view. Pulling down while the content is at its top drags the header
// into view; releasing it past the header's height starts a refresh (the listeners are called) that
// lasts until the code ends it with finishRefresh(). There is no pull-up load-more here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiListener = listener;
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header.getView());
        header = refreshHeader;
        View view = header.getView();
        addView(view, 0, view.getLayoutParams() != null ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The footer only hears state changes: this stand-in has no load-more. */
    public void setRefreshFooter(RefreshFooter refreshFooter) {
        footer = refreshFooter;
    }

    /** Turns load-more on or off; load-more is not offered here, so this changes nothing. */
    public void setEnableLoadMore(boolean enableLoadMore) {
    }

    /** Turns pull-to-refresh on or off. */
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    /** Ends a running refresh. */
    @Override
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (multiListener != null) multiListener.onHeaderFinish(header, true);
            moveTo(0, false);
            setState(RefreshState.None);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (header == null || getChildAt(i) != header.getView()) return getChildAt(i);
        }
        return null;
    }

    private int headerHeight() {
        int height = header.getView().getHeight();
        return height > 0 ? height : new DensityUtil().dp2px(60);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (footer != null) footer.onStateChanged(this, old, newState);
        if (multiListener != null) multiListener.onStateChanged(this, old, newState);
    }

    private void moveTo(int newOffset, boolean dragging) {
        offset = newOffset;
        View content = content();
        if (content != null) content.setTranslationY(offset);
        if (header == null) return;
        int height = headerHeight();
        header.getView().setTranslationY(offset - height);
        if (multiListener != null) multiListener.onHeaderMoving(header, dragging, offset / (float) height, offset, height, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) header.getView().setTranslationY(offset - headerHeight());
    }

    private boolean canPull() {
        View content = content();
        return enableRefresh && header != null && state != RefreshState.Refreshing
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && canPull()) {
            moveTo((int) Math.max(0, (event.getY() - downY) / 2), true);
            setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (state == RefreshState.ReleaseToRefresh) {
                int height = headerHeight();
                if (multiListener != null) multiListener.onHeaderReleased(header, height, height);
                moveTo(height, false);
                setState(RefreshState.Refreshing);
                if (multiListener != null) {
                    multiListener.onHeaderStartAnimator(header, height, height);
                    multiListener.onRefresh(this);
                }
                if (refreshListener != null) refreshListener.onRefresh(this);
            } else if (state == RefreshState.PullDownToRefresh) {
                moveTo(0, false);
                setState(RefreshState.None);
            }
        }
        return true;
    }
}
