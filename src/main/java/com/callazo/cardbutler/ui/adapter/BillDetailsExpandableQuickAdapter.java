/*
 * Shows a bill as an expandable two-level list. Rows of type 0 are BillDetailBean.Detail period
 * headers, and rows of type 1 are BillDetailBean.Shopping transactions. convert casts each item,
 * and bindBillItem picks its branch by the holder's view type. Tapping a header calls the base
 * adapter's expand or collapse at its current position. Tapping the header's get-bill area calls
 * the AdapterGetBillListener set through setListener.
 */
package com.callazo.cardbutler.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.BillDetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BillDetailsExpandableQuickAdapter extends BaseMultiItemQuickAdapter {

    private AdapterGetBillListener listener;

    public BillDetailsExpandableQuickAdapter(List<MultiItemEntity> data, String from) {
        super(data);
        // The type keys 0 and 1 must match each item's getItemType so that the right layout and
        // switch branch are used.
        addItemType(0, R.layout.item_bill_details_layout);
        addItemType(1, R.layout.item_bill_details_sub_layout);
    }


    @Override
    protected void convert(final BaseViewHolder holder, Object ite) {
        final MultiItemEntity item = (MultiItemEntity) ite;

        bindBillItem(holder, item);
    }


    protected void bindBillItem(final BaseViewHolder holder, final MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case 0:
                final BillDetailBean.Detail detail = (BillDetailBean.Detail) item;
                // Joins the day difference and the new day description, and treats an empty or
                // null part as nothing. For "3" and "days" the result is "3days". If both parts
                // are missing, the result is an empty string.
                String currentOverDayText = "";
                currentOverDayText += (TextUtils.isEmpty(detail.getDifferDay()) ? "" : detail.getDifferDay());
                currentOverDayText += (TextUtils.isEmpty(detail.differDayDescNew) ? "" : detail.differDayDescNew);

                // Bill type "2" puts the header in its get-bill form. The joined text goes on the
                // button instead of the amount and day line, and the arrow always points down.
                if ("2".equals(detail.getBillType())) {
                    //隐藏第一次出现的年份和账期
                    holder.getView(R.id.item_bill_details_year).setVisibility(View.INVISIBLE);
                    // The cycle slot shows the year here. The year view is INVISIBLE rather than
                    // GONE, so it still takes up its space.
                    holder.setText(R.id.item_bill_details_cycle, detail.getYear());

                    //获取账单部分显示
                    holder.getView(R.id.item_bill_details_get_bill_layout).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_bill_details_get_bill).setVisibility(View.VISIBLE);
                    holder.getView(R.id.refresh_dot_layout).setVisibility(View.GONE);

                    Button get_bill_Btn = (Button) holder.getView(R.id.item_bill_details_get_bill);
                    get_bill_Btn.setText(currentOverDayText);

                    holder.getView(R.id.item_bill_details_repay_amount).setVisibility(View.GONE);

                    holder.getView(R.id.item_bill_details_current_over_day).setVisibility(View.GONE);

                    holder.setImageResource(R.id.item_bill_details_jiantou, R.drawable.bill_details_arrow_down);
                } else {
                    // Both branches set visibility explicitly, because a recycled holder keeps
                    // whatever the previous bind left.
                    holder.getView(R.id.item_bill_details_year).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_bill_details_cycle, detail.getCycle());


                    //获取账单部分隐藏
                    holder.getView(R.id.item_bill_details_get_bill_layout).setVisibility(View.GONE);
                    holder.getView(R.id.item_bill_details_repay_amount).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_bill_details_current_over_day).setVisibility(View.VISIBLE);


                    holder.setImageResource(R.id.item_bill_details_jiantou, detail.isExpanded() ?
                            R.drawable.bill_details_arrow_up : R.drawable.bill_details_arrow_down);


                    // Overrides the VISIBLE set just above, so that with no day text the line is
                    // hidden rather than left blank.
                    if (TextUtils.isEmpty(currentOverDayText)) {
                        holder.getView(R.id.item_bill_details_current_over_day).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.item_bill_details_current_over_day).setVisibility(View.VISIBLE);
                        holder.setText(R.id.item_bill_details_current_over_day, currentOverDayText);
                    }
                }

                //获取账单点击监听
                holder.getView(R.id.item_bill_details_get_bill_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onBillClick(holder, item);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });


                // The year text is set in both branches, even when the type-2 branch keeps that
                // view invisible.
                holder.setText(R.id.item_bill_details_month, detail.getMonthCN())
                        .setText(R.id.item_bill_details_year, detail.getYear())
                        .setText(R.id.item_bill_details_repay_amount, detail.getNewBalance());


                //item 点击监听
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding or collapsing earlier headers shifts the rows after them.
                        int pos = holder.getAdapterPosition();
                        if (detail.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                break;
            case 1:
                BillDetailBean.Shopping shopping = (BillDetailBean.Shopping) item;

                holder.setText(R.id.item_bill_details_sub_description, shopping.getDesc())
                        .setText(R.id.item_bill_details_sub_trans_date, shopping.getTransDateCN());
                // The amount is shown with a yuan sign and no other formatting, so an amount of
                // 120.50 shows as "￥120.50".
                holder.setText(R.id.item_bill_details_sub_amount_money, "￥" + shopping.getAmountMoney());
                break;
            default:
                break;
        }

    }

    public void setListener(AdapterGetBillListener listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface AdapterGetBillListener {
        public void onBillClick(BaseViewHolder holder, MultiItemEntity multiItemEntity);
    }

}
