/*
 * Result of an image upload; `getData().getImgUrl()` returns the address the server gave the
 * stored picture.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 图片上传结果
 */
public class PicUploadBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
