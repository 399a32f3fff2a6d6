/*
 * Holds the popup data for one position. Every field, including loanAmount and the ids, is a
 * string, so the "0" test on isPop compares text, and a missing isPop reads null rather than "0".
 */
package com.callazo.cardbutler.model.bean;

/**
 * 按位置取的弹窗信息，isPop 为 "0" 时要弹窗
 */
public class LoanTestBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isPop;
        private String picUrl;
        private String linkUrl;
        private String popPicId;
        private String topicId;
        private String loanAmount;

        public String getIsPop() {
            return isPop;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPopPicId() {
            return popPicId;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getLoanAmount() {
            return loanAmount;
        }
    }
}
