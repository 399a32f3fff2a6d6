/*
 * Extends the expandable shop-promotion list with section headers and a footer. Types 0 and 1 bind
 * shops and their individual promotions. The type 2 and type 3 headers each expose one clickable
 * text view, and type 4 uses its footer layout with nothing bound. Header clicks go through
 * createClickListener to a single PlayCardViewClickListener, which the screen registers with
 * setClickListener; the listener receives the view, holder and item.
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
public class PlayCardPromotionExpandableAdapter2 extends BaseMultiItemQuickAdapter {
    public PlayCardPromotionExpandableAdapter2(List data)
    {
        super(data);
        addItemType(0, R.layout.item_play_card_promotion_layout);
        addItemType(1,R.layout.item_play_card_promotion_level2_layout);
        addItemType(2,R.layout.item_play_card_cell_header_promotion_layout);
        addItemType(3,R.layout.item_play_card_cell_header_nearby_layout);
        // Type 4 has a layout but no case in bindItem, so footer rows are inflated and left as the
        // layout defines them.
        addItemType(4,R.layout.item_play_card_footer_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder,(MultiItemEntity)item);
    }

    protected void bindItem(final BaseViewHolder holder,final MultiItemEntity item)
    {
        switch (holder.getItemViewType())
        {
            case 0:
                // Type 0 items must be PlayCardPromotionWrapperBean and type 1 items ActsBean; a
                // mismatched item fails the cast.
                final PlayCardPromotionWrapperBean bean=(PlayCardPromotionWrapperBean) item;
                Glide.with(mContext).load(bean.getLogoSmall()).placeholder(R.drawable.promotion_icon).into((ImageView) holder.getView(R.id.shop_img));
                holder.setText(R.id.shop_name_tv,bean.getShopName());
                int miles=bean.getMiles();
                String distance1="";
                // A miles value under 1000 shows as metres, so 850 gives "850m". Values from 1000
                // to 99999 go through Utils.divideToString with 1000.0 and get a "km" suffix.
                // 100000 and above shows "> 100km".
                if(miles<1000)
                    distance1=miles+"m";
                else if(miles<100000)
                    distance1=Utils.divideToString(miles,1000.0)+"km";
                else
                    distance1="> 100km";
                holder.setText(R.id.shop_distance_tv,distance1);

                holder.setVisible(R.id.choose_layout,true);
                PlayCardPromotionBean.DataBean.ActsBean actsBean1=bean.getActsBean1();
                // Both preview slots are shown or hidden on every bind, so a reused row does not
                // keep the last shop's promotions.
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


                int number=bean.getActs().size();
                holder.setText(R.id.promotion_number_tv,number+"个");
                // The count label shows the full number of acts, while the arrow only appears
                // above two: 3 acts show "3个" and the arrow.
                if(number>2)
                    holder.setVisible(R.id.promotion_arrow_img,true);
                else
                    holder.setVisible(R.id.promotion_arrow_img,false);

                // The arrow image follows isExpanded, so it only changes once the row is bound
                // again after an expand or collapse.
                holder.setImageResource(R.id.promotion_arrow_img,bean.isExpanded()?R.drawable.bill_details_arrow_up:R.drawable.bill_details_arrow_down);
                holder.getView(R.id.choose_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // getAdapterPosition gives the current position at click time, which stays
                        // correct after earlier rows expand or collapse and shift this one.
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


                break;

            case 1:
                PlayCardPromotionBean.DataBean.ActsBean bean2=(PlayCardPromotionBean.DataBean.ActsBean) item;
                holder.setText(R.id.promotion_bank_name_other_tv,bean2.getBankName())
                        .setText(R.id.promotion_info_other_tv,bean2.getTitle());
                break;

            case 2:
                // Both header types pass the tap to the same registered listener, which can tell
                // them apart by the view, holder or item it receives.
                holder.getView(R.id.promotion_all_tv).setOnClickListener(createClickListener(holder,item));
                break;

            case 3:
                holder.getView(R.id.promotion_change_tv).setOnClickListener(createClickListener(holder,item));
                break;

        }
    }

    private View.OnClickListener createClickListener(final BaseViewHolder holder, final MultiItemEntity entity)
    {
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                    // With no listener set, the tap is only tracked and does nothing else.
                    if(clickListener!=null)
                        clickListener.onChildClick(v,holder,entity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Null until setClickListener is called; one listener serves every header row and can be
     * replaced later.
     */
    PlayCardViewClickListener clickListener;
    public void setClickListener(PlayCardViewClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    public interface PlayCardViewClickListener{
        void onChildClick(View view,BaseViewHolder holder,MultiItemEntity item);
    }


}
