/*
 * ButlerCommonBean whose data, unlike RewardBean's, is a single RewardRecentNewBean rather than a
 * list.
 */
package com.callazo.cardbutler.model.bean;

public class RewardNewBean extends ButlerCommonBean {

    private RewardRecentNewBean data;

    public RewardRecentNewBean getData() {
        return data;
    }

    public void setData(RewardRecentNewBean data) {
        this.data = data;
    }
}
