/*
 * Lists FAQ help entries with BaseQuickAdapter, one item_faq_layout row per HelpsBean; convert
 * delegates each row to fillFaqItem.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.FAQBean;

import java.util.List;

public class FAQAdapter extends BaseQuickAdapter<FAQBean.DataBean.HelpsBean, BaseViewHolder> {

    public FAQAdapter(@Nullable List<FAQBean.DataBean.HelpsBean> data) {
        super(R.layout.item_faq_layout, data);
    }

    /**
     * 填充问题item
     *
     * @param holder   viewHolder
     * @param helpBean 帮助item
     */
    protected void fillFaqItem(BaseViewHolder holder, FAQBean.DataBean.HelpsBean helpBean) {
        // Only the title is bound, and it is the single text this row shows.
        holder.setText(R.id.question_name_tv, helpBean.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean.DataBean.HelpsBean item) {
        fillFaqItem(helper, item);
    }
}
