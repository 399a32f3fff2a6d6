/*
 * Declares only a nested `DataBean`: one plan entry pairing a date string with an amount held as a
 * double.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 还款计划
 */
public class PaymentsPlan {

    public static class DataBean {

        private String date;
        private double amt;

        public String getDate() {
            return date;
        }

        public double getAmt() {
            return amt;
        }
    }
}
