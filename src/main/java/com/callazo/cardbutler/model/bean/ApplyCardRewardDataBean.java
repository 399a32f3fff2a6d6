/*
 * One reward row, read only through getters. rewardAmount is a double, so a missing amount reads
 * 0.0 rather than null; completeTime stays the server's text and is not parsed.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 办卡奖励列表的一行
 */
public class ApplyCardRewardDataBean {

    private String realName;
    private double rewardAmount;
    private String bankName;
    private String cardName;
    private String completeTime;

    public String getRealName() {
        return realName;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCompleteTime() {
        return completeTime;
    }
}
