/*
 * Checked exception that carries three plain string details: an error code, a client message and
 * the server's message, each read and set through its own accessor.
 */
package com.callazo.cardbutler.exception;

/**
 * 账户异常类
 */

public class AccountException extends Exception {
    /**
     * 帐号重复登陆
     */
    public static final String LOGOUT = "1";

    protected String errorCode, errorMessage, serverErrorMsg;

    /**
     * Leaves all three details null until the setters fill them.
     */
    public AccountException() {

    }

    public AccountException(String errorCode, String serverErrorMsg) {
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getServerErrorMsg() {
        return serverErrorMsg;
    }

    public void setServerErrorMsg(String serverErrorMsg) {
        this.serverErrorMsg = serverErrorMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
