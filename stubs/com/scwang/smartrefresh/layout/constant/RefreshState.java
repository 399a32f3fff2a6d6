// Stand-in for SmartRefreshLayout 1.x's RefreshState (not the app's own model.RefreshState): the
// states the layout passes through and reports to its header, footer and listener.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading
}
