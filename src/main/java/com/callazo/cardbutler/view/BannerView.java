/*
 * Callback contract for a banner display: it either receives the fetched banner list to show or is
 * told that none exist.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.BannerImageBeanV2;

import java.util.List;

public interface BannerView {
    /**
     * 展现banner图
     *
     * @param bannerList
     */
    void showBanners(List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList);

    /**
     * 展现空的
     */
    void showBannerEmpty();
}
