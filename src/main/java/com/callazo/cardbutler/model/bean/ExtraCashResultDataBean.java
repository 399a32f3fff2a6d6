/*
 * Holds one withdrawal result: an arrival description, bank name, card number, amount, creation
 * time, and a result code with its description. Every field is a string. Only getArriveAccountDesc
 * replaces null with an empty string; the other getters pass nulls through.
 */
package com.callazo.cardbutler.model.bean;

public class ExtraCashResultDataBean {

    private String arriveAccountDesc;

    private String bankName;
    private String cardNo;
    private String withdrawAmount;
    private String createTime;
    /**
     * The code and its description are stored separately; this class does not check that they
     * agree or map one to the other.
     */
    private String withdrawResCode;
    private String withdrawResDesc;

    /**
     * Returns "" when unset, so calling string methods on the result cannot throw a
     * NullPointerException.
     */
    public String getArriveAccountDesc() {
        return arriveAccountDesc == null ? "" : arriveAccountDesc;
    }

    public void setArriveAccountDesc(String arriveAccountDesc) {
        this.arriveAccountDesc = arriveAccountDesc;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWithdrawResCode() {
        return withdrawResCode;
    }

    public void setWithdrawResCode(String withdrawResCode) {
        this.withdrawResCode = withdrawResCode;
    }

    public String getWithdrawResDesc() {
        return withdrawResDesc;
    }

    public void setWithdrawResDesc(String withdrawResDesc) {
        this.withdrawResDesc = withdrawResDesc;
    }
}
