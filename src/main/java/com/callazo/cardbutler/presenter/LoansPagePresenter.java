/*
 * Presents the loans page by forwarding six requests to one LoansPageModel, with this presenter as
 * the callback for each. The requests cover page content, real-name certification, borrowings,
 * repayment, generation hint and generation. Each success or error method only passes its result
 * to the matching LoansPageView method. Most success methods share the name onSuccess and differ
 * only by parameter type, so the callback interface the model uses decides which one runs.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.LoansPageModel;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.Borrowings;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.LoansPage;
import com.callazo.cardbutler.model.bean.Repay;
import com.callazo.cardbutler.view.LoansPageView;

public class LoansPagePresenter extends BasePresenter implements LoansPageModel.BorrowingsCallBack, LoansPageModel.CertificationCallBack, LoansPageModel.GenerationCallBack, LoansPageModel.GenerationHintCallBack, LoansPageModel.LoansPagerCallBack, LoansPageModel.RepayCallBack {

    private LoansPageModel model;

    private LoansPageView view;

    public LoansPagePresenter(LoansPageView view) {
        this.model = new LoansPageModel();
        this.view = view;
    }

    public void loadLoans(String userAuthStat) {
        model.loadLoansPage(userAuthStat, this);
    }

    public void checkCertification(String userId) {
        model.loadCertification(userId, this);
    }

    public void loadBorrowings(String loanFailReason) {
        model.loadBorrowings(loanFailReason, this);
    }

    public void loadRepay(String status) {
        model.loadRepay(status, this);
    }

    public void loadGenerationHint() {
        // The hint is requested only for a logged-in account. Otherwise nothing is called, and the
        // view gets neither a hint nor generationHintHide.
        if (AccountManager.getInstance().isLoggedIn()) {
           model.loadGenerationHint("", this);
        }
    }

    public void loadGeneration(String goodsNo, String loanName) {
        model.loadGeneration(goodsNo, loanName, this);
    }

    @Override
    public void onError6() {
        view.loansPageFail();
    }

    @Override
    public void onSuccess(LoansPage.DataBean dataBean) {
        view.showLoans(dataBean);
    }

    @Override
    public void onSuccess(IsCertification isCertification) {
        view.realNameSuccess(isCertification);
    }

    @Override
    public void onError3(String message) {
        view.isCertificationFail(message);
    }

    @Override
    public void onError2(String message) {
        view.borrowingsFail(message);
    }

    @Override
    public void onSuccess(Borrowings.DataBean dataBean) {
        view.borrowingsSuccess(dataBean);
    }

    @Override
    public void onError7(String msg) {
        view.repayFail(msg);
    }

    @Override
    public void onSuccess(Repay repay) {
        view.repaySuccess(repay);
    }

    @Override
    public void onError5() {
        view.generationHintHide();
    }

    /**
     * Two callbacks carry GenerationHint.DataBean, so they need distinct names: onSuccess2 feeds
     * showGenerationHint, while the onSuccess below feeds generationSuccess.
     */
    @Override
    public void onSuccess2(GenerationHint.DataBean dataBean) {
        view.showGenerationHint(dataBean);
    }

    @Override
    public void onError4(String errorMsg) {
        view.generationFail(errorMsg);
    }

    @Override
    public void onSuccess(GenerationHint.DataBean dataBean) {
        view.generationSuccess(dataBean);
    }
}
