/*
 * Keeps one process-wide, in-memory copy of the current user's status flags and mirrors it to
 * preferences stored through SPUtils with the user-type flag set. getInstance builds the copy
 * lazily by reading every key, with 0 as the default for the int fields and "0", "" and "T" for
 * allExists, source and gray. updateStorage writes an AuthInfo.DataBean's values to the
 * preferences first and then rereads them all, so the cached fields come from storage rather than
 * straight from the bean. clear resets only the cached fields to those same defaults and leaves
 * the stored values as they are.
 */
package com.callazo.cardbutler.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.bean.AuthInfo;
import com.callazo.cardbutler.utils.SPUtils;

public class UserStatusInfo {
    public  int activeStatus;
    public  int callStatus;
    public  int contactStatus;
    public  int creditStatus;
    public  int hasPwd;
    public  int isAptitude;
    public  int isBSApply;
    public  int isCustomerInfoExists;
    public  int isOperatorOver;
    public  int isPositionOver;
    public  int isPzscLable;
    public  int isZhimaOver;
    public  int modeStatus;
    public  int openCardStatus;
    public  int operatorStatus;
    public  int processFlag;
    public  int positionStatus;
    public  int quotaAppStatus;
    public  int realNameStatus;
    public  int suprStep;
    public  int zhimaStatus;
    public String allExists;
    public String source; //用户来源
    public String gray;
    public  int auditAppStatus;
    /**
     * Application context taken when an object is built; updateStorage uses it for both its writes
     * and its reread, while the static methods fetch the context themselves.
     */
    private Context context = CardButlerApplication.getContext();


    /**
     * Volatile so that the unlocked read in getInstance sees the object only after initInstance
     * has filled every field and assigned it as its last step.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile UserStatusInfo instance = null;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the object exists, and
     * the second test under the class lock stops two threads that both saw null from each loading
     * it. Loading happens only on this first call; later calls return the cached object without
     * rereading storage.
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
     * Reads every stored key into an object, reusing the existing one when there is one, so
     * references already handed out see the new values. Each key must hold the type of its
     * default, Integer for the status flags and String for allExists, source and gray, or the cast
     * throws ClassCastException.
     */
    private static void initInstance(Context context) {
        UserStatusInfo instance = UserStatusInfo.instance != null ? UserStatusInfo.instance : new UserStatusInfo();
        instance.activeStatus = (int) SPUtils.getPreferenceByUserType(context, "activeStatus", 0, true);
        instance.allExists = (String) SPUtils.getPreferenceByUserType(context, "allExists","0", true);
        instance.callStatus =(int)  SPUtils.getPreferenceByUserType(context, "callStatus", 0, true);
        instance.contactStatus =(int)  SPUtils.getPreferenceByUserType(context, "contactStatus", 0, true);
        instance.creditStatus =(int)  SPUtils.getPreferenceByUserType(context, "creditStatus", 0, true);
        instance.hasPwd =(int)  SPUtils.getPreferenceByUserType(context, "hasPwd", 0, true);
        instance.isAptitude =(int)  SPUtils.getPreferenceByUserType(context, "isAptitude", 0, true);
        instance.isBSApply =(int)  SPUtils.getPreferenceByUserType(context, "isBSApply", 0, true);
        instance.isCustomerInfoExists =(int) SPUtils.getPreferenceByUserType(context, "isCustomerInfoExists", 0, true);
        instance.isOperatorOver =(int)  SPUtils.getPreferenceByUserType(context, "isOperatorOver", 0, true);
        instance.isPositionOver =(int)  SPUtils.getPreferenceByUserType(context, "isPositionOver", 0, true);
        instance.isPzscLable =(int)  SPUtils.getPreferenceByUserType(context, "isPzscLable", 0, true);
        instance.isZhimaOver =(int)  SPUtils.getPreferenceByUserType(context, "isZhimaOver", 0, true);
        instance.modeStatus =(int) SPUtils.getPreferenceByUserType(context, "modeStatus", 0, true);
        instance.openCardStatus =(int)  SPUtils.getPreferenceByUserType(context, "openCardStatus", 0, true);
        instance.operatorStatus =(int)  SPUtils.getPreferenceByUserType(context, "operatorStatus", 0, true);
        instance.processFlag =(int)  SPUtils.getPreferenceByUserType(context, "processFlag", 0, true);
        instance.positionStatus =(int)  SPUtils.getPreferenceByUserType(context, "positionStatus", 0, true);
        instance.quotaAppStatus =(int)  SPUtils.getPreferenceByUserType(context, "quotaAppStatus", 0, true);
        instance.realNameStatus =(int)  SPUtils.getPreferenceByUserType(context, "realNameStatus", 0, true);
        instance.suprStep =(int)  SPUtils.getPreferenceByUserType(context, "suprStep", 0, true);
        instance.zhimaStatus =(int)  SPUtils.getPreferenceByUserType(context, "zhimaStatus", 0, true);
        instance.allExists = (String) SPUtils.getPreferenceByUserType(context, "allExists", "0", true);
        instance.source = (String) SPUtils.getPreferenceByUserType(context, "source", "", true);
        // A user with nothing stored gets gray "T", the same value clear restores.
        instance.gray = (String) SPUtils.getPreferenceByUserType(context, "gray", "T", true);
        instance.auditAppStatus =(int)  SPUtils.getPreferenceByUserType(context, "auditAppStatus", 0, true);
        UserStatusInfo.instance = instance;

    }



    /**
     * Persists a fresh status snapshot: every int status value from the bean is written
     * unconditionally, replacing what was stored, and then initInstance reloads the cache so
     * memory matches storage.
     */
    private void updateStorage(AuthInfo.DataBean bean) {
        SPUtils.putPreferenceByUserType(context, "activeStatus", bean.getActiveStatus(), true);
        SPUtils.putPreferenceByUserType(context, "callStatus", bean.getCallStatus(), true);
        SPUtils.putPreferenceByUserType(context, "contactStatus", bean.getContactStatus(), true);
        SPUtils.putPreferenceByUserType(context, "creditStatus", bean.getCreditStatus(), true);
        SPUtils.putPreferenceByUserType(context, "hasPwd", bean.getHasPwd(), true);
        SPUtils.putPreferenceByUserType(context, "isAptitude", bean.getIsAptitude(), true);
        SPUtils.putPreferenceByUserType(context, "isBSApply", bean.getIsBSApply(), true);
        SPUtils.putPreferenceByUserType(context, "isCustomerInfoExists", bean.getIsCustomerInfoExists(), true);
        SPUtils.putPreferenceByUserType(context, "isOperatorOver", bean.getIsOperatorOver(), true);
        SPUtils.putPreferenceByUserType(context, "isPositionOver", bean.getIsPositionOver(), true);
        SPUtils.putPreferenceByUserType(context, "isPzscLable", bean.getIsPzscLable(), true);
        SPUtils.putPreferenceByUserType(context, "isZhimaOver", bean.getIsZhimaOver(), true);
        SPUtils.putPreferenceByUserType(context, "modeStatus", bean.getModeStatus(), true);
        SPUtils.putPreferenceByUserType(context, "openCardStatus", bean.getOpenCardStatus(), true);
        SPUtils.putPreferenceByUserType(context, "operatorStatus", bean.getOperatorStatus(), true);
        SPUtils.putPreferenceByUserType(context, "positionStatus", bean.getPositionStatus(), true);
        SPUtils.putPreferenceByUserType(context, "processFlag", bean.getProcessFlag(), true);
        SPUtils.putPreferenceByUserType(context, "quotaAppStatus", bean.getQuotaAppStatus(), true);
        SPUtils.putPreferenceByUserType(context, "realNameStatus", bean.getRealNameStatus(), true);
        SPUtils.putPreferenceByUserType(context, "suprStep", bean.getSuprStep(), true);
        SPUtils.putPreferenceByUserType(context, "zhimaStatus", bean.getZhimaStatus(), true);
        SPUtils.putPreferenceByUserType(context, "auditAppStatus", bean.getAuditAppStatus(), true);

        // A null string keeps whatever was stored before instead of replacing it, so the reload
        // below brings back the earlier value for that key.
        if (bean.getAllExists() != null) {
            SPUtils.putPreferenceByUserType(context, "allExists", bean.getAllExists(), true);
        }
        if (bean.getGray() != null) {
            SPUtils.putPreferenceByUserType(context, "gray", bean.getGray(), true);
        }
        if (bean.getSource() != null) {
            SPUtils.putPreferenceByUserType(context, "source", bean.getSource(), true);
        }
        // Rereads every key, including those just written, into the existing object in place.
        initInstance(context);
    }

    /**
     * Resets the cached fields to the defaults initInstance uses for a missing key, without
     * touching the preferences. It dereferences the static field directly, so getInstance must
     * have created the object first. Because getInstance does not reload once the object exists,
     * these defaults stay visible until updateStorage rereads storage.
     */
    public static void clear() {
        instance.activeStatus = 0;
        instance.allExists ="0";
        instance.callStatus = 0;
        instance.contactStatus = 0;
        instance.creditStatus = 0;
        instance.hasPwd = 0;
        instance.isAptitude = 0;
        instance.isBSApply = 0;
        instance.isCustomerInfoExists = 0;
        instance.isOperatorOver = 0;
        instance.isPositionOver = 0;
        instance.isPzscLable = 0;
        instance.isZhimaOver = 0;
        instance.modeStatus = 0;
        instance.openCardStatus = 0;
        instance.operatorStatus = 0;
        instance.processFlag = 0;
        instance.positionStatus = 0;
        instance.quotaAppStatus = 0;
        instance.realNameStatus = 0;
        instance.suprStep = 0;
        instance.zhimaStatus = 0;
        instance.allExists ="0";
        instance.source ="";
        instance.gray ="T";
        instance.auditAppStatus = 0;
    }

}
