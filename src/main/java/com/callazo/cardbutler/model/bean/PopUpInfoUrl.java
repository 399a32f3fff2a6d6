/*
 * CommonBean with a public DataBean holding a picture URL, a topic id and a link URL.
 */
package com.callazo.cardbutler.model.bean;

public class PopUpInfoUrl extends CommonBean {

    public DataBean data;

    public static class DataBean {

        public String picUrl;
        public String topicId;
        public String linkUrl;
    }
}
