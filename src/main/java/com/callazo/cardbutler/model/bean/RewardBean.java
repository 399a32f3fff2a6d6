/*
 * ButlerCommonBean whose data is a list of RewardRecentBean entries, and the list stays null until
 * set.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class RewardBean extends ButlerCommonBean {

    private List<RewardRecentBean> data;

    public List<RewardRecentBean> getData() {
        return data;
    }

    public void setData(List<RewardRecentBean> data) {
        this.data = data;
    }

}
