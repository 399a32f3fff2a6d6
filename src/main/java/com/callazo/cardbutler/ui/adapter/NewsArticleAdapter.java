/*
 * Binds daily-news articles into rows whose layout resource the caller passes in. fillArticleItem
 * shortens forward and read counts of 10000 or more to units of ten thousand with one decimal. It
 * sets the title and both counts and loads the header image with a placeholder. It then shows the
 * first theme's icon and name, or clears them when there is no theme.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.TodayNewsBean;

import java.text.DecimalFormat;
import java.util.List;

public class NewsArticleAdapter extends BaseQuickAdapter<TodayNewsBean.DataBean.ArticlesBean, BaseViewHolder> {

    /**
     * Pattern "0.0" always prints exactly one decimal, with at least one digit before it.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public NewsArticleAdapter(int layoutResId, @Nullable List<TodayNewsBean.DataBean.ArticlesBean> data) {
        super(layoutResId, data);
    }

    /**
     * 填充文章item
     *
     * @param holder            viewHolder
     * @param articlesBean      每日新闻文章
     */
    protected void fillArticleItem(BaseViewHolder holder, TodayNewsBean.DataBean.ArticlesBean articlesBean) {
        int transNum = articlesBean.getForwardVolume();
        int readNum = articlesBean.getReadVolume();
        //处理转发量
        String transString;
        // Float division keeps the fraction: 12345 becomes 1.2345, printed "1.2w+"; 9999 stays
        // "9999".
        if (transNum >= 10000) {
            transString = decimalFormat.format(transNum / 10000.f) + "w+";
        } else {
            transString = transNum + "";
        }
        //处理阅读量
        String readString;
        // Same rule as forwards, but with an uppercase "W+": 25000 is printed "2.5W+".
        if (readNum >= 10000) {
            readString = decimalFormat.format(readNum / 10000.f) + "W+";
        } else {
            readString = readNum + "";
        }
        //处理主题
        List<TodayNewsBean.DataBean.ArticlesBean.ThemesBean> cardThemeBeans = articlesBean
                .getThemes();
        holder.setText(R.id.news_article_title, articlesBean.getTitle())
                .setText(R.id.news_reward_num_tv, transString)
                .setText(R.id.news_read_num_tv, readString);
        // The news_holder_img placeholder shows until Glide finishes loading the header image.
        Glide.with(mContext).load(articlesBean.getHeadImgUrl())
                .placeholder(R.drawable.news_holder_img)
                .into((ImageView) holder.getView(R.id.news_article_img));
        // Only the first theme is shown. Without a theme the icon is hidden and the category is
        // cleared.
        if (cardThemeBeans != null && !cardThemeBeans.isEmpty()) {
            TodayNewsBean.DataBean.ArticlesBean.ThemesBean cardThemeBean = articlesBean
                    .getThemes().get(0);
            String iconImageUrl = cardThemeBean.getIconImgUrl();
            if (TextUtils.isEmpty(iconImageUrl)) {
                // The second argument of setGone means visible: false hides the icon, true shows
                // it.
                holder.setGone(R.id.news_article_icon, false);
            } else {
                holder.setGone(R.id.news_article_icon, true);
                Glide.with(mContext).load(iconImageUrl).into((ImageView)holder.getView(R.id.news_article_icon));
            }
            // Only the first theme's name is shown as the category.
            holder.setText(R.id.news_article_category, cardThemeBean.getThemeName());
        } else {
            holder.setGone(R.id.news_article_icon, false);
            holder.setText(R.id.news_article_category, "");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayNewsBean.DataBean.ArticlesBean item) {
        fillArticleItem(helper, item);
    }
}
