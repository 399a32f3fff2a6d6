/*
 * Keeps one process-wide object with the current user's status flags, read from preferences and
 * written back from a server bean. getInstance builds it lazily under a class lock by reading each
 * key through SPUtils. The static isNewUserSp flag is passed as the user-type argument to every
 * read and write. saveUserStatusInfo copies a UserStatusInfoBean into storage and derives
 * authVerify and isOldUser from the two real-name flags. clear zeroes only the in-memory fields,
 * and the object is filled from storage only when first requested.
 */
package com.callazo.cardbutler.model.newuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.userbean.UserStatusInfoBean;
import com.callazo.cardbutler.utils.SPUtils;

public class UserStatusInfo {

    @SuppressLint("StaticFieldLeak")
    private static volatile UserStatusInfo instance = null;
    /**
     * Passed as the last argument to every SPUtils read and write in this class, so it decides
     * which per-user-type store backs these fields; changing it after the singleton is built does
     * not reload values already read.
     */
    public static boolean isNewUserSp = false;
    public int allExists;                  // 用户开卡及绑卡存在状态;0:默认;1:新建存在;2:开卡存在;3:新建和开卡都存在
    public int ucrealnamed;                // 生物认证状态:0:未生物认证;1:生物认证成功
    public int isLocalRealNamed;           // 安硕认证状态:0:期初默认或者未安硕认证;1:安硕认证成功
    public int isLableMember;              // 是否是来往邦(白名单)
    public int openCardStatus;             // 开卡步骤:0:未开通过开卡平台;1:已开通过开卡平台
    public int isAptitude;                 // 首次登录是否毕业
    public int isPzscLable;                // 是否插准身程
    public int lable;                      // 是否毕业
    public int gray;                       // 是否在灰度环境
    public int modeStatus;                 // 新用户代扣首绑步骤状态，0初期状态，1正在走宝财通，2宝财通成功，3走新代扣首绑，4新代扣首绑成功
    public String uuid;                    // 用户身份唯一标识UUID
    public int hasNewMsg;                  // 是否有消息未读、0有新消息、1未读消息
    public int callStatus;                 // 通话信息授权状态、0未授权、1已授权
    public int contactStatus;              // 联系人上传、0未上传、1已上传
    public int ofoguide;                   // ofo门槛
    public int authVerify;                 // 是否认证用户，1为认证用户
    public int isOldUser;                  // 是否为认证但不开卡用户 1为认证但不开卡用户

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two threads that both saw null from loading twice. The volatile field
     * is assigned only at the end of initInstance, so a thread that skips the lock sees a fully
     * filled object.
     */
    public static UserStatusInfo getInstance() {
        if (instance == null) {
            synchronized (UserStatusInfo.class) {
                if (instance == null) {
                    initInstance(CardButlerApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads every key into a local object and publishes it with the final assignment. If the
     * static field were already set, that object would be refilled in place; getInstance calls
     * this only while it is null, so a fresh object is built. Each cast assumes the stored value
     * has the type of the default given, so another type stored under the same key throws
     * ClassCastException.
     */
    private static void initInstance(Context context) {

        UserStatusInfo instance = UserStatusInfo.instance == null ? new UserStatusInfo() : UserStatusInfo.instance;
        instance.allExists = (Integer) SPUtils.getPreferenceByUserType(context, "allExists", Integer.valueOf(0), isNewUserSp);
        instance.ucrealnamed = (Integer) SPUtils.getPreferenceByUserType(context, "ucrealnamed", Integer.valueOf(0), isNewUserSp);
        instance.isLocalRealNamed = (Integer) SPUtils.getPreferenceByUserType(context, "isLocalRealNamed", Integer.valueOf(0), isNewUserSp);
        instance.isLableMember = (Integer) SPUtils.getPreferenceByUserType(context, "isLableMember", Integer.valueOf(0), isNewUserSp);
        instance.openCardStatus = (Integer) SPUtils.getPreferenceByUserType(context, "openCardStatus", Integer.valueOf(0), isNewUserSp);
        instance.isAptitude = (Integer) SPUtils.getPreferenceByUserType(context, "isAptitude", Integer.valueOf(0), isNewUserSp);
        instance.isPzscLable = (Integer) SPUtils.getPreferenceByUserType(context, "isPzscLable", Integer.valueOf(0), isNewUserSp);
        instance.lable = (Integer) SPUtils.getPreferenceByUserType(context, "lable", Integer.valueOf(0), isNewUserSp);
        instance.gray = (Integer) SPUtils.getPreferenceByUserType(context, "gray", Integer.valueOf(0), isNewUserSp);
        instance.modeStatus = (Integer) SPUtils.getPreferenceByUserType(context, "modeStatus", Integer.valueOf(0), isNewUserSp);
        instance.uuid = (String) SPUtils.getPreferenceByUserType(context, "uuid", "", isNewUserSp);
        instance.hasNewMsg = (Integer) SPUtils.getPreferenceByUserType(context, "hasNewMsg", 0, isNewUserSp);
        instance.callStatus = (Integer) SPUtils.getPreferenceByUserType(context, "callStatus", 0, isNewUserSp);
        instance.contactStatus = (Integer) SPUtils.getPreferenceByUserType(context, "contactStatus", 0, isNewUserSp);
        instance.ofoguide = (Integer) SPUtils.getPreferenceByUserType(context, "ofoguide", 0, isNewUserSp);
        instance.authVerify = (Integer) SPUtils.getPreferenceByUserType(context, "authVerify", 0, isNewUserSp);
        instance.isOldUser = (Integer) SPUtils.getPreferenceByUserType(context, "isOldUser", 0, isNewUserSp);
        UserStatusInfo.instance = instance;
    }

    /**
     * Writes only to preferences and leaves the cached singleton alone, so getInstance keeps
     * returning the values read at first load. data must be non-null. uuid is written only when
     * non-null, so a bean without one keeps the previously stored uuid.
     */
    public static void saveUserStatusInfo(UserStatusInfoBean data) {
        Context context = CardButlerApplication.getContext();
        if (data.getUuid() != null) {
            SPUtils.putPreferenceByUserType(context, "uuid", data.getUuid(), isNewUserSp);
        }
        SPUtils.putPreferenceByUserType(context, "allExists", data.getAllExists(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "ucrealnamed", data.getUcrealnamed(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "isLocalRealNamed", data.getIsLocalRealNamed(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "isLableMember", data.getIsLableMember(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "openCardStatus", data.getOpenCardStatus(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "isAptitude", data.getIsAptitude(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "isPzscLable", data.getIsPzscLable(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "lable", data.getLable(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "gray", data.getGray(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "modeStatus", data.getModeStatus(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "hasNewMsg", data.getHasNewMsg(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "callStatus", data.getCallStatus(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "contactStatus", data.getContactStatus(), isNewUserSp);
        SPUtils.putPreferenceByUserType(context, "ofoguide", data.getOfoguide(), isNewUserSp);
        // authVerify and isOldUser are derived rather than copied. With isLocalRealNamed 1,
        // authVerify is 1 and isOldUser is 0; otherwise authVerify is 0 and isOldUser is 1 only
        // when ucrealnamed is 1. For example, isLocalRealNamed 0 with ucrealnamed 1 stores
        // authVerify 0 and isOldUser 1, and 0 with 0 stores 0 and 0.
        if (data.getIsLocalRealNamed() == 1) {
            SPUtils.putPreferenceByUserType(context, "authVerify", 1, isNewUserSp);
            SPUtils.putPreferenceByUserType(context, "isOldUser", 0, isNewUserSp);
        } else {
            SPUtils.putPreferenceByUserType(context, "authVerify", 0, isNewUserSp);
            if(data.getUcrealnamed() == 1){
                SPUtils.putPreferenceByUserType(context, "isOldUser", 1, isNewUserSp);
            }else {
                SPUtils.putPreferenceByUserType(context, "isOldUser", 0, isNewUserSp);
            }
        }
    }

    /**
     * Resets the in-memory fields to the same defaults initInstance reads with, without writing
     * preferences. The singleton must already exist because instance is dereferenced directly; the
     * object stays in place, so getInstance keeps returning it and does not reload.
     */
    public static void clear() {
        instance.allExists = 0;
        instance.ucrealnamed = 0;
        instance.isLocalRealNamed = 0;
        instance.isLableMember = 0;
        instance.openCardStatus = 0;
        instance.isAptitude = 0;
        instance.isPzscLable = 0;
        instance.lable = 0;
        instance.gray = 0;
        instance.modeStatus = 0;
        instance.uuid = "";
        instance.hasNewMsg = 0;
        instance.callStatus = 0;
        instance.contactStatus = 0;
        instance.ofoguide = 0;
        instance.authVerify = 0;
        instance.isOldUser = 0;
    }
}
