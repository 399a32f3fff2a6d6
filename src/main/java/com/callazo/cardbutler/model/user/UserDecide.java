/*
 * Answers yes/no questions about the current user by comparing fields of the UserBaseInfo,
 * UserOtherInfo, UserStatusInfo and UserMemberInfo singletons with UserConstant values. Each call
 * reads the singletons' current state, so the result reflects whatever was last loaded or cleared.
 */
package com.callazo.cardbutler.model.user;

public class UserDecide {

    /**
     * 是否登录
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean isLogin() {
        // Logged in means UserBaseInfo.type is exactly 1; UserMemberInfo.getInstance uses the same
        // test before it loads stored data.
        return UserBaseInfo.getInstance().type == 1;
    }

    /**
     * 是否认证
     */
    public static boolean isAuth() {
        return UserOtherInfo.getInstance().authVerify == UserConstant.DEFAULT_YES;
    }

    /**
     * 是否老用户
     */
    public static boolean isOldUser() {
        return UserOtherInfo.getInstance().isOldUser == UserConstant.DEFAULT_YES;
    }

    /**
     * 是否开卡
     */
    public static boolean isOpenCard() {
        return UserStatusInfo.getInstance().openCardStatus == 1;
    }

    /**
     * 是否激活卡
     */
    public static boolean isActiveCard() {
        return UserStatusInfo.getInstance().activeStatus == UserConstant.ACTIVE_STATUS_YES;
    }

    /**
     * 是否走灰度
     */
    @SuppressWarnings("RedundantIfStatement")
    public static boolean isGray() {
        // True only when modeStatus is 1 and gray equals GRAY_NO ("F"); a null gray gives false
        // because equals is called on the constant.
        return (UserStatusInfo.getInstance().modeStatus == UserConstant.DEFAULT_YES && UserConstant.GRAY_NO.equals(UserStatusInfo.getInstance().gray));
    }

    /**
     * 验证丁当电话通讯录授权是否生效
     */
    public static boolean isCallAuthorize() {
        return UserStatusInfo.getInstance().callStatus == UserConstant.AUTHORIZE_NO;
    }

    /**
     * 验证丁当联系人授权是否生效
     */
    public static boolean isContractAuthorize() {
        return UserStatusInfo.getInstance().contactStatus == UserConstant.AUTHORIZE_NO;
    }

    /**
     * 是否有备用卡
     */
    public static boolean isBSApply() {
        return UserStatusInfo.getInstance().isBSApply == 1;
    }

    /**
     * 是否黑卡
     */
    public static boolean isBlack() {
        return UserMemberInfo.getInstance().cardLevelCode == UserConstant.CARD_LEVEL_CODE_BLACK;
    }

}
