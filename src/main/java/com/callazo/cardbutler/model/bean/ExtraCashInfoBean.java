/*
 * Wraps a DataBean of string amounts plus a nested DepositCardBean that describes a debit card.
 * The amounts and the success time are all kept as strings, so any parsing or arithmetic happens
 * in callers. Only getPerCash2CouponMax maps null to an empty string; every other getter may
 * return null, and depositCard itself may be null.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 获取额外收益画面，展示收益的接口
 */

public class ExtraCashInfoBean extends ButlerCommonBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A public field with no getter, unlike its siblings; read it directly and expect null if
         * it was never assigned.
         */
        public String perCashMax;

        private String perCash2CouponMax;

        /**
         * Maps null to an empty string for this value only, so callers get "" here but may get
         * null from the other getters.
         */
        public String getPerCash2CouponMax() {
            return perCash2CouponMax== null? "" : perCash2CouponMax;
        }

        public void setPerCash2CouponMax(String perCash2CouponMax) {
            this.perCash2CouponMax = perCash2CouponMax;
        }

        private String monthCash;
        private String totalRewardAmount;
        private String surplusRewardAmount;
        /**
         * Kept as text, so a comparison against a requested amount must parse first: compared as
         * strings, "10.00" sorts before "9.00" because '1' comes before '9'.
         */
        private String minCashAmount;
        private String cashSuccessTime;
        /**
         * May be null; getDepositCard returns it unchanged, so callers must check it before
         * reading any card field.
         */
        private DepositCardBean depositCard;

        public String getMonthCash() {
            return monthCash;
        }

        public void setMonthCash(String monthCash) {
            this.monthCash = monthCash;
        }

        public String getTotalRewardAmount() {
            return totalRewardAmount;
        }

        public void setTotalRewardAmount(String totalRewardAmount) {
            this.totalRewardAmount = totalRewardAmount;
        }

        public String getSurplusRewardAmount() {
            return surplusRewardAmount;
        }

        public void setSurplusRewardAmount(String surplusRewardAmount) {
            this.surplusRewardAmount = surplusRewardAmount;
        }

        public String getMinCashAmount() {
            return minCashAmount;
        }

        public void setMinCashAmount(String minCashAmount) {
            this.minCashAmount = minCashAmount;
        }

        public String getCashSuccessTime() {
            return cashSuccessTime;
        }

        public void setCashSuccessTime(String cashSuccessTime) {
            this.cashSuccessTime = cashSuccessTime;
        }

        public DepositCardBean getDepositCard() {
            return depositCard;
        }

        public void setDepositCard(DepositCardBean depositCard) {
            this.depositCard = depositCard;
        }

        public static class DepositCardBean {

            /**
             * The full and the short debit card numbers are separate fields; nothing here derives
             * one from the other.
             */
            private String debitFullCardNum;
            private String debitCardNum;
            private String debitCardBankCode;
            private String debitCardBankName;

            public String getDebitCardNum() {
                return debitCardNum;
            }

            public void setDebitCardNum(String debitCardNum) {
                this.debitCardNum = debitCardNum;
            }

            public String getDebitFullCardNum() {
                return debitFullCardNum;
            }

            public void setDebitFullCardNum(String debitFullCardNum) {
                this.debitFullCardNum = debitFullCardNum;
            }

            public String getDebitCardBankCode() {
                return debitCardBankCode;
            }

            public void setDebitCardBankCode(String debitCardBankCode) {
                this.debitCardBankCode = debitCardBankCode;
            }

            public String getDebitCardBankName() {
                return debitCardBankName;
            }

            public void setDebitCardBankName(String debitCardBankName) {
                this.debitCardBankName = debitCardBankName;
            }
        }
    }

}
