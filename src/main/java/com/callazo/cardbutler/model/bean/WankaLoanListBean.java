/*
 * Loan list response; `getData().getCredits()` returns one `CreditsBean` per card with its state,
 * limits, amounts and the pages to open for repaying, borrowing or activating.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 借款列表: 每张卡的借款状态、额度和跳转链接
 */
public class WankaLoanListBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CreditsBean> credits;

        public List<CreditsBean> getCredits() {
            return credits;
        }

        public static class CreditsBean {

            /**
             * Most fields are public and read directly; `state` and `haveExceed` also have
             * getters.
             */
            public int state;
            private String logo;
            public int haveExceed;
            /**
             * The two loan limits are doubles, while `loanAmt` and `repayAmt` are strings, so
             * mixing them needs parsing or formatting.
             */
            private double loanAmtOneCard;
            private double loanAmtPrime;
            public String type;
            public String typeName;
            public String loanAmt;
            public String repayAmt;
            public String vipLogo;
            public String repayUrl;
            public String loanUrl;
            public String activeUrl;

            public int getState() {
                return state;
            }

            public String getLogo() {
                return logo;
            }

            public int getHaveExceed() {
                return haveExceed;
            }

            public double getLoanAmtOneCard() {
                return loanAmtOneCard;
            }

            public double getLoanAmtPrime() {
                return loanAmtPrime;
            }
        }
    }
}
