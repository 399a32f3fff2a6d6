package com.callazo.cardbutler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give a layout per position and fill the row view, whether it was just inflated or
 * recycled.
 */
public abstract class AppBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;

    protected Context context;

    public AppBaseAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setItems may store null, so the count falls back to 0 instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row's layout params without
            // attaching it to the list.
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(position), parent, false);
        }
        bindView(position, convertView, parent);
        return convertView;
    }

    public T getItemAt(int position) {return items.get(position); };

    protected abstract int getItemLayoutId(int position);

    protected abstract void bindView(int position, View view, ViewGroup parent);

    public abstract class BaseViewHolder {

    }

}
