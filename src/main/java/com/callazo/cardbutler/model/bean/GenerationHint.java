/*
 * A public DataBean of ten strings, including card numbers, amounts, and error and recommendation
 * messages; both the outer class and DataBean implement Serializable.
 */
package com.callazo.cardbutler.model.bean;

import java.io.Serializable;

public class GenerationHint extends ButlerCommonBean implements Serializable{
    public DataBean data;
    public static class DataBean implements Serializable {
        public String cardId;
        public String grantAmount;
        public String status;
        public String errorMsg;
        public String errorTime;
        public String recommendMsg;
        public String fullCardNumT;
        public String debitNo;
        public String creditNo;
        public String inputMoney;
    }
}
