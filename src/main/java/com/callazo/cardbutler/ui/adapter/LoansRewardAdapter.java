/*
 * Lists loan reward records with BaseQuickAdapter in item_loans_reward_layout rows. convert hands
 * each LoansRewardList to fillRewardItem.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.LoansRewardList;

import java.util.List;

public class LoansRewardAdapter extends BaseQuickAdapter<LoansRewardList, BaseViewHolder> {

    public LoansRewardAdapter(@Nullable List<LoansRewardList> data) {
        super(R.layout.item_loans_reward_layout, data);
    }

    /**
     * 填充奖励item
     *
     * @param holder            viewHolder
     * @param loansRewardList   奖励item
     */
    protected void fillRewardItem(BaseViewHolder holder, LoansRewardList loansRewardList) {
        // Name, reward amount, source description and date are copied into the four text views
        // exactly as the record holds them; safeName is the name shown.
        holder.setText(R.id.name,loansRewardList.safeName);
        holder.setText(R.id.loans_reword,loansRewardList.rewardAmount);
        holder.setText(R.id.reward_type,loansRewardList.rewardSourceDesc);
        holder.setText(R.id.reward_date,loansRewardList.rewardDate);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoansRewardList item) {
        fillRewardItem(helper, item);
    }
}
