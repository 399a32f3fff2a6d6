/*
 * Lists hidden cards with two row types. Type 0 is a card row with bank logo, name, number and a
 * restore button; type 1 is a footer with a restore-all button. fillItem branches on the holder's
 * view type. Both buttons go through createClickListener to one OnItemClickListener, which gets
 * the tapped view so it can tell a single restore from restore-all. Each click is also reported to
 * Sensors Data.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.HideCardListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ManagerHideCardAdapter extends BaseMultiItemQuickAdapter<HideCardListBean, BaseViewHolder> {


    public ManagerHideCardAdapter(@Nullable List<HideCardListBean> data) {
        super(data);
        // These type numbers must match the item type each HideCardListBean reports, since that
        // value picks the layout and the branch in fillItem.
        addItemType(0, R.layout.item_manager_hide_card_layout);
        addItemType(1, R.layout.item_manager_hide_card_footer);
    }

    /**
     * 填充item布局
     *
     * @param holder            viewHolder
     * @param hideCardListBean  item
     */
    protected void fillItem(BaseViewHolder holder, HideCardListBean hideCardListBean) {
        // Any type other than 0 or 1 binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                // Glide loads the bank logo asynchronously into the logo view.
                Glide.with(mContext).load(hideCardListBean.getLogo())
                        .into((ImageView) holder.getView(R.id.manager_hide_card_bank_logo_img));
                holder.setText(R.id.manager_hide_card_bank_name_tv, hideCardListBean.getBankName()).
                        setText(R.id.manager_hide_card_bank_num_tv, hideCardListBean.getCardNum());
                // The listener captures this row's holder and bean, so the callback reports the
                // card that was tapped.
                holder.getView(R.id.manager_restore_btn).setOnClickListener(createClickListener(holder, hideCardListBean));
                break;
            case 1:
                // The footer also passes its own bean; the listener tells this case apart by the
                // restore_all_btn view.
                holder.getView(R.id.restore_all_btn).setOnClickListener(createClickListener(holder, hideCardListBean));
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HideCardListBean item) {
        fillItem(helper, item);
    }


    private ManagerHideCardAdapter.OnItemClickListener listener;

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final HideCardListBean hideCardListBean) {
        return new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the click is only tracked.
                if (listener != null)
                    listener.onItemClick(v, holder, hideCardListBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setOnItemClickListener(ManagerHideCardAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, BaseViewHolder holder, HideCardListBean hideCardListBean);

    }
}
