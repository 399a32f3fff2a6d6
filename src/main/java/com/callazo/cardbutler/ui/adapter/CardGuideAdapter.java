/*
 * Binds a card-guide screen mixing header, guide, "maybe like" article and footer rows, choosing
 * one of six layouts by each wrapper's item type. Only guide rows (type 2) and article rows (type
 * 5) get data; the other types show their layouts unchanged. Guide rows wire both theme labels to
 * createClickListener, which forwards to the single OnItemViewClickListener. Article rows show
 * counts shortened with volumeFormat, a head image and the first theme's icon and name.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.CardsGuideThemesBeanWapper;
import com.callazo.cardbutler.model.bean.TodayNewsBean;

import java.text.DecimalFormat;
import java.util.List;

public class CardGuideAdapter extends BaseMultiItemQuickAdapter<CardsGuideThemesBeanWapper,BaseViewHolder>{

    /**
     * One decimal place, used for counts of ten thousand and up: 12345 / 10000 = 1.2345 is shown
     * as "1.2".
     */
    private DecimalFormat volumeFormat;

    public CardGuideAdapter(@Nullable List<CardsGuideThemesBeanWapper> data) {
        super(data);
        volumeFormat = new DecimalFormat("0.0");
        // 卡券指南
        addItemType(1, R.layout.item_card_header_layout);
        addItemType(2, R.layout.item_card_guide_layout);
        // 可能喜欢
        addItemType(3, R.layout.item_maybe_like_header1_layout);
        addItemType(4, R.layout.item_maybe_like_header_layout2);
        addItemType(5, R.layout.item_maybe_like_layout);
        addItemType(6, R.layout.item_maybe_like_footer_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardsGuideThemesBeanWapper item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, CardsGuideThemesBeanWapper item) {
        switch (holder.getItemViewType()) {
            case 2:{
                holder.setText(R.id.card_guide_item1,item.getThemeName());
                // setVisible(false) keeps the second label's space, unlike setGone, and both
                // branches set visibility so a recycled row shows the right state.
                if (TextUtils.isEmpty(item.getThemeName2())){
                    holder.setVisible(R.id.card_guide_item2,false);
                }else {
                    holder.setVisible(R.id.card_guide_item2,true);
                    holder.setText(R.id.card_guide_item2,item.getThemeName2());
                }

                // The second label gets a listener even when it is hidden, and the callback tells
                // the two labels apart by the view v.
                holder.getView(R.id.card_guide_item1).setOnClickListener(createClickListener(item,holder));
                holder.getView(R.id.card_guide_item2).setOnClickListener(createClickListener(item,holder));
            }
            break;
            case 5:{
                TodayNewsBean.DataBean.ArticlesBean articlesBean = item.getArticlesBean();
                // With a null article, nothing in the row is set.
                if (articlesBean != null){
                    int forwardVolume = articlesBean.getForwardVolume();
                    int readVolume = articlesBean.getReadVolume();

                    String rewardNum;
                    // Counts of 10,000 or more become ten-thousands with one decimal, so 12345
                    // forwards show "1.2w+"; 9999 is shown as "9999".
                    if (forwardVolume >= 10 * 1000){
                        rewardNum = volumeFormat.format(forwardVolume / 10000f) + "w+";
                    }else {
                        rewardNum = "" + forwardVolume;
                    }

                    String readNum;
                    // Same rule as the forward count, but the read count uses an upper-case
                    // suffix, so 12345 reads show "1.2W+".
                    if (readVolume >= 10 * 1000){
                        readNum = volumeFormat.format(readVolume / 10000f) + "W+";
                    }else {
                        readNum = "" + readVolume;
                    }

                    List<TodayNewsBean.DataBean.ArticlesBean.ThemesBean> themesBeans = articlesBean.getThemes();

                    holder.setText(R.id.news_maybe_title, articlesBean.getTitle())
                            .setText(R.id.news_maybe_reward_num_tv, rewardNum)
                            .setText(R.id.news_maybe_read_num_tv, readNum);
                    Glide.with(mContext).load(articlesBean.getHeadImgUrl()).placeholder(R.drawable.news_holder_img).into((ImageView) holder.getView(R.id.news_maybe_img));
                    // Only the first theme is shown. With a null or empty list, the icon is hidden
                    // and the category is cleared.
                    if (themesBeans != null && !themesBeans.isEmpty()){
                        TodayNewsBean.DataBean.ArticlesBean.ThemesBean themesBean = articlesBean.getThemes().get(0);
                        // With an empty icon URL the icon is hidden; otherwise it is shown and
                        // loaded, and both branches set it because the holder may be recycled.
                        if (TextUtils.isEmpty(themesBean.getIconImgUrl())){
                            holder.setGone(R.id.news_maybe_icon,false);
                        }else {
                            holder.setGone(R.id.news_maybe_icon,true);
                            Glide.with(mContext).load(themesBean.getIconImgUrl())
                                    .into((ImageView) holder.getView(R.id.news_maybe_icon));
                        }

                        holder.setText(R.id.news_maybe_category,themesBean.getThemeName());
                    }else {
                        holder.setGone(R.id.news_maybe_icon,false);
                        holder.setText(R.id.news_maybe_category,"");
                    }

                }

            }
            break;
        }

    }

    /**
     * One callback serves every guide label; setting it again replaces the previous one.
     */
    private OnItemViewClickListener itemViewClickListener;
    public interface OnItemViewClickListener{
        void onItemViewClick(View v,BaseViewHolder holder,CardsGuideThemesBeanWapper item);
    }

    public void setItemViewClickListener(OnItemViewClickListener listener){
        this.itemViewClickListener = listener;
    }

    /**
     * The field is read at click time, so clicks before setItemViewClickListener do nothing and a
     * listener set later still receives them.
     */
    private View.OnClickListener createClickListener(final CardsGuideThemesBeanWapper item, final BaseViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemViewClickListener)
                    itemViewClickListener.onItemViewClick(v, holder, item);
            }
        };
    }

}
