/*
 * Holds the invite-friends share content: a link, title, body text and logo, all read through
 * `getData()`.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 邀请好友分享内容
 */
public class NotificationShareBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All four fields are read-only here; nothing in this class assigns them.
         */
        private String url;
        private String title;
        private String content;
        private String logo;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLogo() {
            return logo;
        }
    }
}
