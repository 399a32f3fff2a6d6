/*
 * Shows application-reward records in a list: the base quick adapter inflates
 * item_apply_card_reward_layout for each entry and calls convert. convert casts the untyped item
 * to ApplyCardRewardDataBean and passes it to bindReward, which fills five text views in one
 * chained call.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.ApplyCardRewardDataBean;

import java.text.DecimalFormat;
import java.util.List;

public class ApplyCardRewardAdapter extends BaseQuickAdapter {

    /**
     * Adds thousands separators and drops the fraction for a numeric amount. Under DecimalFormat's
     * default half-even rounding, 12345.6 shows as "12,346".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#,##0");

    public ApplyCardRewardAdapter(@Nullable List data) {
        super(R.layout.item_apply_card_reward_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindReward(helper, (ApplyCardRewardDataBean)item);
    }

    protected void bindReward(BaseViewHolder helper, ApplyCardRewardDataBean item) {
        helper.setText(R.id.apply_card_realname_tv, item.getRealName())
                .setText(R.id.apply_card_reward_tv, amountFormat.format(item.getRewardAmount()))
                .setText(R.id.apply_card_bank_name_tv, item.getBankName())
                .setText(R.id.apply_card_type_tv, item.getCardName())
                .setText(R.id.apply_card_reward_time_tv, item.getCompleteTime());
    }
}
