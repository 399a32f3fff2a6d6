/*
 * Shows hot-module names as clickable items in item_promotion_select_bank_name rows and reports
 * taps to one registered OnViewClickListener. Each bind sets the name and attaches a new click
 * listener that captures that row's holder and bean. A tap forwards to the registered listener if
 * there is one, then reports the click to the Sensors Data tracker.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardHotModuleBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HotModuleSelectAdapter extends BaseQuickAdapter<PlayCardHotModuleBean.DataBean, BaseViewHolder> {

    public HotModuleSelectAdapter(@Nullable List<PlayCardHotModuleBean.DataBean> data) {
        super(R.layout.item_promotion_select_bank_name, data);
    }

    /**
     * 填充热门模块item
     *
     * @param holder viewHolder
     * @param dataBean item数据
     */
    protected void fillPromotionItem(BaseViewHolder holder, PlayCardHotModuleBean.DataBean dataBean) {
        holder.setText(R.id.promotion_select_bank_name_tv, dataBean.getName());
        // A new listener is set on every bind, replacing the old one, so a recycled view reports
        // the bean it shows now.
        holder.getView(R.id.promotion_select_bank_name_tv).setOnClickListener(createClickListener(holder, dataBean));
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayCardHotModuleBean.DataBean item) {
        fillPromotionItem(helper, item);
    }

    /**
     * May be null, in which case taps are only tracked.
     */
    private OnViewClickListener listener;

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final PlayCardHotModuleBean.DataBean dataBean) {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder, dataBean);
                }
                // Runs after the callback whether or not a listener is registered.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {
        void onItemClick(View v, BaseViewHolder holder, PlayCardHotModuleBean.DataBean dataBean);
    }
}
