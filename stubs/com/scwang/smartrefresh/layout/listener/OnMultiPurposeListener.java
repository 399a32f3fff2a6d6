// Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener, with the callbacks this app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface OnMultiPurposeListener {
    /** The header moved; percent is offset / headerHeight. */
    void a(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /** The header was released past its height. */
    void a(RefreshHeader header, int headerHeight, int extendHeight);

    /** The header starts its refreshing animation. */
    void b(RefreshHeader header, int headerHeight, int extendHeight);

    /** The refresh finished. */
    void a(RefreshHeader header, boolean success);

    void a(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    void a(RefreshFooter footer, int footerHeight, int extendHeight);

    void b(RefreshFooter footer, int footerHeight, int extendHeight);

    void a(RefreshFooter footer, boolean success);

    /** Load-more started. */
    void b(RefreshLayout refreshLayout);

    /** Refresh started. */
    void a(RefreshLayout refreshLayout);

    void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
