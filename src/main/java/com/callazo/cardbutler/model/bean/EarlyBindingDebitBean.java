/*
 * The code comes back in data.uniqueCode; data is null when the answer carries none, so check it
 * before reading.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 预绑定储蓄卡：成功后返回本次绑卡的唯一码，验证码确认时带上
 */
public class EarlyBindingDebitBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uniqueCode;

        public String getUniqueCode() {
            return uniqueCode;
        }
    }
}
