/*
 * The completion message sits in data.completeMsg, separate from the envelope's msg; data is null
 * when absent.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 补全信用卡信息的结果
 */
public class CompletionCreditCardBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String completeMsg;

        public String getCompleteMsg() {
            return completeMsg;
        }
    }
}
