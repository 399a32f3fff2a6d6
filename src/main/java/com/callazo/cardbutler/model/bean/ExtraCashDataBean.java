/*
 * Carries a boolean withdrawFlag and a withdrawOrderNo string, and ExtraCashBean holds one of
 * these as its data. The flag defaults to false and the order number to null.
 */
package com.callazo.cardbutler.model.bean;

public class ExtraCashDataBean {

    private boolean withdrawFlag;
    private String withdrawOrderNo;

    public boolean isWithdrawFlag() {
        return withdrawFlag;
    }

    public void setWithdrawFlag(boolean withdrawFlag) {
        this.withdrawFlag = withdrawFlag;
    }

    public String getWithdrawOrderNo() {
        return withdrawOrderNo;
    }

    public void setWithdrawOrderNo(String withdrawOrderNo) {
        this.withdrawOrderNo = withdrawOrderNo;
    }
}
