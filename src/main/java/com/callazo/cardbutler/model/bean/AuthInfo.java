/*
 * Holds a user's authorization progress as one data field wrapping a nested DataBean of status
 * codes. Each field is a plain int or String whose getter and setter pass the value in or out
 * unchanged, so no method checks ranges or keeps fields consistent with each other. The field
 * names match the keys of the sample payload in the comment below, except seven fields, allExists
 * and those after isAptitude, which do not appear in that sample.
 */
package com.callazo.cardbutler.model.bean;

public class AuthInfo extends CommonBean {


    /**
     * data : {"activeStatus":1,"openCardStatus":1,"creditStatus":0,"positionStatus":1,"contactStatus":0,"realNameStatus":0,"operatorStatus":0,"zhimaStatus":1,"quotaAppStatus":1,"isCustomerInfoExists":0,"isPositionOver":0,"isZhimaOver":0,"hasPwd":0,"isOperatorOver":0,"callStatus":0,"modeStatus":0,"source":"","isAptitude":0}
     * errorMsg : 密码输入错误！
     * errorCode : 500
     */


    private DataBean data;

    /**
     * Returns the stored DataBean itself, so changes made through it show up in this AuthInfo.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every int status defaults to 0 and every String to null until its setter runs, so a status
     * that was never set reads as 0. For operatorStatus that is the same as not yet operated, and
     * for processFlag the same as the old flow.
     */
    public static class DataBean {
        private int activeStatus;/*购卡权限，1为可操作*/
        private int openCardStatus;/*离校权限，1为可操作*/
        private int creditStatus;/*信用卡手动状态*/
        private int positionStatus;/*定位信息上传状态*/
        private int contactStatus;/*联系人手动状态*/
        private int realNameStatus;/*联合认证状态，1为审核通过*/
        private int operatorStatus;/*运营商手动状态,0为未操作，1位已实名 ,2为成功提交，3为信息核实中*/
        private int zhimaStatus;/*芝麻信用手动状态*/
        private int quotaAppStatus;/*额度申请状态*/
        private int isCustomerInfoExists;/*信息录入是否完成*/
        private int isPositionOver;/*定位信息是否完成*/
        private int isZhimaOver;/*芝麻信用完成*/
        private int hasPwd;/*是否设置支付密码*/
        private int isOperatorOver;/*运营商是否完成*/
        private int callStatus;/*是否逾期*/
        private int modeStatus;/*是否已认证*/
        private String source;/*来源渠道*/
        /**
         * Held as text rather than a boolean, so the flag is the string "true" or "false" and is
         * compared as a string; it is null when never set.
         */
        private String allExists;/*授权与未授权状态  true未授权， false已授权*/
        private int isAptitude;/*判断是否专业流*/
        /**
         * A String even though its values are 0 and 1, so it is compared with the text "1", not
         * the int; it is null when never set.
         */
        private String gray; /*是否为灰度用户 0 否 1是*/
        private int isPzscLable; /*专业生产流新用户地址库*/
        private int processFlag;/*认证流程 0老流程，1专业生产流*/
        /**
         * A count, not a flag like its neighbours; it reads 0 when never set.
         */
        private int suprStep; /*展示的授权步骤数*/
        /**
         * None of the listed codes is 0, yet 0 is what the field holds before setAuditAppStatus
         * runs, so a 0 here matches no listed outcome.
         */
        private int auditAppStatus; /*审核申请状态 -1失败 1成功 2审核中*/
        private int isBSApply; /*银联B数授权手动状态,对应认证流程 0,2,3*/

        /**
         * Returns the raw text; nothing here turns it into a boolean.
         */
        public String getAllExists() {
            return allExists;
        }

        public void setAllExists(String allExists) {
            this.allExists = allExists;
        }

        public int getAuditAppStatus() {
            return auditAppStatus;
        }

        public void setAuditAppStatus(int auditAppStatus) {
            this.auditAppStatus = auditAppStatus;
        }

        public int getIsBSApply() {
            return isBSApply;
        }

        public void setIsBSApply(int isBSApply) {
            this.isBSApply = isBSApply;
        }

        public int getSuprStep() {
            return suprStep;
        }

        public void setSuprStep(int suprStep) {
            this.suprStep = suprStep;
        }

        public int getProcessFlag() {
            return processFlag;
        }

        public void setProcessFlag(int processFlag) {
            this.processFlag = processFlag;
        }

        public String getGray() {
            return gray;
        }

        public void setGray(String gray) {
            this.gray = gray;
        }

        public int getIsPzscLable() {
            return isPzscLable;
        }

        public void setIsPzscLable(int isPzscLable) {
            this.isPzscLable = isPzscLable;
        }

        public int getIsAptitude() {
            return isAptitude;
        }

        public void setIsAptitude(int isAptitude) {
            this.isAptitude = isAptitude;
        }

        public int getModeStatus() {
            return modeStatus;
        }

        public void setModeStatus(int modeStatus) {
            this.modeStatus = modeStatus;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        public void setContactStatus(int contactStatus) {
            this.contactStatus = contactStatus;
        }

        public int getHasPwd() {
            return hasPwd;
        }

        public void setHasPwd(int hasPwd) {
            this.hasPwd = hasPwd;
        }

        public int getIsZhimaOver() {
            return isZhimaOver;
        }

        public void setIsZhimaOver(int isZhimaOver) {
            this.isZhimaOver = isZhimaOver;
        }

        public int getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public int getOpenCardStatus() {
            return openCardStatus;
        }

        public void setOpenCardStatus(int openCardStatus) {
            this.openCardStatus = openCardStatus;
        }

        public int getCreditStatus() {
            return creditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            this.creditStatus = creditStatus;
        }

        public int getPositionStatus() {
            return positionStatus;
        }

        public void setPositionStatus(int positionStatus) {
            this.positionStatus = positionStatus;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getIsCustomerInfoExists() {
            return isCustomerInfoExists;
        }

        public void setIsCustomerInfoExists(int isCustomerInfoExists) {
            this.isCustomerInfoExists = isCustomerInfoExists;
        }

        public int getIsPositionOver() {
            return isPositionOver;
        }

        public void setIsPositionOver(int isPositionOver) {
            this.isPositionOver = isPositionOver;
        }

        public int getIsOperatorOver() {
            return isOperatorOver;
        }

        public void setIsOperatorOver(int isOperatorOver) {
            this.isOperatorOver = isOperatorOver;
        }

        public int getZhimaStatus() {
            return zhimaStatus;
        }

        public void setZhimaStatus(int zhimaStatus) {
            this.zhimaStatus = zhimaStatus;
        }

        public int getQuotaAppStatus() {
            return quotaAppStatus;
        }

        public void setQuotaAppStatus(int quotaAppStatus) {
            this.quotaAppStatus = quotaAppStatus;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }

        public void setOperatorStatus(int operatorStatus) {
            this.operatorStatus = operatorStatus;
        }

    }
}
