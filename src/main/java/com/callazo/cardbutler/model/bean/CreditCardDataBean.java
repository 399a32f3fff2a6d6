/*
 * Describes one credit card. Some fields have setters so a card can be edited in place, while id,
 * logo, nameOnCard and isComplement have none.
 */
package com.callazo.cardbutler.model.bean;

import java.io.Serializable;

/**
 * 一张信用卡。isComplement 为 1 时卡信息已补全，fullCardNum 是完整卡号；cardNum 是尾号。
 * Serializable，因为卡列表放进 Bundle 传给选卡弹框。
 */
public class CreditCardDataBean implements Serializable {

    private String id;
    public String bankName;
    private String bankCode;
    private String cardNum;
    private String fullCardNum;
    public String logo;
    private String nameOnCard;
    /**
     * isComplement and state are ints, so a missing key reads 0; a missing isComplement therefore
     * counts as not complete, since only 1 means complete.
     */
    private int isComplement;
    /**
     * state is the only int with a setter, so the app can change it locally after loading.
     */
    private int state;

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getFullCardNum() {
        return fullCardNum;
    }

    public void setFullCardNum(String fullCardNum) {
        this.fullCardNum = fullCardNum;
    }

    public String getLogo() {
        return logo;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public int getIsComplement() {
        return isComplement;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
