/*
 * Shows recent records with BaseQuickAdapter, one item_reward_recent_list_layout row per
 * ExtraCashRecentDataBean. The library calls convert for each visible row, and convert hands the
 * row to fillRecentItem.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.ExtraCashRecentDataBean;

import java.util.List;

public class ExtraCashRecentListAdapter extends BaseQuickAdapter<ExtraCashRecentDataBean, BaseViewHolder>{

    public ExtraCashRecentListAdapter(@Nullable List<ExtraCashRecentDataBean> data) {
        super(R.layout.item_reward_recent_list_layout, data);
    }

    /**
     * 填充最近记录item
     *
     * @param holder        viewHolder
     * @param recentList    最近记录
     */
    protected void fillRecentItem(BaseViewHolder holder, ExtraCashRecentDataBean recentList) {
        // Four values are written straight from the bean with no formatting: trade type
        // description, success time, amount and status.
        holder.setText(R.id.item_reward_recent_name, recentList.getTradeTypeDesc())
                .setText(R.id.item_reward_recent_time, recentList.getCashSuccessTime())
                .setText(R.id.item_reward_recent_amount, recentList.getChgAmount())
                .setText(R.id.item_reward_recent_status, recentList.getStatus());
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtraCashRecentDataBean item) {
        fillRecentItem(helper, item);
    }
}
