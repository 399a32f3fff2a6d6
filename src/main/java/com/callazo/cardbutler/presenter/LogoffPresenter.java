/*
 * Drives account logoff through four model requests: whether logoff is switched on, whether logoff
 * is allowed, checking a code, and confirming logoff. Each request calls back into this presenter,
 * which forwards the result to LogoffView. This class enforces no order between the four calls.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.LogoffModel;
import com.callazo.cardbutler.model.bean.LogoffConfirm;
import com.callazo.cardbutler.model.bean.LogoffSwitch;
import com.callazo.cardbutler.model.bean.LogoutJudge;
import com.callazo.cardbutler.view.LogoffView;

public class LogoffPresenter extends BasePresenter implements LogoffModel.CheckCodeCallBack, LogoffModel.LogoJudgeCallBack, LogoffModel.LogoffComfirmCallBack, LogoffModel.LogoffSwitchCallBack {

    private LogoffView view;
    private LogoffModel model;

    public LogoffPresenter(LogoffView view) {
        this.view = view;
        this.model = new LogoffModel();
    }

    public void loadLogoffSwitch() {
        model.loadLogoffSwitch(this);
    }

    public void checkCode(String code) {
        model.checkCode(code, this);
    }

    public void confirmLogoff(String code) {
        model.confirmLogoff(code, this);
    }

    public void judgeLogoff() {
        model.loadLogoutJudge(this);
    }

    @Override
    public void onError12() {
        view.hideLogooff();
    }

    @Override
    public void onSuccess(LogoffSwitch.DataBean dataBean) {
        // Logoff is shown only when paramValue is exactly "1". Any other value, including null,
        // hides it, and so does a failed switch request.
        if ("1".equals(dataBean.paramValue)) {
            view.showLogoff();
        } else {
            view.hideLogooff();
        }
    }

    @Override
    public void onError11(String msg, String flag) {
        view.showHint(msg, flag);

    }

    @Override
    public void onSuccess(LogoffConfirm.DataBean dataBean) {
        view.goToHome();
    }

    @Override
    public void onError10(String msg, String flag) {
        view.showJudgeDialog(msg, flag);
    }

    @Override
    public void onSuccess(LogoutJudge.DataBean dataBean) {
        view.getCode(dataBean);
    }

    @Override
    public void onError9(String msg) {
        view.codeIllegal(msg);
    }

    /**
     * The string named mobile from a successful code check goes straight to codeLegal.
     */
    @Override
    public void onSuccess(String mobile) {
        view.codeLegal(mobile);
    }
}
