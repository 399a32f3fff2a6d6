/*
 * Answers yes/no questions about the user's state by comparing fields of the UserOtherInfo,
 * UserBaseInfo, UserStatusInfo, UserQuotaInfo and UserMemberInfo objects with fixed codes. Each
 * check goes through getInstance, so the first check of a kind loads that holder from preferences,
 * and later checks see its in-memory values.
 */
package com.callazo.cardbutler.model.newuser;

import android.text.TextUtils;

import com.callazo.cardbutler.model.user.UserDecide;

/**
 * 用来解析用户状态信息
 */
public class UserControler {

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // type is 1 only when a non-empty token was loaded; a missing token or a clear gives -1,
        // so the result is false.
        return UserOtherInfo.getInstance().type == 1;
    }

    /**
     * 是否是新用户
     */
    public static boolean isNew() {
        return UserBaseInfo.getInstance().isNew == 1;
    }

    /**
     * 是否实名认证
     */
    public static boolean isAuth() {
        return UserStatusInfo.getInstance().isLocalRealNamed == 1;
    }

    /**
     * 老用户
     */
    public static boolean isOldUser() {
        return UserStatusInfo.getInstance().isOldUser == 1;
    }

    /**
     * 发卡成功
     */
    public static boolean isOpenCard() {
        return UserStatusInfo.getInstance().openCardStatus == 1;
    }

    /**
     * 银行卡是否被冻结
     */
    public static boolean isFreezeCard() {
        return UserQuotaInfo.getInstance().freezeStatus == 1;
    }

    /**
     * 是否是灰名单
     */
    public static boolean isGray() {
        return UserStatusInfo.getInstance().modeStatus == 1 && UserStatusInfo.getInstance().gray == 1;
    }

    /**
     * 是否是黑名单
     */
    public static boolean isBlack() {
        // Only the level code 8 counts; the stored default 0 gives false.
        return UserMemberInfo.getInstance().memberLevelCode == 8;
    }

    /**
     * 卡片是否激活
     */
    public static boolean isActiveCard() {
        return UserQuotaInfo.getInstance().activeStatus == 1;
    }

    /**
     * 授信申请状态为0且已授信
     */
    public static boolean isBSApplyStatus() {
        return UserQuotaInfo.getInstance().quotaAppStatus == 0 && isBSApply();
    }

    /**
     * 用户是否授信
     */
    public static boolean isBSApply() {
        return UserQuotaInfo.getInstance().isBSApply == 1;
    }

    /**
     * 授信申请状态为0且未授信
     */
    public static boolean noBSApplyStatus() {
        // Unlike isBSApplyStatus, the grant check here calls UserDecide.isBSApply rather than
        // isBSApply in this class.
        return UserQuotaInfo.getInstance().quotaAppStatus == 0 && !UserDecide.isBSApply();
    }

    /**
     * 进行审核之前
     */
    public static boolean isBefourAudit() {
        // True for status 0, 1 or 2, including the default 0 of a user with no stored status.
        return UserQuotaInfo.getInstance().quotaAppStatus < 3;
    }

    /**
     * 没有可用额度
     */
    public static boolean noToatolAmount() {
        // An empty cardQuota or loanAmt returns true before loanAmt is parsed. Otherwise loanAmt must hold a
        // number: "0" or "-5" gives true, "100.5" gives false.
        return TextUtils.isEmpty(UserQuotaInfo.getInstance().cardQuota) || TextUtils.isEmpty(UserQuotaInfo.getInstance().loanAmt) || Double.parseDouble(UserQuotaInfo.getInstance().loanAmt) <= 0;
    }

    /**
     * 是否是激活
     */
    public static boolean isQuotaActive() {
        // Both conditions are needed: status 5 with activeStatus 0 gives false.
        return UserQuotaInfo.getInstance().quotaAppStatus == 5 && UserQuotaInfo.getInstance().activeStatus == 1;
    }
}
