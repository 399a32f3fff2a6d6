/*
 * Relays banner loading between a BannerView and a BannerModel, with this presenter as the model's
 * callback.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.BannerModel;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.view.BannerView;

import java.util.List;

public class BannerPresenter extends BasePresenter implements BannerModel.BannerCallBack {


    private BannerView view;
    private BannerModel model;

    public BannerPresenter(BannerView view) {
        this.view = view;
        this.model = new BannerModel();
    }

    public void loadBanners(String labelType) {
        model.loadBanners(labelType,this);
    }

    @Override
    public void onFailure() {
        // A failed load shows the empty state, so the view gets either a banner list or the empty
        // state.
        view.showBannerEmpty();
    }

    @Override
    public void onSuccess(List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerInfoList) {
        view.showBanners(bannerInfoList);
    }
}
