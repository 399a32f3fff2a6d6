/*
 * View contract for the loan reward list, attached to a LoansRewordPresenter, with methods to show
 * and hide a progress indicator.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.LoansRewardList;
import com.callazo.cardbutler.presenter.LoansRewordPresenter;

import java.util.List;

public interface LoansRewordView extends BaseView<LoansRewordPresenter> {
    void showLoansReward(List<LoansRewardList> loansRewardList);
    void showProgress();
    void hideProgress();
}
