package com.callazo.cardbutler.model.bean;

/**
 * 好友奖励列表的一项: the friend row that RewardFriendsAdapter shows
 */
public class RewardRecentBean extends EarnAltogetherFriendVOsBean {
}
