/*
 * Carries one user's quota and application state as private fields, each with a plain getter and
 * setter and no validation. cardQuota and loanAmt are kept as Strings while every other value is
 * an int, so an object left unset reports null for those two and 0 for the rest.
 */
package com.callazo.cardbutler.model.userbean;

public class UserQuotaInfoBean {

    /**
     * activeStatus, processFlag, isBSApply, quotaAppStatus, suprStep and auditAppStatus share
     * their names with int fields cached in UserStatusInfo.
     */
    private int activeStatus;
    /**
     * Stored as text, so any numeric use must parse it and handle null.
     */
    private String cardQuota;
    private String loanAmt;
    private int processFlag;
    private int isBSApply;
    private int quotaAppStatus;
    private int suprStep;
    private int auditAppStatus;
    private int freezeStatus;
    //是否启动榜昇决策流程标识
    private int isLaunchBangShengDecisionFlow;
    private int isTrisomicUser;


    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }


    public String getCardQuota() {
        return cardQuota;
    }

    public void setCardQuota(String cardQuota) {
        this.cardQuota = cardQuota;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public int getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(int processFlag) {
        this.processFlag = processFlag;
    }

    public int getIsBSApply() {
        return isBSApply;
    }

    public void setIsBSApply(int isBSApply) {
        this.isBSApply = isBSApply;
    }

    public int getQuotaAppStatus() {
        return quotaAppStatus;
    }

    public void setQuotaAppStatus(int quotaAppStatus) {
        this.quotaAppStatus = quotaAppStatus;
    }

    public int getSuprStep() {
        return suprStep;
    }

    public void setSuprStep(int suprStep) {
        this.suprStep = suprStep;
    }

    public int getAuditAppStatus() {
        return auditAppStatus;
    }

    public void setAuditAppStatus(int auditAppStatus) {
        this.auditAppStatus = auditAppStatus;
    }

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public int getIsLaunchBangShengDecisionFlow() {
        return isLaunchBangShengDecisionFlow;
    }

    public void setIsLaunchBangShengDecisionFlow(int isLaunchBangShengDecisionFlow) {
        this.isLaunchBangShengDecisionFlow = isLaunchBangShengDecisionFlow;
    }

    public int getIsTrisomicUser() {
        return isTrisomicUser;
    }

    public void setIsTrisomicUser(int isTrisomicUser) {
        this.isTrisomicUser = isTrisomicUser;
    }
}
