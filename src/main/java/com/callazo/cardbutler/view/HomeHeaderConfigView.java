package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.CardRgigts;
import com.callazo.cardbutler.model.bean.HomeCardConfig;
import com.callazo.cardbutler.model.bean.HomeHeaderTabConfig;
import com.callazo.cardbutler.model.bean.LeadNews;

import java.util.ArrayList;

/**
 * 首页View
 */
public interface HomeHeaderConfigView {
    /**
     * 展现头部tab信息
     *
     * @param homeHeaderTabList
     */
    void showHeaderTabs(ArrayList<HomeHeaderTabConfig> homeHeaderTabList);

    /**
     * 展现首页显示的卡片
     *
     * @param homeCardConfig
     */
    void showHomeCardConfig(HomeCardConfig homeCardConfig);

    /**
     * 展现卡友权益
     * @param cardRights
     */
    void showCardRights(CardRgigts cardRights);

    /**
     * 头条
     * @param leadNews
     */
    void showLeadNews(ArrayList<LeadNews.DataBean> leadNews);
    /**
     * 显示慢加载
     */
    void showLoading();

    /**
     * 隐藏慢加载
     */
    void hideLoading();

    /**
     * 展现空
     */
    void showEmpty();

    /**
     * 隐藏空
     */
    void hideEmpty();
}
