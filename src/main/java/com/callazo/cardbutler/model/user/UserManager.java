/*
 * Touches every user-info singleton at startup, and wipes them together with the stored
 * preferences on logout.
 */
package com.callazo.cardbutler.model.user;

import android.content.Context;

import com.callazo.cardbutler.utils.SPUtils;

/**
 * 单例管理器，统一放置在这里获取
 */
@SuppressWarnings("WeakerAccess")
public class UserManager {

    public static void init() {
        UserBaseInfo.getInstance();
        UserCardInfo.getInstance();
        UserMemberInfo.getInstance();
        UserOtherInfo.getInstance();
        UserStatusInfo.getInstance();
    }

    /**
     * 清除缓存
     */
    public static void clear(Context context, boolean withAll) {
        if (withAll) {
            // The in-memory models are reset only while the user is logged in, but the preferences
            // are cleared either way. With withAll false, nothing happens.
            if (UserDecide.isLogin()) {
                UserBaseInfo.clear();
                UserCardInfo.clear();
                UserMemberInfo.clear();
                UserOtherInfo.clear();
                UserStatusInfo.clear();
            }
            SPUtils.clearPreferences(context, true);
        }
    }
}
