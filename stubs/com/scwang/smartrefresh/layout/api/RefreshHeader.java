// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view the layout shows above its content
// while it is pulled down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
