/*
 * One reward row. The date and amount are plain Strings, not parsed values.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 功   能：奖励明细
 */

public class LoansRewardList {

    public String rewardDate;
    public String rewardAmount;
    public String safeName;
    public String rewardSourceDesc;
}
