/*
 * Holds a card information response: the outer bean extends CommonBean and carries one DataBean, a
 * flat set of card, quota and loan fields with plain getters and setters. Status values such as
 * hasPwd, quotaStatus, cardStatus and loanStatus are ints. Names, dates and most amounts,
 * including loanAmt and the loanAmt variants, are Strings. No getter substitutes a default, so
 * unset Strings come back null and unset ints come back 0.
 */
package com.callazo.cardbutler.model.bean;

/**
 * Unlike the ButlerCommonBean-based beans, its base type is CommonBean; getData returns null until
 * data is assigned.
 */
public class CardInfo extends CommonBean {


    private DataBean data;



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * Each field maps one-to-one to a getter and setter with no checks or conversion, so any
     * value, including null or a negative int, is stored as given.
     */
    public static class DataBean {

        private String freeDay;
        private String cardName;
        private String name;
        /**
         * A Java int field starts at 0, so an unset int flag and a flag set to 0 read the same.
         */
        private int isLaunchBangShengDecisionFlow;
        private int isTrisomicUser;
        private String allExists;
        private String ofoguide;
        /**
         * The loan amount fields are Strings, so arithmetic needs a conversion such as new
         * BigDecimal(getLoanAmtCash()). That conversion throws NullPointerException on null and
         * NumberFormatException on text that is not a number.
         */
        private String loanAmtPrimitive;
        private String loanAmtCash;
        private String loanAmtSc;
        private String loanAmtSweepPay;
        private String loanAmtReplace;
        private int hasPwd;
        private int quotaStatus;
        private int cardType;
        private String cardNo;
        private int cardStatus;
        /**
         * Here leastAmt is an int while loanAmt is a String, so comparing them needs a conversion
         * first. For example, leastAmt 500 against loanAmt "1000.00" becomes
         * BigDecimal.valueOf(500).compareTo(new BigDecimal("1000.00")), which returns -1.
         */
        private int leastAmt;
        private String loanAmt;
        private int isCustomerInfoExists;
        private int loanStatus;
        /**
         * The fields cardQuota, refused, openDate and repayAmt are kept as raw Strings; the class
         * parses no dates or amounts.
         */
        private String cardQuota;
        private String refused;
        private int quotaAppStatus;
        private String openDate;
        private int freezeStatus;
        private String repayAmt;

        public String getFreeDay() {
            return freeDay;
        }

        public void setFreeDay(String freeDay) {
            this.freeDay = freeDay;
        }

        public String getAllExists() {
            return allExists;
        }

        public void setAllExists(String allExists) {
            this.allExists = allExists;
        }


        public int getIsTrisomicUser() {
            return isTrisomicUser;
        }

        public void setIsTrisomicUser(int isTrisomicUser) {
            this.isTrisomicUser = isTrisomicUser;
        }

        public int getIsLaunchBangShengDecisionFlow() {
            return isLaunchBangShengDecisionFlow;
        }

        public void setIsLaunchBangShengDecisionFlow(int isLaunchBangShengDecisionFlow) {
            this.isLaunchBangShengDecisionFlow = isLaunchBangShengDecisionFlow;
        }

        public String getOfoguide() {
            return ofoguide;
        }

        public void setOfoguide(String ofoguide) {
            this.ofoguide = ofoguide;
        }

        public String getLoanAmtPrimitive() {
            return loanAmtPrimitive;
        }

        public void setLoanAmtPrimitive(String loanAmtPrimitive) {
            this.loanAmtPrimitive = loanAmtPrimitive;
        }

        public String getLoanAmtCash() {
            return loanAmtCash;
        }

        public void setLoanAmtCash(String loanAmtCash) {
            this.loanAmtCash = loanAmtCash;
        }

        public String getLoanAmtSc() {
            return loanAmtSc;
        }

        public void setLoanAmtSc(String loanAmtSc) {
            this.loanAmtSc = loanAmtSc;
        }

        public String getLoanAmtSweepPay() {
            return loanAmtSweepPay;
        }

        public void setLoanAmtSweepPay(String loanAmtSweepPay) {
            this.loanAmtSweepPay = loanAmtSweepPay;
        }

        public String getLoanAmtReplace() {
            return loanAmtReplace;
        }

        public void setLoanAmtReplace(String loanAmtReplace) {
            this.loanAmtReplace = loanAmtReplace;
        }

        public int getHasPwd() {
            return hasPwd;
        }

        public void setHasPwd(int hasPwd) {
            this.hasPwd = hasPwd;
        }

        public int getQuotaStatus() {
            return quotaStatus;
        }

        public void setQuotaStatus(int quotaStatus) {
            this.quotaStatus = quotaStatus;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getLeastAmt() {
            return leastAmt;
        }

        public void setLeastAmt(int leastAmt) {
            this.leastAmt = leastAmt;
        }



        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(String loanAmt) {
            this.loanAmt = loanAmt;
        }

        public int getIsCustomerInfoExists() {
            return isCustomerInfoExists;
        }

        public void setIsCustomerInfoExists(int isCustomerInfoExists) {
            this.isCustomerInfoExists = isCustomerInfoExists;
        }

        public int getLoanStatus() {
            return loanStatus;
        }

        public void setLoanStatus(int loanStatus) {
            this.loanStatus = loanStatus;
        }

        public String getCardQuota() {
            return cardQuota;
        }

        public void setCardQuota(String cardQuota) {
            this.cardQuota = cardQuota;
        }



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRefused() {
            return refused;
        }

        public void setRefused(String refused) {
            this.refused = refused;
        }

        public int getQuotaAppStatus() {
            return quotaAppStatus;
        }

        public void setQuotaAppStatus(int quotaAppStatus) {
            this.quotaAppStatus = quotaAppStatus;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public int getFreezeStatus() {
            return freezeStatus;
        }

        public void setFreezeStatus(int freezeStatus) {
            this.freezeStatus = freezeStatus;
        }

        public String getRepayAmt() {
            return repayAmt;
        }

        public void setRepayAmt(String repayAmt) {
            this.repayAmt = repayAmt;
        }
    }
}
