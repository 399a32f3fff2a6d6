/*
 * Bottom tab bar over TablebarData items. The base class supplies the item list and calls
 * createItem for each tab view, and every selection goes through selectItem. selectItem clears
 * every isSelect flag and marks the chosen data. It then rebinds each child view with the item at
 * the same index, so each tab redraws its selected or normal look.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.callazo.cardbutler.model.bean.TablebarData;

import java.util.Iterator;
import java.util.List;

public class BottomNavigationBar extends BaseBottomNavigationBar<TablebarData> {

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseBottomNavigationItem<TablebarData> createItem() {
        // Each tab view is a new BottomNavigationItem built from this bar's context.
        return initView();
    }

    public BottomNavigationItem initView() {
        return new BottomNavigationItem(getContext());
    }


    @Override
    public void onTabSelected(Object tablebarData, int position) {
        // The object passed in must be a TablebarData, or the cast throws.
        selectItem((TablebarData) tablebarData, position);
    }

    public void setCurrentItem(int position) {
        if (getItems() != null) {
            // position must be a valid index into getItems(), or get throws.
            selectItem(getItems().get(position), position);
        }
    }

    public void selectItem(TablebarData data, int position) {
        if (getItems() != null) {
            clearSelection();
            data.isSelect = true;
            int itemSize = getChildCount();
            // Child i is paired with item i, so children and items must line up by index; the same
            // position is passed to every bind.
            for (int i = 0; i < itemSize; i++) {
                BottomNavigationItem item = (BottomNavigationItem) getChildAt(i);
                item.bindData(position, getItems().get(i));
            }
        }
    }

    private void clearSelection() {
        List<TablebarData> list = getItems();
        if (list != null && !list.isEmpty()) {
            Iterator<TablebarData> iterator = list.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelect = false;
            }
        }
    }

    public String getItemName(int position) {
        if (getItems() != null && !getItems().isEmpty()) {
            return getItems().get(position).name;
        }
        // Returns an empty string when there are no items.
        return "";
    }

    public int indexOfName(String name) {
        // Starts at 0, so an unknown name or an empty list gives 0, the same as a match on the
        // first tab; e.g. items A, B, C searched for D gives 0.
        int index = 0;
        if (getItems() != null && !getItems().isEmpty()) {
            for (int i = 0; i < getItems().size(); i++) {
                TablebarData data = getItems().get(i);
                // The first match wins; items that are null or have empty names are skipped.
                if (data != null && !TextUtils.isEmpty(data.name) && data.name.equals(name)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

}
