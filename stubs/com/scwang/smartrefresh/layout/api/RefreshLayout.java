// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, as this app calls it: j() ends a running refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void j();
}
