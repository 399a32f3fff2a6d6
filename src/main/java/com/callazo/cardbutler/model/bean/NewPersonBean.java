/*
 * The popup image and its link sit in data.picUrl and data.linkUrl; data reads null when the
 * answer leaves it out.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 新用户弹窗图片
 */
public class NewPersonBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String picUrl;
        private String linkUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
