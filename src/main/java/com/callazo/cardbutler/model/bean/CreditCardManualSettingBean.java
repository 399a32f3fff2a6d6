/*
 * Wraps the result of setting the reminder day. data.remindDate is kept as the server's text and
 * is not parsed into a date; data reads null when absent.
 */
package com.callazo.cardbutler.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 手动设置信用卡提醒日的结果
 */
public class CreditCardManualSettingBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String remindDate;
        /**
         * data 里的 msg，与外层的 msg 分开
         */
        @SerializedName("msg")
        private String msgX;

        public String getRemindDate() {
            return remindDate;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
