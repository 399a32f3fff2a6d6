// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter: picks each row's layout
// from its item's type (addItemType), and expands or collapses AbstractExpandableItem rows by
// inserting or removing their sub-items below them.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** position is an adapter position (headers included). */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        T item = getItem(position - headerCount());
        if (item instanceof AbstractExpandableItem && !((AbstractExpandableItem<?>) item).isExpanded()) {
            AbstractExpandableItem<T> group = (AbstractExpandableItem<T>) item;
            group.setExpanded(true);
            mData.addAll(position - headerCount() + 1, group.getSubItems());
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, group.getSubItems().size());
        }
    }

    public void collapse(int position) {
        T item = getItem(position - headerCount());
        if (item instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) item).isExpanded()) {
            AbstractExpandableItem<?> group = (AbstractExpandableItem<?>) item;
            group.setExpanded(false);
            // A list rebuilt while the group was open no longer holds its sub-items.
            for (Object sub : group.getSubItems()) {
                int index = mData.indexOf(sub);
                if (index >= 0) {
                    mData.remove(index);
                    notifyItemRemoved(index + headerCount());
                }
            }
            notifyItemChanged(position);
        }
    }
}
