/*
 * Runs the loan entry flow that subclasses start with startLoanFlow. A logged-out user is sent to
 * login. Otherwise the presenter checks certification, the result is stored, and
 * handleCertification either opens identification or asks for the generation status.
 * generationSuccess stores that status, and dispatchGenerationStatus routes it to a page, an
 * attestation or onUserInfoReceived. A RealNameEvent restarts the check, and onActivityResult
 * finishes the screen when request 101 returns 101.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.LoansDialog;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.Borrowings;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.LoansPage;
import com.callazo.cardbutler.model.bean.RealNameEvent;
import com.callazo.cardbutler.model.bean.Repay;
import com.callazo.cardbutler.presenter.LoansPagePresenter;
import com.callazo.cardbutler.ruizhi.RuizhiProduct;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.view.LoansPageView;
import com.megvii.demo.api.AttestationSdkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoansActivity extends CustomActivity implements LoansPageView {
    /**
     * Created in onCreate. Its results arrive through the LoansPageView methods below.
     */
    private LoansPagePresenter presenter;
    /**
     * Latest certification result. Later steps read its encrypted and signed data.
     */
    private IsCertification certification;
    private GenerationHint.DataBean generationHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        presenter = new LoansPagePresenter(this);
    }

    protected void startLoanFlow() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            IntentUtils.openButlerLoginUrl(this, "借钱");
        } else {
            // The progress dialog stays up across the certification and generation calls until a
            // result or failure callback dismisses it.
            showProgressDialog();
            presenter.checkCertification("wkbyj001");
        }
    }

    private void handleCertification() {
        // Code 1003 opens identification with request code 1001. Any other code, or no result at
        // all, moves on to the generation status.
        if (certification != null && "1003".equals(certification.getCode())) {
            dismissProgressDialog();
            IntentUtils.openIdentificationNew(activityContext, 1001);
        } else {
            presenter.loadGeneration("1", "wkbyj001");
        }
    }

    private void dispatchGenerationStatus() {
        if (generationHint != null) {
            // Status 60000 needs certification data to open the generation page. Without it the
            // status falls through to onUserInfoReceived, which has no branch for 60000 and only
            // dismisses the progress dialog.
            if ("60000".equals(generationHint.status) && certification != null
                    && certification.data != null) {
                IntentUtils.openGeneration(this, 101, certification.data.encryptData,
                        certification.data.signData, generationHint.inputMoney, generationHint);
            } else if ("60002".equals(generationHint.status)) {
                IntentUtils.openGenerationing(this, generationHint);
            } else if ("60003".equals(generationHint.status) || "60004".equals(
                    generationHint.status)) {
                startRuizhiAttestation("1");
            } else if ("60008".equals(generationHint.status) || "60009".equals(generationHint.status)) {
                IntentUtils.openGenerationError(this, generationHint);
            } else {
                // Any status not matched above goes to onUserInfoReceived.
                onUserInfoReceived(generationHint);
            }
        }
    }

    private void onUserInfoReceived(GenerationHint.DataBean bean) {
        // Dismissed first so that every status, unknown ones included, ends with the progress
        // dialog gone.
        dismissProgressDialog();
        if (bean != null) {
            if ("60005".equals(bean.status)) {
                new LoansDialog(activityContext).show();
            } else if ("60006".equals(bean.status) || "60009".equals(bean.status) || "60011".equals(
                    bean.status)) {
                startRuizhiAttestation("1");
            } else if ("60007".equals(bean.status)) {
                IntentUtils.openGenerationError(this, bean);
            } else if ("60008".equals(bean.status) || "60012".equals(
                    bean.status)) {
                IntentUtils.openGenerationError(this, bean);
            } else if ("60013".equals(bean.status)) {
                ToastUtils.showNonEmptyToast(bean.errorMsg);
            }
        }
    }

    private void startRuizhiAttestation(String type) {
        // Without certification data no attestation starts and nothing happens.
        if (certification != null && certification.data != null) {
            RuizhiProduct.getInstance(this).startAttestation(certification.data.encryptData,
                    "wkbyj001", certification.data.signData, type, "",
                    new AttestationSdkManager.OnStateClickLister() {
                        @Override
                        public void onStateChanged(String model) {
                            // Only the "into" state closes this screen; other states are ignored.
                            if ("into".equals(model)) {
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void loansPageFail() {
    }

    @Override
    public void showLoans(LoansPage.DataBean data) {
    }

    @Override
    public void realNameSuccess(IsCertification isCertification) {
        // The result is stored before handleCertification reads it.
        certification = isCertification;
        handleCertification();
    }

    @Override
    public void isCertificationFail(String errorMsg) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(errorMsg);
    }

    @Override
    public void borrowingsFail(String error) {
    }

    @Override
    public void borrowingsSuccess(Borrowings.DataBean data) {
    }

    @Override
    public void repayFail(String error) {
    }

    @Override
    public void repaySuccess(Repay data) {
    }

    @Override
    public void generationHintHide() {
    }

    @Override
    public void showGenerationHint(GenerationHint.DataBean data) {
    }

    @Override
    public void generationFail(String error) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(error);
    }

    @Override
    public void generationSuccess(GenerationHint.DataBean generationHint) {
        dismissProgressDialog();
        // The progress dialog is already dismissed here, so whatever dispatchGenerationStatus
        // opens starts with no dialog shown.
        this.generationHint = generationHint;
        dispatchGenerationStatus();
    }

    @Override
    public void setPresenter(LoansPagePresenter presenter) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RealNameEvent realNameEvent) {
        // Reruns the certification check, and with it the whole flow, each time a RealNameEvent is
        // posted.
        showProgressDialog();
        presenter.checkCertification("wkbyj001");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after the base teardown. Registration happened in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 for request 101, which is the one openGeneration uses, finishes
        // this screen.
        if (requestCode == 101 && resultCode == 101) {
            finish();
        }
    }
}
