/*
 * Share content for a news page: title, text, link and logo, read through `getData()`.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 资讯分享内容
 */
public class WebViewShareBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Holds the same four values as `NotificationShareBean` but in a separate type; neither is
         * converted into the other here.
         */
        private String title;
        private String content;
        private String url;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getLogo() {
            return logo;
        }
    }
}
