/*
 * Callbacks that a LoansPagePresenter drives for the loans page; the presenter is attached through
 * BaseView's setPresenter. Most requests report through a paired success and failure method,
 * covering page data, real-name certification, borrowings, generation and repayment. Two further
 * methods show or hide a generation hint.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.Borrowings;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.LoansPage;
import com.callazo.cardbutler.model.bean.Repay;
import com.callazo.cardbutler.presenter.LoansPagePresenter;

public interface LoansPageView extends BaseView<LoansPagePresenter> {
    void showLoans(LoansPage.DataBean loans);

    void loansPageFail();

    void realNameSuccess(IsCertification isCertification);

    void isCertificationFail(String s);

    void borrowingsSuccess(Borrowings.DataBean dataBean);

    void borrowingsFail(String message);

    void generationSuccess(GenerationHint.DataBean dataBean);

    void generationFail(String message);

    void showGenerationHint(GenerationHint.DataBean dataBean);

    void generationHintHide();

    void repaySuccess(Repay repay);

    void repayFail(String message);
}
