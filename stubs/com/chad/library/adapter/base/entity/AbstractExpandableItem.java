// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem: a row holding sub-items that
// BaseMultiItemQuickAdapter.expand/collapse insert and remove below it.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean expanded;
    private List<T> subItems = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }

    public abstract int getLevel();
}
