/*
 * Has no code/msg envelope; it is a plain data item. All fields are read-only, createTime stays
 * text, and togetherUserTask is null, not empty, when absent.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 好友任务：好友资料和与好友一起完成的任务
 */
public class FriendTaskInfoDataBean {

    private String nickName;
    private String mobile;
    private String createTime;
    private List<TogetherUserTaskBean> togetherUserTask;

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<TogetherUserTaskBean> getTogetherUserTask() {
        return togetherUserTask;
    }
}
