/*
 * Drives the home header by asking one model for two separate things, the home configuration and
 * the lead news. It implements both callback interfaces so that each result comes back here. The
 * two loads are independent of each other, and each success path decides field by field what the
 * view shows.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.HomeHeaderConfigModel;
import com.callazo.cardbutler.model.bean.HomeConfig;
import com.callazo.cardbutler.model.bean.LeadNews;
import com.callazo.cardbutler.view.HomeHeaderConfigView;

import java.util.ArrayList;

public class HomeConfigPresenter extends BasePresenter implements HomeHeaderConfigModel.HomeConfigCallBack, HomeHeaderConfigModel.LeadNewsCallBack {
    private HomeHeaderConfigModel model;

    private HomeHeaderConfigView view;

    public HomeConfigPresenter(HomeHeaderConfigView view) {
        this.model = new HomeHeaderConfigModel();
        this.view = view;
    }

    public void loadHomeConfig() {
        model.loadHomeConfig(this);
    }

    public void loadLeadNews() {
        model.loadLeadNews(this);
    }

    @Override
    public void onFailure2() {
        view.showEmpty();
    }

    /**
     * Each part of the config is handled on its own. A null card hides loading instead of showing
     * card config, and a null or empty activity list calls showLoading instead of showing tabs.
     * cardRights is passed on with no check.
     */
    @Override
    public void onSuccess(HomeConfig.DataBean dataBeans) {
        if (dataBeans.card != null) {
            view.showHomeCardConfig(dataBeans.card);
        } else {
            view.hideLoading();
        }

        if (dataBeans.activitys != null && !dataBeans.activitys.isEmpty()) {
            view.showHeaderTabs(dataBeans.activitys);
        } else {
            view.showLoading();
        }
        view.showCardRights(dataBeans.cardRights);


    }

    @Override
    public void onFailure() {
        view.hideEmpty();
    }

    @Override
    public void onSuccess(ArrayList<LeadNews.DataBean> datas) {
        // A null or empty news list takes the same path as a failed lead-news load.
        if (null != datas && !datas.isEmpty()) {
            view.showLeadNews(datas);
        } else {
            view.hideEmpty();
        }
    }
}
