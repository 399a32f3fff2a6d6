/*
 * Renders repayment red-packet choices in a dialog, with one checkbox per row. A row is checked
 * when its bean id equals the selectedId given at construction. The first adapter position is
 * shown as the option to use no coupon, whatever its bean holds.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.RepaymentRedPacketBean;

import java.util.List;

/**
 * 选择还款金dialog对话框列表Adapter
 */

public class RepayMoneyDialogAdapter extends BaseQuickAdapter {
    private String selectedId;

    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindMoneyItem(helper, (RepaymentRedPacketBean.DataBean) item);
    }

    public RepayMoneyDialogAdapter(@Nullable List<RepaymentRedPacketBean.DataBean> data, String selectedId) {
        super(R.layout.item_dialog_replay, data);
        this.selectedId = selectedId;
    }

    protected void bindMoneyItem(BaseViewHolder helper, final RepaymentRedPacketBean.DataBean repayBean) {
        // Position 0 is the no-coupon row. Its time labels are blanked so that a recycled view
        // doesn't keep an expiry date.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.item_replay_money, "不使用还款金").setText(R.id.item_replay_time_string, "").setText(R.id.item_replay_time, "");
        } else {
            // Other rows show the amount with a yuan suffix, e.g. 10 becomes "10元", followed by
            // the expiry date.
            helper.setText(R.id.item_replay_money, repayBean.getCouponAmount() + "元").setText(R.id.item_replay_time_string, "有效期:")
                .setText(R.id.item_replay_time, repayBean.getExpireDate());
        }
        // selectedId never changes after construction. A null selectedId leaves every box
        // unchecked, while a null bean id throws here.
        helper.setChecked(R.id.item_replay_checkbox, repayBean.getId().equals(selectedId));
    }
}
