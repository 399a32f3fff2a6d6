/*
 * Wraps a FriendTaskInfoDataBean as data, exposed through getData and setData, and null until set.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 聚合维度1：好友任务
 */

public class FriendTaskInfoBean extends ButlerCommonBean{

    private FriendTaskInfoDataBean data;

    public FriendTaskInfoDataBean getData() {
        return data;
    }

    public void setData(FriendTaskInfoDataBean data) {
        this.data = data;
    }
}
