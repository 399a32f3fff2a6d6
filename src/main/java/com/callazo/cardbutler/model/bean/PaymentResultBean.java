/*
 * Detail of one repayment order: its state and channel, the debit card paid from, the credit card
 * repaid, the amounts charged and the display-formatted time of each step, all reached through
 * `getData()`.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 还款记录详情
 */
public class PaymentResultBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int state;
        private int channel;
        private String debitBankName;
        private String debitCardNo;
        private String debitCardMobileNum;
        /**
         * `nameOnCard` and `createTimeFormat` are public without getters, so they are read as
         * fields, unlike the rest.
         */
        public String nameOnCard;
        /**
         * `amount`, `couponAmount` and `actualAmount` are strings, so any sum or difference
         * between them needs parsing first; this class does no arithmetic.
         */
        private String amount;
        private String couponAmount;
        private String actualAmount;
        private String creditCardNo;
        private String bankName;
        private String orderId;
        public String createTimeFormat;
        /**
         * The CN-suffixed times arrive already formatted for display; this class does not parse or
         * convert them.
         */
        private String createTimeCN;
        private String paySuccessTimeCN;
        private String repaymentSuccessTimeCN;
        /**
         * `effectiveTimestamp` is also a string, so comparing it with a clock value requires
         * converting it first.
         */
        private String effectiveTimestamp;

        public int getState() {
            return state;
        }

        public int getChannel() {
            return channel;
        }

        public String getDebitBankName() {
            return debitBankName;
        }

        public String getDebitCardNo() {
            return debitCardNo;
        }

        public String getDebitCardMobileNum() {
            return debitCardMobileNum;
        }

        public String getAmount() {
            return amount;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getCreditCardNo() {
            return creditCardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTimeCN() {
            return createTimeCN;
        }

        public String getPaySuccessTimeCN() {
            return paySuccessTimeCN;
        }

        public String getRepaymentSuccessTimeCN() {
            return repaymentSuccessTimeCN;
        }

        public String getEffectiveTimestamp() {
            return effectiveTimestamp;
        }
    }
}
