/*
 * Repayment record list response; `getData().getPayPments()` gives one entry per repayment, each
 * with its card, amount, state and the times it was created, paid and settled.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 还款记录列表
 */
public class PaymentRecordBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PayPmentsBean> payPments;

        public List<PayPmentsBean> getPayPments() {
            return payPments;
        }

        public static class PayPmentsBean {

            private String id;
            private String cardId;
            /**
             * The amount is a string, so it must be parsed before any arithmetic or comparison.
             */
            private String amount;
            /**
             * The state is a plain int code; this class does not define what each value means.
             */
            private int state;
            /**
             * Public with no getter, so readers access the field directly.
             */
            public int channelDetail;
            private String createTime;
            private String paySuccessTime;
            private String repaymentSuccessTime;

            public String getId() {
                return id;
            }

            public String getCardId() {
                return cardId;
            }

            public String getAmount() {
                return amount;
            }

            public int getState() {
                return state;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPaySuccessTime() {
                return paySuccessTime;
            }

            public String getRepaymentSuccessTime() {
                return repaymentSuccessTime;
            }
        }
    }
}
