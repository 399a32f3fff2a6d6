/*
 * Shows nearby shops and their promotions as a two-level expandable list. Type 0 rows hold a
 * PlayCardPromotionWrapperBean and show its logo, name, distance, up to two preview promotions and
 * a count. Type 1 rows hold a single ActsBean and show its bank and title. Tapping a shop's
 * choose_layout expands or collapses it through the base adapter, and the arrow image follows the
 * expanded flag on the next bind.
 */
package com.callazo.cardbutler.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PlayCardPromotionBean;
import com.callazo.cardbutler.model.bean.PlayCardPromotionWrapperBean;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

//可以展开的adapter
public class PlayCardPromotionExpandableAdapter extends BaseMultiItemQuickAdapter {
    public PlayCardPromotionExpandableAdapter(List data)
    {
        super(data);
        // Item types map to layouts here. Each item's getItemType picks one, and bindItem switches
        // on the same numbers, so a new type needs both a layout and a case.
        addItemType(0, R.layout.item_play_card_promotion_layout);
        addItemType(1,R.layout.item_play_card_promotion_level2_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder,(MultiItemEntity)item);
    }

    protected void bindItem(final BaseViewHolder holder,MultiItemEntity item)
    {
        switch (holder.getItemViewType())
        {
            case 0:
                // A type 0 item must be a PlayCardPromotionWrapperBean; otherwise this cast
                // throws.
                final PlayCardPromotionWrapperBean bean=(PlayCardPromotionWrapperBean) item;
                Glide.with(mContext).load(bean.getLogoSmall()).placeholder(R.drawable.promotion_icon).into((ImageView) holder.getView(R.id.shop_img));
                holder.setText(R.id.shop_name_tv,bean.getShopName());
                int miles=bean.getMiles();
                String distance1="";
                // Distance text: 850 gives "850m". Values from 1000 up to 99999 are divided by
                // 1000 through Utils.divideToString and get a "km" suffix. 100000 or more shows ">
                // 100km".
                if(miles<1000)
                    distance1=miles+"m";
                else if(miles<100000)
                    distance1=Utils.divideToString(miles,1000.0)+"km";
                else
                    distance1="> 100km";
                holder.setText(R.id.shop_distance_tv,distance1);

                PlayCardPromotionBean.DataBean.ActsBean actsBean1=bean.getActsBean1();
                // Each of the two preview slots is shown only when its act is present and hidden
                // otherwise, so a recycled row never keeps a previous shop's promotion.
                if(null!=actsBean1)
                {
                    holder.setVisible(R.id.promotion_layout1,true);
                    holder.setText(R.id.promotion_bank_name_tv1,actsBean1.getBankName())
                            .setText(R.id.promotion_info_tv1,actsBean1.getTitle());
                }
                else
                    holder.setVisible(R.id.promotion_layout1,false);

                PlayCardPromotionBean.DataBean.ActsBean actsBean2=bean.getActsBean2();
                if(null!=actsBean2)
                {
                    holder.setVisible(R.id.promotion_layout2,true);
                    holder.setText(R.id.promotion_bank_name_tv2,actsBean2.getBankName())
                            .setText(R.id.promotion_info_tv2,actsBean2.getTitle());
                }
                else
                    holder.setVisible(R.id.promotion_layout2,false);

                {
                    holder.setVisible(R.id.choose_layout,true);
                    int number=bean.getActs().size();
                    holder.setText(R.id.promotion_number_tv,number+"个");
                    // The arrow appears only for more than two acts, the number the two preview
                    // slots can hold: 3 acts show it, 2 hide it.
                    if(number>2)
                        holder.setVisible(R.id.promotion_arrow_img,true);
                    else
                        holder.setVisible(R.id.promotion_arrow_img,false);

                    holder.setImageResource(R.id.promotion_arrow_img,bean.isExpanded()?R.drawable.bill_details_arrow_up:R.drawable.bill_details_arrow_down);
                    holder.getView(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The position is read at click time rather than bind time, because
                            // expanding or collapsing rows above shifts this row's position.
                            int pos=holder.getAdapterPosition();
                            if(bean.isExpanded())
                            {
                                collapse(pos);
                            }
                            else
                                expand(pos);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                break;

            case 1:
                PlayCardPromotionBean.DataBean.ActsBean bean2=(PlayCardPromotionBean.DataBean.ActsBean) item;
                holder.setText(R.id.promotion_bank_name_other_tv,bean2.getBankName())
                        .setText(R.id.promotion_info_other_tv,bean2.getTitle());
                break;
        }
    }


}
