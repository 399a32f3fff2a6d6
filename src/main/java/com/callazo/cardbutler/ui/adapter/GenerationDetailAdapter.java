/*
 * Lists repayment detail records (GenerationOrderdetail.DataBean) in generation_detail_item rows.
 * fillDetailItem builds a title from bank name and card number and shows a reason line only when
 * it applies. It also fills the creation time and the amount with a currency suffix, and maps the
 * status string to a label and color.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.GenerationOrderdetail;

import java.util.List;

public class GenerationDetailAdapter extends BaseQuickAdapter<GenerationOrderdetail.DataBean, BaseViewHolder>{

    public GenerationDetailAdapter(@Nullable List<GenerationOrderdetail.DataBean> data) {
        super(R.layout.generation_detail_item, data);
    }


    /**
     * 填充还款明细item
     *
     * @param holder            viewHolder
     * @param generationOrderdetail 还款明细
     */
    protected void fillDetailItem(BaseViewHolder holder, GenerationOrderdetail.DataBean generationOrderdetail) {
        // Title format: bank X with card number 1234 gives 借钱还款至X(1234).
        holder.setText(R.id.name,"借钱还款至" + generationOrderdetail.debitBankName + "(" + generationOrderdetail.creditCardNum+ ")");
        holder.setText(R.id.reason,"原因："+generationOrderdetail.remark);
        // TextUtils.isEmpty also treats a null remark as empty. The reason is hidden for a
        // succeeded order ("3") even when it has text. Both branches set visibility because a
        // recycled row keeps the previous item's state.
        if(TextUtils.isEmpty(generationOrderdetail.remark)||"3".equals(generationOrderdetail.status)){
            holder.getView(R.id.reason).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.reason).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.g_date, generationOrderdetail.createTime);
        // An amount of 100 is shown as "100元".
        holder.setText(R.id.g_money, generationOrderdetail.amount + "元");

        //订单状态 2失败 3成功 其余处理中
        TextView textView =holder.getView(R.id.g_state);
        // Statuses are strings. "3" gives 成功 in black-gray, "2" gives 失败 in red, and anything else
        // gives 处理中 in yellow. The literal is compared first, so a null status lands in the
        // processing branch.
        if("3".equals(generationOrderdetail.status)){
            textView.setText("成功");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_black_gray));
        }else if("2".equals(generationOrderdetail.status)){
            textView.setText("失败");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_other_red));
        }else{
            textView.setText("处理中");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_yellow));
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, GenerationOrderdetail.DataBean item) {
        fillDetailItem(helper, item);
    }
}
