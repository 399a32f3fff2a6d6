// Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener, with the callbacks this app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener {
    /** The header moved; percent is offset / headerHeight. */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /** The header was released past its height. */
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /** The header starts its refreshing animation. */
    void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight);

    /** The refresh finished. */
    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /** Load-more started. */
    void onLoadMore(RefreshLayout refreshLayout);

    /** Refresh started. */
    void onRefresh(RefreshLayout refreshLayout);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
