/*
 * Keeps miscellaneous user data (uid, points, second card, verification and SMS state, amounts) as
 * a singleton loaded from preferences through SPUtils. getInstance loads it on first use, whether
 * or not the user is logged in. save replaces the singleton with a caller-built object and writes
 * its fields back, and clear resets memory only. All reads and writes pass true as the last
 * SPUtils argument, as UserMemberInfo does.
 */
package com.callazo.cardbutler.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.utils.SPUtils;

/**
 *  未分类用户信息模型
 */
@SuppressLint("StaticFieldLeak")
@SuppressWarnings("all")
public class UserOtherInfo {
    @SuppressLint("StaticFieldLeak")
    private static volatile UserOtherInfo instance = null;

    /**
     * Double-checked creation: the volatile instance is assigned only at the end of initInstance,
     * so a thread that sees it non-null without taking the lock also sees fully loaded fields.
     */
    public static UserOtherInfo getInstance() {
        if (instance == null) {
            synchronized (UserOtherInfo.class) {
                if (instance == null) {
                    Context context = CardButlerApplication.getContext();
                    initInstance(context);
                }
            }
        }
        return instance;
    }

    public String uid;
    public String userPoint;
    public String userPointStatus;
    public String secondCardNo;
    public String secondCardName;
    public boolean validateOcr;
    public int authVerify;
    public int isOldUser;
    public String repayAmt;
    public String availableRedCount;
    public String score;
    public int smsStatus;
    public long smsLastUpTime;

    /**
     * 初始化还原单例
     */
    private static void initInstance(Context context) {
        // Building into a local and publishing it at the end keeps a half-filled object out of the
        // shared field; an existing instance is refilled in place.
        UserOtherInfo instance = UserOtherInfo.instance == null ? new UserOtherInfo() : UserOtherInfo.instance;
        instance.uid = (String) SPUtils.getPreferenceByUserType(context, UserConstant.UID, UserConstant.DEFAULT_TOKEN, true);
        instance.userPoint = (String) SPUtils.getPreferenceByUserType(context, UserConstant.USER_POINT, UserConstant.DEFAULT_EMPTY_LOAN, true);
        // Defaults to REFUSED_NO ("N"), the same value clear assigns.
        instance.userPointStatus = (String) SPUtils.getPreferenceByUserType(context, UserConstant.USER_POINT_STATUS, UserConstant.REFUSED_NO, true);
        instance.secondCardNo = (String) SPUtils.getPreferenceByUserType(context, UserConstant.SECOND_CARD_NO, UserConstant.DEFAULT_EMPTY, true);
        instance.secondCardName = (String) SPUtils.getPreferenceByUserType(context, UserConstant.SECOND_CARD_NAME, UserConstant.DEFAULT_EMPTY, true);
        instance.validateOcr = (boolean) SPUtils.getPreferenceByUserType(context, UserConstant.VALIDATE_OCR, false, true);
        instance.authVerify = (int) SPUtils.getPreferenceByUserType(context, UserConstant.AUTH_VERIFY, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.isOldUser = (int) SPUtils.getPreferenceByUserType(context, UserConstant.IS_OLD_USER, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.repayAmt = (String) SPUtils.getPreferenceByUserType(context, UserConstant.REPAY_AMT, UserConstant.DEFAULT_EMPTY_LOAN, true);
        instance.availableRedCount = (String) SPUtils.getPreferenceByUserType(context, UserConstant.AVAILABLE_RED_COUNT, UserConstant.DEFAULT_EMPTY_LOAN, true);
        // score is kept under HUOYAN_SCORE, not UserConstant.SCORE, which UserMemberInfo uses for
        // its int score, so the two never share a stored entry.
        instance.score = (String) SPUtils.getPreferenceByUserType(context, UserConstant.HUOYAN_SCORE, UserConstant.DEFAULT_EMPTY, true);
        instance.smsStatus = (int) SPUtils.getPreferenceByUserType(context, UserConstant.SMS_STATUS, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.smsLastUpTime = (long) SPUtils.getPreferenceByUserType(context, UserConstant.SMS_LAST_UPTIME, UserConstant.DEFAULT_EMPTY_LONG_VALUE, true);
        UserOtherInfo.instance = instance;
    }

    /**
     * The given object becomes the singleton before anything is written, so readers see it at once
     * even though the writes follow. Strings are written only when non-null, which leaves the
     * prior stored value in place while the in-memory field stays null. For example, saving an
     * object with only uid set stores uid but keeps the old userPoint in storage.
     */
    public static void save(UserOtherInfo userOtherInfo) {
        Context context = CardButlerApplication.getContext();
        instance = userOtherInfo;
        if (instance.uid != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.UID, instance.uid, true);
        }
        if (instance.userPoint != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.USER_POINT, instance.userPoint, true);
        }
        if (instance.userPointStatus != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.USER_POINT_STATUS, instance.userPointStatus, true);
        }
        if (instance.secondCardNo != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.SECOND_CARD_NO, instance.secondCardNo, true);
        }
        if (instance.secondCardName != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.SECOND_CARD_NAME, instance.secondCardName, true);
        }
        if (instance.repayAmt != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.REPAY_AMT, instance.repayAmt, true);
        }
        if (instance.availableRedCount != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.AVAILABLE_RED_COUNT, instance.availableRedCount, true);
        }
        if (instance.score != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.HUOYAN_SCORE, instance.score, true);
        }
        if (instance.score != null) {
            SPUtils.putPreferenceByUserType(context, UserConstant.HUOYAN_SCORE, instance.score, true);
        }
        // Primitive fields have no null case and are always written, so any values the caller left
        // unset overwrite storage with false or 0.
        SPUtils.putPreferenceByUserType(context, UserConstant.VALIDATE_OCR, instance.validateOcr, true);
        SPUtils.putPreferenceByUserType(context, UserConstant.AUTH_VERIFY, instance.authVerify, true);
        SPUtils.putPreferenceByUserType(context, UserConstant.IS_OLD_USER, instance.isOldUser, true);
        SPUtils.putPreferenceByUserType(context, UserConstant.SMS_STATUS, instance.smsStatus, true);
        SPUtils.putPreferenceByUserType(context, UserConstant.SMS_LAST_UPTIME, instance.smsLastUpTime, true);
    }

    /**
     * Resets memory to the same defaults initInstance uses and leaves preferences as they are. The
     * instance must already exist, which a prior getInstance or UserManager.init call guarantees.
     */
    public static void clear() {
        instance.uid = UserConstant.DEFAULT_TOKEN;
        instance.userPoint = UserConstant.DEFAULT_EMPTY_LOAN;
        instance.userPointStatus = UserConstant.REFUSED_NO;
        instance.secondCardNo = UserConstant.DEFAULT_EMPTY;
        instance.secondCardName = UserConstant.DEFAULT_EMPTY;
        instance.validateOcr = false;
        instance.authVerify = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.isOldUser = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.repayAmt = UserConstant.DEFAULT_EMPTY_LOAN;
        instance.availableRedCount = UserConstant.DEFAULT_EMPTY_LOAN;
        instance.score = UserConstant.DEFAULT_EMPTY;
        instance.smsStatus = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.smsLastUpTime = UserConstant.DEFAULT_EMPTY_LONG_VALUE;
    }
}
