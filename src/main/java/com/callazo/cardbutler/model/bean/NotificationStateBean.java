/*
 * Response bean that adds one DataBean to ButlerCommonBean. DataBean carries two parallel reminder
 * setups, one for SMS and one for push, each made of an on/off int, a days-before count and a time
 * string.
 */
package com.callazo.cardbutler.model.bean;

public class NotificationStateBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The int fields default to 0 when never set, so an absent flag reads the same as an
         * explicit 0, while the time strings stay null.
         */
        private int isOpenSms;
        private int remindBeforeDaysSms;
        private String remindTimeSms;
        private int isOpenPush;
        private int remindBeforeDaysPush;
        /**
         * The push fields mirror the SMS trio field for field, and nothing links the two groups,
         * so each channel is read and set on its own.
         */
        private String remindTimePush;

        public int getIsOpenPush() {
            return isOpenPush;
        }

        public void setIsOpenPush(int isOpenPush) {
            this.isOpenPush = isOpenPush;
        }

        public int getRemindBeforeDaysPush() {
            return remindBeforeDaysPush;
        }

        public void setRemindBeforeDaysPush(int remindBeforeDaysPush) {
            this.remindBeforeDaysPush = remindBeforeDaysPush;
        }

        public String getRemindTimePush() {
            return remindTimePush;
        }

        public void setRemindTimePush(String remindTimePush) {
            this.remindTimePush = remindTimePush;
        }

        public int getIsOpenSms() {
            return isOpenSms;
        }

        public void setIsOpenSms(int isOpenSms) {
            this.isOpenSms = isOpenSms;
        }

        public int getRemindBeforeDaysSms() {
            return remindBeforeDaysSms;
        }

        public void setRemindBeforeDaysSms(int remindBeforeDaysSms) {
            this.remindBeforeDaysSms = remindBeforeDaysSms;
        }

        public String getRemindTimeSms() {
            return remindTimeSms;
        }

        public void setRemindTimeSms(String remindTimeSms) {
            this.remindTimeSms = remindTimeSms;
        }
    }
}
