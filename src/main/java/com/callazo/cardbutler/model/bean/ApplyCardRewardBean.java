/*
 * Wraps one page of application rewards as data.reward; data or reward is null when the answer
 * leaves out that key.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 办卡奖励列表，一页一页取
 */
public class ApplyCardRewardBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ApplyCardRewardDataBean> reward;

        public List<ApplyCardRewardDataBean> getReward() {
            return reward;
        }
    }
}
