/*
 * Keeps login data, namely the token and a login state derived from it, plus user id, points, red
 * packet count, repayment amount and SMS upload status, as one object mirrored in preferences.
 * getInstance loads it lazily, and save makes the passed object the shared one and writes most of
 * its fields. saveToken stores the token, reports login status through CommonUtils and refills the
 * object from preferences, while clear resets only memory.
 */
package com.callazo.cardbutler.model.newuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.SPUtils;

/**
 * Description:登录信息等
 */
public class UserOtherInfo {
	@SuppressLint("StaticFieldLeak")
	private static volatile UserOtherInfo instance = null;
	public static boolean isNewUserSp =false;//用于区分sp
	
	/**
	 * 1:已登录，-1未登录
	 */
	public int type;
	
	/**
	 * 用户信息标识
	 */
	public String token;
	
	
	/**
	 * 用户id
	 */
	public String uid;
	
	/**
	 * 可使用的小e豆
	 */
	public String userPoint;
	
	/**
	 * 小e豆状态
	 */
	public String userPointStatus;
	
	/**
	 * 是否实名认证
	 */
	public boolean validateOcr;
	
	/**
	 * 还款金额
	 */
	public String repayAmt;
	
	/**
	 * 用户可用红包
	 */
	public String availableRedCount;
	/**用户短信上传状态*/
	public int smsStatus;
	/**用户短信最后一次上传时间*/
    public long smsLastUpTime;
	
	public static UserOtherInfo getInstance() {
		if (instance == null) {
			// The lock is the class object of the UserOtherInfo in the model.user package, not of
			// this class.
			synchronized (com.callazo.cardbutler.model.user.UserOtherInfo.class) {
				if (instance == null) {
					initInstance(CardButlerApplication.getContext());
				}
			}
		}
		return instance;
	}
	
	private  static void initInstance(Context context) {
		UserOtherInfo instance = UserOtherInfo.instance == null ? new UserOtherInfo() : UserOtherInfo.instance;
		instance.token = (String) SPUtils.getPreferenceByUserType(context,"token", "",isNewUserSp);
		// type follows the stored token: "abc" gives 1, while a missing key reads as the default
		// "" and gives -1.
		if(instance.token!=null&&!"".equals(instance.token)){
			instance.type = 1;
		}else{
			instance.type = -1;
		}
		instance.uid = (String) SPUtils.getPreferenceByUserType(context,"uid", "",isNewUserSp);
		// Points, repayment amount and red packet count default to "0" rather than "", unlike uid.
		instance.userPoint = (String) SPUtils.getPreferenceByUserType(context,"userPoint", "0",isNewUserSp);
		instance.userPointStatus = (String) SPUtils.getPreferenceByUserType(context,"userPointStatus", "0",isNewUserSp);
		instance.validateOcr = (boolean) SPUtils.getPreferenceByUserType(context,"validateOcr", false,isNewUserSp);
		instance.repayAmt = (String) SPUtils.getPreferenceByUserType(context,"repayAmt", "0",isNewUserSp);
		instance.availableRedCount = (String) SPUtils.getPreferenceByUserType(context,"availableRedCount", "0",isNewUserSp);
		instance.smsStatus = (int) SPUtils.getPreferenceByUserType(context,"smsStatus", 0,isNewUserSp);
		// The 0L default matches the unboxing cast to long; a value stored as another type would
		// make the cast throw ClassCastException.
		instance.smsLastUpTime = (long) SPUtils.getPreferenceByUserType(context,"smsLastUpTime", 0L,isNewUserSp);
		UserOtherInfo.instance = instance;
	}

    /**
     * The passed object becomes the shared instance itself, so later changes the caller makes to
     * it show through getInstance. token and type are not written, and null string fields are
     * skipped, keeping their stored values.
     */
    public static void save(UserOtherInfo object){
		Context context = CardButlerApplication.getContext();
		instance = object;
		if (instance.uid != null) {
			SPUtils.putPreferenceByUserType(context, "uid", instance.uid,isNewUserSp);
		}
		if (instance.userPoint != null) {
			SPUtils.putPreferenceByUserType(context, "userPoint", instance.userPoint,isNewUserSp);
		}
		if (instance.availableRedCount != null) {
			SPUtils.putPreferenceByUserType(context, "availableRedCount", instance.availableRedCount,isNewUserSp);
		}
		if (instance.repayAmt != null) {
			SPUtils.putPreferenceByUserType(context, "repayAmt", instance.repayAmt,isNewUserSp);
		}
		SPUtils.putPreferenceByUserType(context, "userPointStatus", instance.userPointStatus,isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "validateOcr", instance.validateOcr,isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "smsStatus", instance.smsStatus,isNewUserSp);
		SPUtils.putPreferenceByUserType(context, "smsLastUpTime", instance.smsLastUpTime,isNewUserSp);
	}

	
	/**
	 * Resets memory only. Stored values, the token included, stay and come back on saveToken's
	 * reload or on the first load in a new process. Needs an existing instance.
	 */
	public static void clear() {
		instance.type = -1;
		instance.token = "";
		instance.uid = "";
		instance.repayAmt = "0";
		instance.userPoint = "0";
		instance.userPointStatus = "0";  
		instance.validateOcr = false;
		instance.availableRedCount = "0";
		instance.smsStatus = 0;
		instance.smsLastUpTime = 0;
	}

    /**
     * Both branches store the token; they differ only in the type set before reportLoginStatus
     * runs. initInstance then recomputes type from the stored token and refills the same object.
     * Needs an existing instance, as instance.type is set directly.
     */
    public static void saveToken(String token) {
        if (token != null && !token.equals("")) {
            SPUtils.putPreferenceByUserType(CardButlerApplication.getContext(), "token", token, UserOtherInfo.isNewUserSp);
            instance.type = 1;
        } else {
            SPUtils.putPreferenceByUserType(CardButlerApplication.getContext(), "token", token, UserOtherInfo.isNewUserSp);
            instance.type = -1;
        }
        CommonUtils.reportLoginStatus(CardButlerApplication.context);
        initInstance(CardButlerApplication.getContext());
    }

}
