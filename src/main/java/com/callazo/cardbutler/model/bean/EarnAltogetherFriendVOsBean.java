/*
 * Plain value object for one friend entry: an id, a name, a finished reward amount, an isDing
 * value and an unfinished task count. Unlike most beans here it does not extend ButlerCommonBean,
 * and its getters return raw fields with no defaults.
 */
package com.callazo.cardbutler.model.bean;

public class EarnAltogetherFriendVOsBean {

    private String friendUserId;
    private String name;
    /**
     * A whole int; its unit is not stated in this class.
     */
    private int finishedRewardAmount;

    /**
     * An int rather than a boolean; it reads 0 when unset.
     */
    private int isDing;
    private int unfinishedTaskCount;

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFinishedRewardAmount() {
        return finishedRewardAmount;
    }

    public void setFinishedRewardAmount(int finishedRewardAmount) {
        this.finishedRewardAmount = finishedRewardAmount;
    }

    public int getIsDing() {
        return isDing;
    }

    public void setIsDing(int isDing) {
        this.isDing = isDing;
    }

    public int getUnfinishedTaskCount() {
        return unfinishedTaskCount;
    }

    public void setUnfinishedTaskCount(int unfinishedTaskCount) {
        this.unfinishedTaskCount = unfinishedTaskCount;
    }
}
