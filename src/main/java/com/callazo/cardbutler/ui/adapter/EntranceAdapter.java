/*
 * Binds a list of EntranceData.DataBean items to rows inflated from entrance_item, showing only
 * each item's name. RecyclerView's two callbacks forward to createItemHolder and bindItem.
 * bindItem first runs BaseRecycleAdapter's own binding, then reads the item for the position
 * through getItem.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseRecycleAdapter;
import com.callazo.cardbutler.model.bean.EntranceData;

public class EntranceAdapter extends BaseRecycleAdapter {
    public EntranceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createItemHolder.
        bindItem((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row's layout params come from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every stored item must be an EntranceData.DataBean; any other type throws
        // ClassCastException here.
        EntranceData.DataBean data = (EntranceData.DataBean) getItem(position);
        holder.nameText.setText(data.name);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
        }
    }
}
