/*
 * Loads the loan reward list through LoansRewordModel and shows it in the view.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.LoansRewordModel;
import com.callazo.cardbutler.model.bean.LoansRewardList;
import com.callazo.cardbutler.view.LoansRewordView;

import java.util.List;

public class LoansRewordPresenter extends BasePresenter implements LoansRewordModel.LoansRewordCallBack {


    private LoansRewordView view;
    private LoansRewordModel model;

    public LoansRewordPresenter(LoansRewordView view) {
        this.view = view;
        this.model = new LoansRewordModel();
    }

    public void loadRewards() {
        model.loadLoansReward(this);
    }

    @Override
    public void onError8() {
        view.hideProgress();
    }

    @Override
    public void onSuccess(List<LoansRewardList> loansRewardList) {

        // A null or empty list is handled like an error: the progress indicator is hidden and no
        // reward list is shown.
        if (loansRewardList != null && !loansRewardList.isEmpty()) {
            view.showLoansReward(loansRewardList);
        } else {
            view.hideProgress();
        }
    }
}
