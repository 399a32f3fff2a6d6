/*
 * Renders hot-module tiles in item_play_card_hot_module_item_layout, where each
 * PlayCardHotModuleBean.DataBean supplies an image URL and a name.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardHotModuleBean;

import java.util.List;

public class PlayCardHotModuleAdapter extends BaseQuickAdapter {
    public PlayCardHotModuleAdapter(@Nullable List data)
    {
        super(R.layout.item_play_card_hot_module_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindHotModule(holder,(PlayCardHotModuleBean.DataBean) item);
    }

    protected void bindHotModule(final BaseViewHolder holder, PlayCardHotModuleBean.DataBean bean)
    {
        // Glide shows play_card_hot_module_icon until the remote image arrives, and binds the
        // request to mContext so the load follows that context's lifecycle; the name text is set
        // right after, independent of the image load.
        Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.play_card_hot_module_icon).into((ImageView) holder.getView(R.id.hot_module_img));
        holder.setText(R.id.hot_module_tv,bean.getName());
    }


}
