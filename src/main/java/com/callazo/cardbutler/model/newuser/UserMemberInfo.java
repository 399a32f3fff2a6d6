/*
 * Keeps the user's member level, its visibility switch and its status as a lazily loaded object
 * mirrored in preferences; UserControler.isBlack reads the level. saveUserMemberInfo writes only
 * to preferences and leaves a loaded instance as it is, since getInstance reloads only while
 * instance is null.
 */
package com.callazo.cardbutler.model.newuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.userbean.UserMemberInfoBean;
import com.callazo.cardbutler.utils.SPUtils;

/**
 * Description:用户等级信息
 */
public class UserMemberInfo {
	@SuppressLint("StaticFieldLeak")
	private static volatile UserMemberInfo instance = null;
	public static boolean isNewUserSp =false;//用于区分sp
	
	/**
	 * 用户是否可以查看等级
	 */
	public int memberSwitch;
	
	/**
	 * 用户等级
	 */
	public int memberLevelCode;
	
	/**
	 * 会员等级状态
	 */
	public int memberStatus;
	
	public static UserMemberInfo getInstance() {
		if (instance == null) {
			synchronized (UserMemberInfo.class) {
				if (instance == null) {
					initInstance(CardButlerApplication.getContext());
				}
			}
		}
		return instance;
	}
	
	private static void initInstance(Context context) {
		// Reuses the current object when there is one, so fields are refilled in place and earlier
		// references see the new values.
		UserMemberInfo instance = UserMemberInfo.instance == null ? new UserMemberInfo() : UserMemberInfo.instance;
		instance.memberSwitch = (int) SPUtils.getPreferenceByUserType(context,"memberSwitch", 0,isNewUserSp);
		instance.memberLevelCode = (int) SPUtils.getPreferenceByUserType(context,"memberLevelCode", 0,isNewUserSp);
		instance.memberStatus = (int) SPUtils.getPreferenceByUserType(context,"memberStatus", 0,isNewUserSp);
		UserMemberInfo.instance = instance;
	}

    public static void saveUserMemberInfo(UserMemberInfoBean object) {
		Context context = CardButlerApplication.getContext();
		SPUtils.putPreferenceByUserType(context, "memberLevelCode", object.getMemberLevelCode(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "memberSwitch", object.getMemberSwitch(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "memberStatus", object.getMemberStatus(),isNewUserSp);
	}
	
	/**
	 * Zeros only the in-memory fields, not preferences; needs getInstance to have run, as instance
	 * is dereferenced directly.
	 */
	public static void clear() {
		instance.memberSwitch = 0;
		instance.memberLevelCode = 0;
		instance.memberStatus = 0;
	}
	
}
