/*
 * Only imageUrl is kept; it reads null when absent.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 身份证识别信息，带回拍下的图片地址
 */
public class IdCardInfos {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
