package com.callazo.cardbutler.model.bean;

/**
 * 好友奖励列表的一项
 */
public class RewardRecentBean {
}
