/*
 * Home popup content: the picture to show and the link to open, both read-only strings.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 首页弹窗: 图片和点击后打开的链接
 */
public class PopupDataBean {

    private String picUrl;
    private String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
