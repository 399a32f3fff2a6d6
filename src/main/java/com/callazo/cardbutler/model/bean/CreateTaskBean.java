/*
 * The envelope's code and msg say whether the call itself succeeded. data.code and data.msg carry
 * the task's own state; the two pairs are separate fields with the same names at different levels.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 账单导入任务：创建、轮询和提交验证码都回这个结构。data.code 决定下一步（继续轮询、要验证码、重新登录）。
 */
public class CreateTaskBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * taskKey and verfyCode are public; verfyCode has no getter and is read straight from the
         * field.
         */
        public String taskKey;
        private String cardId;
        private String channel;
        private String source;
        private String code;
        private String msg;
        private String note;
        /**
         * bankCode and bankName are only read here; nothing in this class sets them.
         */
        private String bankCode;
        private String bankName;
        /**
         * 图片验证码，Base64
         */
        public String verfyCode;

        public String getTaskKey() {
            return taskKey;
        }

        public String getCardId() {
            return cardId;
        }

        public String getChannel() {
            return channel;
        }

        public String getSource() {
            return source;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getNote() {
            return note;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
