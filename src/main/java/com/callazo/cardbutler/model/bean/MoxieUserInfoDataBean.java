/*
 * Mutable holder for three email-related strings, an account and two pass values, set and read
 * through plain accessors with no checks.
 */
package com.callazo.cardbutler.model.bean;

public class MoxieUserInfoDataBean {

    /**
     * Each field stays null until its setter runs, and each getter returns that null rather than a
     * default.
     */
    private String emailAccount;
    private String emailPass;
    private String emailUniquePass;

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public String getEmailPass() {
        return emailPass;
    }

    public void setEmailPass(String emailPass) {
        this.emailPass = emailPass;
    }

    public String getEmailUniquePass() {
        return emailUniquePass;
    }

    public void setEmailUniquePass(String emailUniquePass) {
        this.emailUniquePass = emailUniquePass;
    }
}
