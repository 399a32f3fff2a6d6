/*
 * Plain holder of a card id and email login fields. Every getter turns a null field into an empty
 * string, so callers never receive null through a getter. The setters store null exactly as given.
 */
package com.callazo.cardbutler.model.bean;

public class MoxieInfoBean {
    /**
     * These fields are package-private. Code in this package that reads them directly, bypassing
     * the getters, still sees null where a getter would return an empty string.
     */
    String  cardId;
    String  emailAccount;
    String  emailPassword;
    String  emailSender;
    String  emailSwd;

    public String getEmailAccount() {
        return emailAccount==null?"":emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public String getCardId() {
        return cardId==null?"":cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getEmailSender() {
        return emailSender==null?"":emailSender;
    }

    public void setEmailSender(String emailSender) {
        this.emailSender = emailSender;
    }

    public String getEmailPassword() {
        return emailPassword==null?"":emailPassword;
    }

    public void setEmailPassword(String emailPassword) {
        this.emailPassword = emailPassword;
    }

    public String getEmailSwd() {
        return emailSwd==null?"":emailSwd;
    }

    public void setEmailSwd(String emailSwd) {
        this.emailSwd = emailSwd;
    }

}
