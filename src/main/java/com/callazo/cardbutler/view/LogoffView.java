/*
 * Callbacks for the account logoff flow: progress, judgment dialogs, hints, verification code
 * results and a return to home.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.LogoutJudge;

public interface LogoffView {

    void showLogoff();
    void hideLogooff();
    void getCode(LogoutJudge.DataBean judge);
    void showJudgeDialog(String title, String content);
    void showHint(String hint,String buttontext);
    void goToHome();
    void codeIllegal(String content);
    void codeLegal(String content);
}
