/*
 * Result of the pre-order step before a repayment: an order id, a unique code and the phone number
 * tied to the debit card, all read-only.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 还款预下单结果
 */
public class RepaymentBillPreOrderBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private String uniqueCode;
        private String debitCardMobileNum;

        public String getOrderId() {
            return orderId;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public String getDebitCardMobileNum() {
            return debitCardMobileNum;
        }
    }
}
