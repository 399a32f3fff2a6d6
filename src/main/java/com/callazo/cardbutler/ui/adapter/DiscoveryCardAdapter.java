/*
 * Binds discovery card rows with an image, the card name, and a hint made of the bank name and the
 * level name joined by a slash.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.DiscoveryCardBean;

import java.util.List;

public class DiscoveryCardAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a DiscoveryCardBean.DataBean, or the cast throws.
        bindDiscoveryCard(helper, (DiscoveryCardBean.DataBean) item);
    }

    public DiscoveryCardAdapter(@Nullable List data) {
        super(R.layout.item_discovery_card_layout, data);
    }

    protected void bindDiscoveryCard(BaseViewHolder holder, DiscoveryCardBean.DataBean discoveryCard) {
        // The placeholder shows until the card image has loaded.
        Glide.with(mContext).load(discoveryCard.getImg_url()).placeholder(R.drawable.discovery_card_holder_icon).into((ImageView) holder.getView(R.id.card_icon_img));

        // A null part is joined as the text null, so a card with no level shows "bank/null".
        holder.setText(R.id.card_name_tv, discoveryCard.getName())
                .setText(R.id.card_hint_tv, discoveryCard.getBank_name() + "/" + discoveryCard.getLevel_name());

    }
}
