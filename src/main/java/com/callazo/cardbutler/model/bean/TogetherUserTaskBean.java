/*
 * One task of a friend: an int status with its display text, an icon, a title and a short note,
 * all read-only.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 好友的一项任务
 */
public class TogetherUserTaskBean {

    /**
     * `status` is the code, and `statusDesc` is the text to show for it.
     */
    private int status;
    private String statusDesc;
    private String taskIcon;
    private String title;
    private String taskShortNote;

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getTaskShortNote() {
        return taskShortNote;
    }
}
