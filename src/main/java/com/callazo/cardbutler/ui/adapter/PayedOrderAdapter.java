/*
 * Binds each repaid-order entry into an item_payed_view row: convert casts the item to
 * UnpaidOrderBean, and bindPayedOrder copies the bank name, card number, amount, creation time and
 * status into the row's text views.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.UnpaidOrderBean;

import java.util.List;

//已还款列表adapter
public class PayedOrderAdapter extends BaseQuickAdapter {
    public PayedOrderAdapter(@Nullable List data)
    {
        super(R.layout.item_payed_view,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every list element must be an UnpaidOrderBean; an item of any other type makes this cast
        // throw ClassCastException.
        bindPayedOrder(holder,(UnpaidOrderBean) item);
    }

    protected void bindPayedOrder(final BaseViewHolder holder, UnpaidOrderBean bean)
    {
        holder.setText(R.id.bank_name_tv,bean.getBankName())
                .setText(R.id.bank_num_tv,bean.getCardNum())
                .setText(R.id.payed_amount_tv,bean.getAmount())
                .setText(R.id.payed_time_tv,bean.getCreateTime())
                .setText(R.id.payed_status_tv,bean.getStatus());
    }

}
