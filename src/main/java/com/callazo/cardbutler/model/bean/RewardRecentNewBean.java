/*
 * Holds an int unfinishedTotalAmount and a list of EarnAltogetherFriendVOsBean entries, both
 * reached through plain accessors.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class RewardRecentNewBean {

    /**
     * Unlike the String amounts elsewhere, this is an int, so it defaults to 0 when unset and
     * cannot carry fractions.
     */
    private int unfinishedTotalAmount;
    private List<EarnAltogetherFriendVOsBean> earnAltogetherFriendVOs;

    public int getUnfinishedTotalAmount() {
        return unfinishedTotalAmount;
    }

    public void setUnfinishedTotalAmount(int unfinishedTotalAmount) {
        this.unfinishedTotalAmount = unfinishedTotalAmount;
    }

    public List<EarnAltogetherFriendVOsBean> getEarnAltogetherFriendVOs() {
        return earnAltogetherFriendVOs;
    }

    public void setEarnAltogetherFriendVOs(List<EarnAltogetherFriendVOsBean> earnAltogetherFriendVOs) {
        this.earnAltogetherFriendVOs = earnAltogetherFriendVOs;
    }

}
