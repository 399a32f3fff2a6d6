/*
 * Plain list adapter over a list the caller passes in and keeps. Count, item and id all read that
 * list when called, so changes to it appear after the usual data-changed notification. Rows are
 * TextViews created in code and then reused.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callazo.cardbutler.model.bean.City;

import java.util.List;

/**
 * Grid cells of the hot cities: one centred name per cell, in list order, so a grid position
 * indexes the same list.
 */
public class HotCityAdapter extends BaseAdapter {

    private Context context;
    private List<City> cities;

    public HotCityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This cast works because this method only ever returns TextViews, so any reused view is
        // one.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = new TextView(context);
            // 36 dp converted to pixels and truncated: density 3.0 gives 108 px, and density 2.625
            // gives 94.5, which becomes 94 px.
            int height = (int) (36 * context.getResources().getDisplayMetrics().density);
            nameView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            nameView.setGravity(Gravity.CENTER);
            // Size and layout are set only when a view is created. A reused view keeps them and
            // gets only new text.
            nameView.setTextSize(14);
        }
        nameView.setText(cities.get(position).getName());
        return nameView;
    }
}
