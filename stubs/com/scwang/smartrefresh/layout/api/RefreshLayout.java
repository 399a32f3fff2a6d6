// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, as this app calls it: finishRefresh() ends a running refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
