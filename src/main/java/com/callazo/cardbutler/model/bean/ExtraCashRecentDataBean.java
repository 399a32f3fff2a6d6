/*
 * One record with an amount change, a success time, a trade type description and a status, all
 * strings returned as stored with no null defaults.
 */
package com.callazo.cardbutler.model.bean;

public class ExtraCashRecentDataBean {

    private String chgAmount;
    private String cashSuccessTime;
    private String tradeTypeDesc;
    /**
     * Free text; no set of allowed values is enforced in this class.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCashSuccessTime() {
        return cashSuccessTime;
    }

    public void setCashSuccessTime(String cashSuccessTime) {
        this.cashSuccessTime = cashSuccessTime;
    }

    public String getTradeTypeDesc() {
        return tradeTypeDesc;
    }

    public void setTradeTypeDesc(String tradeTypeDesc) {
        this.tradeTypeDesc = tradeTypeDesc;
    }

    public String getChgAmount() {
        return chgAmount;
    }

    public void setChgAmount(String chgAmount) {
        this.chgAmount = chgAmount;
    }
}
