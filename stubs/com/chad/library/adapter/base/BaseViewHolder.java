// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a RecyclerView holder that finds and
// caches views by id and sets their text, images, visibility and child click listeners.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int stringRes) {
        this.<TextView>getView(viewId).setText(stringRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int drawableRes) {
        this.<ImageView>getView(viewId).setImageResource(drawableRes);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setAlpha(int viewId, float alpha) {
        getView(viewId).setAlpha(alpha);
        return this;
    }

    /** visible true shows the view, false makes it INVISIBLE (it keeps its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** visible true shows the view, false makes it GONE. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The cast here throws ClassCastException for a view that is not Checkable; the library's
     * setChecked checks instanceof Checkable first and leaves such a view unchanged.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        this.<ProgressBar>getView(viewId).setProgress(progress);
        return this;
    }

    /** A click on this view goes to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        // This stub only sets the listener; the library also adds the id to the holder's set of
        // child-click view ids.
        getView(viewId).setOnClickListener(v -> adapter.childClick(v, getLayoutPosition()));
        return this;
    }
}
