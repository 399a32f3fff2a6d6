package com.callazo.cardbutler.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * items stays null until setItems, and getItemCount then reports 0. Subclasses overriding
 * onBindViewHolder must call super to keep item clicks.
 */
public abstract class BaseRecycleAdapter<H extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<H> {

    protected List<T> items;
    protected Context context;
    protected OnItemClickListener<H> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener<H> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final H holder, final int position) {
        // A new listener is set on every bind. The position it reports is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder, position);
                // The click is tracked whether or not an item listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener<H> {

        void onItemClick(H holder, int position);

    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected BaseViewHolder(View itemView) {
            super(itemView);
        }

    }


}
