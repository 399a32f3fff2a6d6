/*
 * Response whose payload is a flat set of public String fields for the loan browsing page, plus an
 * int state and a list of LoansLabel tags. Most Strings come in image, note and URL groups sharing
 * a prefix, such as strategy, pettyMoney, loanPayment and suggest. No code here links the fields;
 * callers read each one directly.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 功   能：贷款浏览
 */

public class LoansPage extends ButlerCommonBean {

    public DataBean data;

    public static class DataBean {

        public String bntNote;
        public String clerk;
        public String strategyImg;
        public String answerImg;
        public String bankCardImg;
        public String answerNote;
        public String bankCardNote;
        public String suggest;
        public String suggestImg;
        public String loanPaymentImg;
        public String strategyNote;
        public String inviteUrl;
        public String repayImg;
        public String invite;
        public String strategyUrl;
        public String bankCardNoteUrl;
        public String pettyMoneyImg;
        public String strategy;
        public String pettyMoneyNote;
        public String pettyMoneyUrl;
        public String noteImg;
        public String loanPaymentNote;
        public String suggestUrl;
        public String loanPaymentUrl;
        public String amt;
        public String loanBillImg;
        public String loanBillNoteUrl;
        /**
         * The only int among the scalar fields. It stays 0 until it is set.
         */
        public int state;
        public String loanBillNote;
        public String repayNote;
        public String suggestNote;

        public List<LoansLabel> tags;

    }
}
