/*
 * Binds article rows for a card-guide list with the one layout given to the constructor, showing
 * the title, shortened read and forward counts, and a head image loaded by Glide.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.TodayNewsBean;

import java.text.DecimalFormat;
import java.util.List;

public class CardGuideListAdapter extends BaseQuickAdapter<TodayNewsBean.DataBean.ArticlesBean, BaseViewHolder> {
    private DecimalFormat volumeFormat;

    public CardGuideListAdapter(int layoutResId, @Nullable List<TodayNewsBean.DataBean.ArticlesBean> data) {
        super(layoutResId,data);
        volumeFormat = new DecimalFormat("0.0");
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayNewsBean.DataBean.ArticlesBean item) {
        bindArticle(helper,item);
    }

    protected void bindArticle(BaseViewHolder holder,TodayNewsBean.DataBean.ArticlesBean articlesBean){
        int forwardVolume = articlesBean.getForwardVolume();
        int readVolume = articlesBean.getReadVolume();

        String rewardNum;
        // Counts from 10,000 up are divided by 10,000 and shown with one decimal and a suffix, so
        // 12345 forwards become "1.2w+" and 12345 reads "1.2W+"; lower counts are shown as plain
        // integers.
        if (forwardVolume >= 10 * 1000){
            rewardNum = volumeFormat.format(forwardVolume / 10000f) + "w+";
        }else {
            rewardNum = "" + forwardVolume;
        }

        String readNum;
        if (readVolume >= 10 * 1000){
            readNum = volumeFormat.format(readVolume / 10000f) + "W+";
        }else {
            readNum = "" + readVolume;
        }

        // The forward count is the one that goes to news_reward_num_tv.
        holder.setText(R.id.card_guide_title, articlesBean.getTitle())
                .setText(R.id.news_read_num_tv, readNum)
                .setText(R.id.news_reward_num_tv, rewardNum);
        ImageView imageView = (ImageView) holder.getView(R.id.card_guide_img);
        // The placeholder is shown until the head image loads.
        Glide.with(mContext)
                .load(articlesBean.getHeadImgUrl())
                .placeholder(R.drawable.news_holder_img)
                .into(imageView);
    }

}
