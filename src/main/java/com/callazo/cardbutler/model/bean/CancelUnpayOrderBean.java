/*
 * The cancel result text sits in data.cancelResMsg, apart from the envelope's own msg; data is
 * null if absent.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 取消未支付订单的结果
 */
public class CancelUnpayOrderBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cancelResMsg;

        public String getCancelResMsg() {
            return cancelResMsg;
        }
    }
}
