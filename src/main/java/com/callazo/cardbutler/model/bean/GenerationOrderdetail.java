/*
 * Holds an ArrayList of DataBean order records, each with ids, an amount, a stage, credit and
 * debit card details, a status and timestamps. Every field, isDeleted and isFailShow included, is
 * a string, so the reader must parse any flag or time.
 */
package com.callazo.cardbutler.model.bean;

import java.util.ArrayList;

public class GenerationOrderdetail extends ButlerCommonBean {

    public ArrayList<DataBean> data;

    public static class DataBean{
        public String id;
        public String borrowOrderId;
        public String amount;
        public String stage;
        public String creditBankName;
        public String creditBankCode;
        public String creditCardNum;
        public String creditCardNo;
        public String debitBankName;
        public String debitBankCode;
        public String debitCardNo;
        public String status;
        public String orderId;
        public String remark;
        public String userId;
        public String createTime;
        public String updateTime;
        public String completeTime;
        public String isDeleted;
        public String isFailShow;
    }
}
