/*
 * Binds promotion card records into a list. convert casts each untyped item to
 * PromotionCardBean.DataBean and hands it to bindCard, which loads two images with Glide, fills
 * the name fields, and picks visibility and number masking from the welfare and complement flags.
 * Clicks on the more layout and the choose-type view go through createClickListener. It forwards
 * them to the single itemViewClickListener if one is set, then reports the click to the analytics
 * helper. The listener field is read at click time, so setting it after rows are bound still takes
 * effect.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PromotionCardBean;
import com.callazo.cardbutler.ui.widget.GlideRoundRect;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 生活绑卡列表适配
 */

public class PromotionCardListAdapter extends BaseQuickAdapter {
    /**
     * Single callback shared by every row. While it is null, clicks are only tracked.
     */
    private OnItemViewClickListener itemViewClickListener;

    /**
     * The adapter is raw, so every item must be a PromotionCardBean.DataBean or this cast throws
     * ClassCastException.
     */
    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindCard(helper, (PromotionCardBean.DataBean) item);
    }

    public PromotionCardListAdapter(@Nullable List data) {
        super(R.layout.item_promotion_card_layout, data);
    }

    protected void bindCard(BaseViewHolder helper, final PromotionCardBean.DataBean bean) {
        // The card image gets a plain placeholder, while the logo below also gets the
        // GlideRoundRect transformation.
        Glide.with(this.mContext)
            .load(bean.getImgUrl())
            .placeholder(R.drawable.promotion_card_icon).into((ImageView) helper.getView(R.id.promotion_card_icon));

        Glide.with(this.mContext)
            .load(bean.getLogoUrl())
            .placeholder(R.drawable.promotion_card_icon1).bitmapTransform(new Transformation[]{new GlideRoundRect(mContext)})
            .into((ImageView) helper.getView(R.id.promotion_card_icon1));

        helper
            .setText(R.id.promotion_card_name, bean.getBankName())
            .setText(R.id.promotion_card_user_name_tv, bean.getCardOwner());

        int isComplement = bean.getIsComplement();//是否补件
        // Only a welfare value of exactly 1 shows the type text and the more layout and hides the
        // choose view. Any other value takes the opposite visibility in the else branch.
        if(bean.getIsWelfare() == 1) {
            helper.setGone(R.id.promotion_card_type_tv, true);
            helper.setGone(R.id.choose_card_type_tv, false);
            helper.setGone(R.id.promotion_card_more_layout, true);
            String topEightNum = bean.getTopEightNum();
            String lastFourNum = bean.getLastFourNum();
            // topEightNum must hold at least four characters, or substring throws. For example,
            // 12345678 with last four 9012 gives "1234 5678 **** 9012".
            String number = topEightNum.substring(0, 4) + " " + topEightNum.substring(4) + " **** " + lastFourNum;

            if (isComplement == 1) {
                //补完件
                helper.setText(R.id.promotion_card_num_tv, number)
                    .setText(R.id.promotion_card_type_tv,  bean.getName());
            } else {
                //未补件
                helper.setText(R.id.promotion_card_num_tv, number)
                    .setText(R.id.promotion_card_type_tv, bean.getName());
            }
        } else {
            //非福利卡
            helper.setGone(R.id.promotion_card_type_tv, false);
            // Each branch sets all three views explicitly, so a recycled row never keeps the
            // visibility of the card it showed before.
            helper.setGone(R.id.choose_card_type_tv, true);
            helper.setGone(R.id.promotion_card_more_layout, false);

            String lastFourNum = bean.getLastFourNum();
            String number;
            // For non-welfare cards, only a complement value of 1 reveals the first eight digits.
            // Otherwise only the last four show, behind three masked groups, e.g. "**** **** ****
            // 9012".
            if (isComplement == 1) {
                String topEightNum = bean.getTopEightNum();
                number = topEightNum.substring(0, 4) + " " + topEightNum.substring(4) + " **** " + lastFourNum;
                //补完件
                helper.setText(R.id.promotion_card_num_tv, number);
            } else {
                //未补件
                helper.setText(R.id.promotion_card_num_tv, "**** **** **** " + bean.getLastFourNum());
            }
        }

        //点击事件设置
        helper.getView(R.id.promotion_card_more_layout).setOnClickListener(createClickListener(helper, bean));
        // Both views share one forwarding path, so the callback tells them apart by the View it
        // receives.
        helper.getView(R.id.choose_card_type_tv).setOnClickListener(createClickListener(helper, bean));
    }

    /**
     * A fresh listener is built on each bind, capturing the current holder and bean, so a recycled
     * row reports the item it last displayed.
     */
    private View.OnClickListener createClickListener(final BaseViewHolder helper, final PromotionCardBean.DataBean bean) {
        return new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, helper, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 设置itemView内点击监听
     *
     * @param itemViewClickListener
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * itemView点击接口
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View viewId, BaseViewHolder helper, PromotionCardBean.DataBean bean);
    }
}
