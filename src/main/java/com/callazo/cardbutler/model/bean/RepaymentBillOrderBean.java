/*
 * Result of placing a repayment order; `getData()` gives the order id and the payment details,
 * such as time, type, actual amount and the debit card used.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 还款下单结果
 */
public class RepaymentBillOrderBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        /**
         * `isFirstPay` is a string, not a boolean, so any test must compare its text value.
         */
        private String isFirstPay;
        private String payTime;
        private String payType;
        /**
         * `payActualAmount` is a string and needs parsing before any arithmetic.
         */
        private String payActualAmount;
        private String payDebitCard;
        private String payDebitCardBank;
        private String payDebitCardName;

        public String getId() {
            return id;
        }

        public String getIsFirstPay() {
            return isFirstPay;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayActualAmount() {
            return payActualAmount;
        }

        public String getPayDebitCard() {
            return payDebitCard;
        }

        public String getPayDebitCardBank() {
            return payDebitCardBank;
        }

        public String getPayDebitCardName() {
            return payDebitCardName;
        }
    }
}
