/*
 * Holds one login-outcome flag, which is false until setLoginSuccess(true) is called.
 */
package com.callazo.cardbutler.model.eventbus;

public class AccountEventBus {

    private boolean isLoginSuccess;

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }
}
