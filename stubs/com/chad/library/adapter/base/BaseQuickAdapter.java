// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter, written from this app's calls: a
// RecyclerView adapter that inflates the item layout, hands each holder and item to convert, and
// shows a header layout, an empty view, a footer layout and a load-more row, with item, long and
// child click listeners. Rows: headers, data, footers, load-more; while the data is empty and an
// empty view is set, the empty view is the only row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111, LOADING_VIEW = 0x10000222, FOOTER_VIEW = 0x10000333,
            EMPTY_VIEW = 0x10000555;
    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private View mEmptyView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true, mLoadEndGone, mCheckFullPage;
    private int mLoadStatus = LOAD_IDLE;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /** The adapter works on the given list itself; callers change it and notify. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** Shows this list in place of the current one. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    int getDefItemViewType(int index) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    int headerCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    private int loadMoreCount() {
        return mLoadMoreListener == null || !mLoadMoreEnabled || mData.isEmpty()
                || (mLoadStatus == LOAD_END && mLoadEndGone) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : headerCount() + mData.size() + getFooterLayoutCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) return EMPTY_VIEW;
        int index = position - headerCount();
        if (index < 0) return HEADER_VIEW;
        if (index < mData.size()) return getDefItemViewType(index);
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) view = mHeaderLayout;
        else if (viewType == FOOTER_VIEW) view = mFooterLayout;
        else if (viewType == EMPTY_VIEW) view = mEmptyView;
        else if (viewType == LOADING_VIEW) {
            // The library shows its load-more view layout here; this stub uses a plain TextView
            // whose text changes with each status.
            TextView loadView = new TextView(parent.getContext());
            loadView.setGravity(Gravity.CENTER);
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            loadView.setPadding(pad, pad, pad, pad);
            loadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadView.setOnClickListener(v -> {
                if (mLoadStatus == LOAD_FAIL) { // a tap on a failed load retries it
                    mLoadStatus = LOAD_IDLE;
                    notifyItemChanged(getItemCount() - 1);
                }
            });
            view = loadView;
        } else view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (mLoadStatus == LOAD_IDLE) {
                mLoadStatus = LOAD_LOADING;
                holder.itemView.post(this::requestLoadMore); // not while RecyclerView lays out
            }
            ((TextView) holder.itemView).setText(mLoadStatus == LOAD_FAIL ? "加载失败，点击重试"
                    : mLoadStatus == LOAD_END ? "没有更多数据了" : "正在加载…");
        } else if (type != HEADER_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
            int index = position - headerCount();
            if (mOnItemClickListener != null) holder.itemView.setOnClickListener(
                    v -> mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - headerCount()));
            if (mOnItemLongClickListener != null) holder.itemView.setOnLongClickListener(
                    v -> mOnItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition() - headerCount()));
            convert(holder, mData.get(index));
        }
    }

    private void requestLoadMore() {
        boolean notFullPage = mCheckFullPage && mRecyclerView != null
                && !mRecyclerView.canScrollVertically(1) && !mRecyclerView.canScrollVertically(-1);
        mCheckFullPage = false;
        if (notFullPage) setEnableLoadMore(false);
        else if (loadMoreCount() > 0 && mLoadStatus == LOAD_LOADING) mLoadMoreListener.onLoadMoreRequested();
        else if (mLoadStatus == LOAD_LOADING) mLoadStatus = LOAD_IDLE;
    }

    void childClick(View view, int layoutPosition) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, layoutPosition - headerCount());
        }
    }

    private LinearLayout newLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        if (mHeaderLayout == null) mHeaderLayout = newLayout(header);
        mHeaderLayout.addView(header, index);
        notifyDataSetChanged();
    }

    /** Puts header in the place of the first header view, or adds it if there is none. */
    public void setHeaderView(View header) {
        if (headerCount() > 0) mHeaderLayout.removeViewAt(0);
        addHeaderView(header, 0);
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newLayout(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Puts footer in the place of the first footer view, or adds it if there is none. */
    public void setFooterView(View footer) {
        if (getFooterLayoutCount() > 0) mFooterLayout.removeViewAt(0);
        addFooterView(footer);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        mLoadStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    /** The page load finished; the load-more row asks for the next page when it is shown again. */
    public void loadMoreComplete() {
        setLoadStatus(LOAD_IDLE);
    }

    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the row says so, or with gone true it is removed. */
    public void loadMoreEnd(boolean gone) {
        mLoadEndGone = gone;
        mLoadStatus = LOAD_END;
        notifyDataSetChanged();
    }

    private void setLoadStatus(int status) {
        mLoadStatus = status;
        if (loadMoreCount() > 0 && !showEmpty()) notifyItemChanged(getItemCount() - 1);
    }

    /** If, when the load-more row is next shown, the rows do not fill the list, load-more is turned off. */
    public void disableLoadMoreIfNotFullPage() {
        mCheckFullPage = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
