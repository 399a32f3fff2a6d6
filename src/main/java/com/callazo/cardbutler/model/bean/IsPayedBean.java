/*
 * Both counts are ints, so a missing key reads 0: no unpaid orders and a zero-minute window. data
 * itself is null when absent.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 待支付订单数和待支付订单的有效分钟数
 */
public class IsPayedBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unpaidCount;
        private int effectiveDuration;

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public int getEffectiveDuration() {
            return effectiveDuration;
        }
    }
}
