/*
 * Keeps the user's credit quota data, such as total and available amounts, grant and application
 * status, and activation, freeze and flow flags, as a lazily loaded object mirrored in
 * preferences. The UserControler checks read this object. getInstance fills it from SPUtils on
 * first access only. saveUserQuotaInfo writes preferences without touching a loaded instance, so
 * checks keep the old values until it is rebuilt, and clear resets memory only.
 */
package com.callazo.cardbutler.model.newuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.userbean.UserQuotaInfoBean;
import com.callazo.cardbutler.utils.SPUtils;

/**
 * Description:用户额度信息
 */
public class UserQuotaInfo {
	@SuppressLint("StaticFieldLeak")
	private static volatile UserQuotaInfo instance = null;
	/**
	 * Passed with every key to SPUtils and read anew at each call, so changing it affects the next
	 * load or save.
	 */
	public static boolean isNewUserSp =false;//用于区分sp
	
	/**
	 * 卡片是否激活
	 */
	public int activeStatus;
	
	/**
	 * 总授信额度
	 */
	public String cardQuota;
	
	/**
	 * 可用额度
	 */
	public String loanAmt;
	
	/**
	 * 流程标识
	 */
	public int processFlag;
	
	/**
	 * 用户是否授信
	 */
	public int isBSApply;
	
	/**
	 * 授信申请状态
	 */
	public int quotaAppStatus;
	
	/**
	 * 首次授信标识
	 */
	public int suprStep;
	/**
	 * 绑卡审核状态
	 */
	public int auditAppStatus;
	
	/**
	 * 银行卡是否被冻结
	 */
	public int freezeStatus;
	
	/**
	 * 是否进入额度查询新流程
	 */
	public int isLaunchBangShengDecisionFlow;
	
	/**
	 * 是否是三无用户
	 */
	public int isTrisomicUser;
	
	public static UserQuotaInfo getInstance() {
		if (instance == null) {
			synchronized (UserQuotaInfo.class) {
				if (instance == null) {
					// The second null check, inside the lock, stops two threads that both saw null
					// from loading twice.
					initInstance(CardButlerApplication.getContext());
				}
			}
		}
		return instance;
	}
	
	private static void initInstance(Context context) {
		// Reuses the current object when present, refilling its fields in place for every holder
		// of a reference.
		UserQuotaInfo instance = UserQuotaInfo.instance == null ? new UserQuotaInfo() : UserQuotaInfo.instance;
		instance.activeStatus = (int) SPUtils.getPreferenceByUserType(context,"activeStatus", 0,isNewUserSp);
		// The two amounts default to "", which UserControler.noToatolAmount treats as no available
		// amount before any parsing.
		instance.cardQuota = (String) SPUtils.getPreferenceByUserType(context,"cardQuota", "",isNewUserSp);  
		instance.loanAmt = (String) SPUtils.getPreferenceByUserType(context,"loanAmt", "",isNewUserSp);
		instance.processFlag = (int) SPUtils.getPreferenceByUserType(context,"processFlag", 0,isNewUserSp);
		instance.isBSApply = (int) SPUtils.getPreferenceByUserType(context,"isBSApply", 0,isNewUserSp);
		instance.quotaAppStatus = (int) SPUtils.getPreferenceByUserType(context,"quotaAppStatus", 0,isNewUserSp);
		instance.suprStep = (int) SPUtils.getPreferenceByUserType(context,"suprStep", 0,isNewUserSp);
		instance.auditAppStatus = (int) SPUtils.getPreferenceByUserType(context,"auditAppStatus", 0,isNewUserSp);
		instance.freezeStatus = (int) SPUtils.getPreferenceByUserType(context,"freezeStatus", 0,isNewUserSp);
		instance.isLaunchBangShengDecisionFlow = (int) SPUtils.getPreferenceByUserType(context,"isLaunchBangShengDecisionFlow", 0,isNewUserSp);
		instance.isTrisomicUser = (int) SPUtils.getPreferenceByUserType(context,"isTrisomicUser", 0,isNewUserSp);
		UserQuotaInfo.instance = instance;
	}

    public static void saveUserQuotaInfo(UserQuotaInfoBean object) {
		Context context = CardButlerApplication.getContext();
		// A null amount is skipped, so the stored one stays: a bean with loanAmt null leaves a
		// stored "100" in place.
		if (object.getCardQuota() != null) {
			SPUtils.putPreferenceByUserType(context, "cardQuota", object.getCardQuota(),isNewUserSp);
		}
		if (object.getLoanAmt() != null) {
			SPUtils.putPreferenceByUserType(context, "loanAmt", object.getLoanAmt(),isNewUserSp);
		}
		// The int fields are written on every save, even when the amounts were skipped.
		SPUtils.putPreferenceByUserType(context, "activeStatus", object.getActiveStatus(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "processFlag", object.getProcessFlag(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "isBSApply", object.getIsBSApply(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "quotaAppStatus", object.getQuotaAppStatus(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "suprStep", object.getSuprStep(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "auditAppStatus", object.getAuditAppStatus(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "freezeStatus", object.getFreezeStatus(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "isLaunchBangShengDecisionFlow", object.getIsLaunchBangShengDecisionFlow(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "isTrisomicUser", object.getIsTrisomicUser(),isNewUserSp);
	}
	
	/**
	 * Needs getInstance to have run, since instance is dereferenced directly. Afterwards
	 * quotaAppStatus 0 makes isBefourAudit true and isQuotaActive false, and the empty cardQuota
	 * makes noToatolAmount true; preferences keep their values.
	 */
	public static void clear() {
		instance.activeStatus = 0;
		instance.cardQuota = "";
		instance.loanAmt = "";
		instance.processFlag = 0;
		instance.isBSApply = 0;
		instance.quotaAppStatus = 0;
		instance.suprStep = 0;
		instance.auditAppStatus = 0;
		instance.freezeStatus = 0;
		instance.isLaunchBangShengDecisionFlow = 0;
		instance.isTrisomicUser = 0;
	}
	
}
