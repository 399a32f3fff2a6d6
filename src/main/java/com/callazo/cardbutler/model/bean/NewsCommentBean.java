/*
 * One comment, read only through getters; timeDesc is a string and is not parsed. Field names are
 * the JSON keys, so renaming nikeName stops it being filled.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 文章评论
 */
public class NewsCommentBean {

    private String nikeName;
    private String content;
    private String timeDesc;
    private String headImgUrl;

    public String getNikeName() {
        return nikeName;
    }

    public String getContent() {
        return content;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
