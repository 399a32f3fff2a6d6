/*
 * Binds bank entries from PromotionCardBean.DataBean: Glide loads the bank image and shows a
 * placeholder icon while it downloads, and the label text depends on the welfare flag.
 */
package com.callazo.cardbutler.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PromotionCardBean;

//银行信息适配器
public class PlayCardBankAdapter extends BaseQuickAdapter {
    protected PlayCardBankAdapter(){
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindBank(holder,(PromotionCardBean.DataBean) item);
    }

    protected void bindBank(BaseViewHolder holder, PromotionCardBean.DataBean bean)
    {
        Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.play_card_bank_holder_icon).into((ImageView) holder.getView(R.id.bank_img));

        // When isWelfare is 1 the entry's own name is shown; any other value shows its bank name
        // instead.
        if(1==bean.getIsWelfare())
            holder.setText(R.id.bank_name_tv,bean.getName());
        else
            holder.setText(R.id.bank_name_tv,bean.getBankName());

    }
}
