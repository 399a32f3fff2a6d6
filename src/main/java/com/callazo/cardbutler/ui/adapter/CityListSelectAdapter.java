/*
 * Shows each City's name in a quick-adapter row and sends taps on the name, with the row holder
 * and the city, to an optional OnViewClickListener. convert casts every item to City, so the data
 * list must hold only City objects.
 */
package com.callazo.cardbutler.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.City;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CityListSelectAdapter extends BaseQuickAdapter {
    /**
     * Read at tap time, so it may be set after rows are bound; while it is null, taps are only
     * tracked.
     */
    private OnViewClickListener viewClickListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCity(baseViewHolder, (City) o);
    }

    /**
     * The click listener is replaced on every bind, so a recycled row reports the city it now
     * shows.
     */
    protected void bindCity(BaseViewHolder baseViewHolder, final City city) {
        baseViewHolder.setText(R.id.promotion_select_bank_name_tv, city.getName());

        baseViewHolder.getView(R.id.promotion_select_bank_name_tv).setOnClickListener(createClickListener(baseViewHolder, city));
    }

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final City city) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(view, holder, city);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
    }

    /**
     * Passes 0 as the layout id and no data list to BaseQuickAdapter. Because the constructor is
     * protected, only this package or a subclass can create the adapter.
     */
    protected CityListSelectAdapter() {
        super(0);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public interface OnViewClickListener {
        public void onViewClick(View view, BaseViewHolder holder, City city);
    }
}
