/*
 * Keeps the user's profile fields as one in-memory object mirrored in preferences through SPUtils.
 * getInstance loads the object on first use. saveUserBaseInfo writes a bean's values to
 * preferences and then rebuilds the object from them, while clear blanks only the in-memory
 * fields. Each SPUtils call passes the static isNewUserSp flag with its key, and
 * UserControler.isNew reads isNew from here.
 */
package com.callazo.cardbutler.model.newuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.userbean.UserBaseInfoBean;
import com.callazo.cardbutler.utils.SPUtils;

/**
 * Description:用户基本信息
 */
public class UserBaseInfo {
	/**
	 * One lazily created instance per process; getInstance builds it and fills it from preferences,
	 * and saveUserBaseInfo reloads it.
	 */
	@SuppressLint("StaticFieldLeak")
	private static volatile UserBaseInfo instance = null;
	/**
	 * Read anew at every SPUtils call, so changing it affects the next load or save; an instance
	 * already built keeps the values it read before.
	 */
	public static boolean isNewUserSp =false;//用于区分sp
	
	/**
	 * 用户名称
	 */
	public String userName;
	
	/**
	 * 性别
	 */
	public int sex;
	
	/**
	 * 身份证号
	 */
	public String certId;
	
	/**
	 * 手机号
	 */
	public String authMobile;
	
	/**
	 * 账户id
	 */
	public String accountId;
	
	/**
	 * Stored under the key ucold with default 0; saveUserBaseInfo writes it on every call, without
	 * a null check.
	 */
	public int ucold;
	
	/**
	 * 是否是新用户
	 */
	public int isNew;
	
	/**
	 * 渠道号
	 */
	public String source;
	
	/**
	 * 简单实名化姓名
	 */
	public String name;
	
	/**
	 * 免息还款期
	 */
	public String freeDay;
	
	/**
	 * 火眼分数
	 */
	public String huoyanScore;
	
	/**
	 * 第一还款卡
	 */
	public String cardNo;
	
	/**
	 * 第二还款卡
	 */
	public String secondCardNo;
	
	/**
	 * Double-checked locking on the volatile field. initInstance runs inside the lock, on first
	 * access here or on save, so later calls of this method never reread preferences.
	 */
	public static UserBaseInfo getInstance() {
		if (instance == null) {
			synchronized (UserBaseInfo.class) {
				if (instance == null) {
					// Runs only while no instance exists; the second null check stops two threads
					// that both passed the first one from loading twice.
					initInstance(CardButlerApplication.getContext());
				}
			}
		}
		return instance;
	}
	
	/**
	 * Builds a new object and assigns it to the volatile field only after every field is read, so
	 * a reader sees either the old object or a fully filled new one; references taken earlier keep
	 * the old values.
	 */
	private static void initInstance(Context context) {
		UserBaseInfo info = new UserBaseInfo();
		info.userName = (String) SPUtils.getPreferenceByUserType(context,"userName", "",isNewUserSp);
		// The casts assume each stored value has the type of its default; a value stored as
		// another type makes the cast throw ClassCastException.
		info.sex = (int) SPUtils.getPreferenceByUserType(context,"sex", 0,isNewUserSp);
		info.certId = (String) SPUtils.getPreferenceByUserType(context,"certId", "",isNewUserSp);
		info.authMobile = (String) SPUtils.getPreferenceByUserType(context,"authMobile", "",isNewUserSp);
		info.accountId = (String) SPUtils.getPreferenceByUserType(context,"accountId", "",isNewUserSp);
		info.ucold = (int) SPUtils.getPreferenceByUserType(context,"ucold", 0,isNewUserSp);
		info.isNew = (int) SPUtils.getPreferenceByUserType(context,"isNew", 0,isNewUserSp);
		info.source = (String) SPUtils.getPreferenceByUserType(context,"source", "",isNewUserSp);
		info.name = (String) SPUtils.getPreferenceByUserType(context,"name", "",isNewUserSp);
		info.freeDay = (String) SPUtils.getPreferenceByUserType(context,"freeDay", "",isNewUserSp);
		info.huoyanScore = (String) SPUtils.getPreferenceByUserType(context,"huoyanScore", "",isNewUserSp);
		info.cardNo = (String) SPUtils.getPreferenceByUserType(context,"cardNo", "",isNewUserSp);
		info.secondCardNo = (String) SPUtils.getPreferenceByUserType(context,"secondCardNo", "",isNewUserSp);
		instance = info;
	}
 
    /**
     * Writes to preferences, then reloads the instance from them. A null string field is skipped,
     * so a partial bean keeps the earlier stored value for that key.
     */
    public static void saveUserBaseInfo(UserBaseInfoBean object) {
		Context context = CardButlerApplication.getContext();
		if (object.getUserName() != null) {
			SPUtils.putPreferenceByUserType(context, "userName", object.getUserName(),isNewUserSp);
		}
		if (object.getCertId() != null) {
			SPUtils.putPreferenceByUserType(context, "certId", object.getCertId(),isNewUserSp);
		}
		if (object.getAuthMobile() != null) {
			SPUtils.putPreferenceByUserType(context, "authMobile", object.getAuthMobile(),isNewUserSp);
		}
		if (object.getAccountId() != null) {
			SPUtils.putPreferenceByUserType(context, "accountId", object.getAccountId(),isNewUserSp);
		}
		if (object.getSource() != null) {
			SPUtils.putPreferenceByUserType(context, "source", object.getSource(),isNewUserSp);
		}
		if (object.getName() != null) {
			SPUtils.putPreferenceByUserType(context, "name", object.getName(),isNewUserSp);
		}
		if (object.getFreeDay() != null) {
			SPUtils.putPreferenceByUserType(context, "freeDay", object.getFreeDay(),isNewUserSp);
		}
		// repayAmt has no field in this class, so this value does not appear here after the
		// reload; UserOtherInfo.initInstance reads a key of the same name.
		if (object.getRepayAmt() != null) {
			SPUtils.putPreferenceByUserType(context, "repayAmt", object.getRepayAmt(),isNewUserSp);
		}
		if (object.getHuoyanScore() != null) {
			SPUtils.putPreferenceByUserType(context, "huoyanScore", object.getHuoyanScore(),isNewUserSp);
		}
		if (object.getCardNo() != null) {
			SPUtils.putPreferenceByUserType(context, "cardNo", object.getCardNo(),isNewUserSp);
		}
		if (object.getSecondCardNo() != null) {
			SPUtils.putPreferenceByUserType(context, "secondCardNo", object.getSecondCardNo(),isNewUserSp);
		}
		// These three are written on every save, so a bean that leaves them unset replaces the
		// stored values with whatever its getters return.
		SPUtils.putPreferenceByUserType(context, "sex", object.getSex(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "ucold", object.getUcold(),isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "isNew", object.getIsNew(),isNewUserSp);
		// Takes the same lock as getInstance, so this rebuild cannot interleave with a first-time
		// load.
		synchronized (UserBaseInfo.class) {
			initInstance(context);
		}
	}
	
	/**
	 * Blanks only the in-memory fields, and preferences keep their values. getInstance won't
	 * reload while the instance exists, so the stored values return only after saveUserBaseInfo.
	 * Needs getInstance to have run first, as instance is dereferenced directly.
	 */
	public static void clear() {
		instance.sex = 0;
		instance.ucold = 0;
		instance.isNew = 0;
		instance.userName = "";
		instance.certId = "";
		instance.authMobile = "";
		instance.accountId = "";
		instance.source = "";
		instance.name = "";
		instance.freeDay = "";
		instance.huoyanScore = "";
		instance.cardNo = "";
		instance.secondCardNo = "";
	}
	
}
