// Stand-in for SmartRefreshLayout 1.x's RefreshFooter, with the two calls this app's footer answers:
// setNoMoreData(noMoreData) and a state change.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    /** Marks whether all data is loaded; returns whether the footer handled it. */
    boolean setNoMoreData(boolean noMoreData);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
