/*
 * Shows payment records in a list and opens a result screen when a row is tapped. convert casts
 * each item to PayPmentsBean. bindPaymentRecord then fills four text views through helpers that
 * format the amount, turn the channelDetail and state codes into labels, and pick which timestamp
 * to show. The row click builds an Intent that carries the record id and card id.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PaymentRecordBean;
import com.callazo.cardbutler.ui.activity.PaymentResultActivity;
import com.callazo.cardbutler.ui.activity.PaymentResultNewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PaymentRecordQuickAdapter extends BaseQuickAdapter {
    List<PaymentRecordBean.DataBean.PayPmentsBean> payments;
    public PaymentRecordQuickAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        payments=data;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindPaymentRecord(holder,(PaymentRecordBean.DataBean.PayPmentsBean) item);
    }

    protected void bindPaymentRecord(final BaseViewHolder holder, final PaymentRecordBean.DataBean.PayPmentsBean payment)
    {
        // Forces all four fields visible on each bind, whatever visibility the recycled row view
        // had before.
        holder.getView(R.id.bill_details_payment_record_money).setVisibility(View.VISIBLE);
        holder.getView(R.id.bill_details_payment_record_type).setVisibility(View.VISIBLE);
        holder.getView(R.id.bill_details_payment_record_success).setVisibility(View.VISIBLE);
        holder.getView(R.id.bill_details_payment_record_date).setVisibility(View.VISIBLE);

        holder.setText(R.id.bill_details_payment_record_money,"￥"+formatAmount(payment.getAmount()))
                .setText(R.id.bill_details_payment_record_type,getChannelName(payment.channelDetail))
                .setText(R.id.bill_details_payment_record_success,getStateText(payment.getState()))
                .setText(R.id.bill_details_payment_record_date,getRecordTime(payment));

        holder.getView(R.id.bill_payment_record_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                    Intent intent=new Intent(mContext,PaymentResultActivity.class);
                    // Only a channelDetail of 12 switches the target to PaymentResultNewActivity;
                    // every other value keeps PaymentResultActivity.
                    if(12==payment.channelDetail)
                        intent=new Intent(mContext,PaymentResultNewActivity.class);
                    // Both extras come from the payment captured when this row was bound, so each
                    // row opens its own record.
                    intent.putExtra("record_id",payment.getId());
                    intent.putExtra("card_id",payment.getCardId());
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Parses the amount as a BigDecimal and prints it with two decimals: "3" gives "3.00", "12.5"
     * gives "12.50", and a null or empty string gives "0.00". Text that is not a number makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    private String formatAmount(String amount)
    {
        BigDecimal amountBigDecimal;
        if(TextUtils.isEmpty(amount))
            amountBigDecimal=new BigDecimal("0.00");
        else
            amountBigDecimal=new BigDecimal(amount);

        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(amountBigDecimal);
    }

    private String getChannelName(int channelDetail)
    {
        // Only 11 maps to the first label; any other code, including unknown ones, falls through
        // to the second.
        if(11==channelDetail)
            return "储蓄卡";
        else
            return "借钱还";
    }

    private String getStateText(int state)
    {
        String text="";
        // States 0 to 4 map to paying, payment succeeded, bank processing, repayment succeeded and
        // repayment failed; any other value leaves the text empty.
        switch (state)
        {
            case 0:
                text="付款中";
                break;
            case 1:
                text="付款成功";
                break;
            case 2:
                text="银行处理中";
                break;
            case 3:
                text="还款成功";
                break;
            case 4:
                text="还款失败";
                break;
                default:break;
        }
        return text;
    }

    private String getRecordTime(PaymentRecordBean.DataBean.PayPmentsBean bean)
    {
        // Starts from the repayment success time, which is what states 0 and 4 and any unlisted
        // state end up showing; state 1 uses the creation time and state 2 the pay success time.
        String recordTime=bean.getRepaymentSuccessTime();
        int state=bean.getState();
        if(1==state)
            recordTime=bean.getCreateTime();
        else if(2==state)
            recordTime=bean.getPaySuccessTime();
        else if(3==state)
            recordTime=bean.getRepaymentSuccessTime();
        return recordTime;
    }

}
