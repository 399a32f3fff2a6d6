// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView: names the layout of a load-more row and
// the views shown while loading, after a failure and at the end.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
