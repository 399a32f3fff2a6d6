/*
 * Caches the user's card, quota and loan figures in a lazily created singleton backed by
 * preferences, always read and written with true as the user-type argument. getInstance loads it
 * once under a class lock. updateStorage copies a CardInfo.DataBean into storage and then calls
 * initInstance, which refills the existing object in place so holders of the singleton see the new
 * values. clear resets only the in-memory fields to the same defaults initInstance uses. Status
 * flags are held as ints, while amounts and dates are kept as strings.
 */
package com.callazo.cardbutler.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.bean.CardInfo;
import com.callazo.cardbutler.utils.SPUtils;

public class UserCardInfo {
    @SuppressLint("StaticFieldLeak")
    private volatile static UserCardInfo instance = null;
    /**
     * Taken when an object is constructed and used by updateStorage for its writes and its final
     * reload.
     */
    private Context context = CardButlerApplication.getContext();
    public String allExists;    // 是否有卡:0:无卡;1:已开卡
    public String cardName;         // 微和卡卡主名称
    public String cardNo;           // 微和卡卡号
    public String cardQuota;        // 微和卡卡额度
    public int cardStatus;          // 微和卡状态
    public int cardType;            // 微和卡卡种
    public String freeDay;          // 微和卡免息天数
    public int freezeStatus;        // 微和卡冻结状态
    public int hasPwd;              // 微和卡是否设置支付密码
    public int isCustomerInfoExists;    // 微和卡客户信息是否填写
    public int isLaunchBangShengDecisionFlow;   // 微和卡是否可以发起邦盛决策流
    public int isTrisomicUser;      // 是否微和用户
    public int leastAmt;            // 微和卡现金提现最小额度
    public String loanAmt;          // 微和卡借项最大额度
    public String loanAmtCash;      // 微和卡借款最大额度-现金提现
    public String loanAmtPrimitive; // 微和卡借款最大额度-原始申请额度，未替借扫借反减
    public String loanAmtReplace;   // 微和卡借款最大额度-代偿
    public String loanAmtSc;        // 微和卡借款最大额度-实时放款
    public String loanAmtSweepPay;  // 微和卡借款最大额度-扫码支付
    public int loanStatus;          // 微和卡借款状态
    public int quotaAppStatus;      // 是否进入网贷
    public int quotaStatus;         // 微和卡授信状态
    public String refused;          // 微和卡拒绝状态
    public String repayAmt;         // 微和卡可还款额度
    public String ofoguide;         // ofo引导金额
    public String openDate;         // 开卡日期
    public String name;             // 卡名

    /**
     * 获得单例 <br>
     * 使用双重锁
     *
     */
    public static UserCardInfo getInstance() {
        // Double-checked locking on the volatile field: the inner test stops a second thread from
        // loading again, and initInstance assigns the field only after every value is read.
        if (instance == null) {
            synchronized (UserCardInfo.class) {
                if (instance == null) {
                    initInstance(CardButlerApplication.getContext());
                }
            }
        }
        return instance;
    }

    private static void initInstance(Context context) {

        // Loads into a local reference; a new object is published only once every field is set.
        UserCardInfo instance = UserCardInfo.instance != null ? UserCardInfo.instance : new UserCardInfo();

        // Each cast assumes the stored value has the type of the default given, so an int stored
        // under one of these String keys would throw ClassCastException.
        instance.allExists = (String) SPUtils.getPreferenceByUserType(context, "allExists", "0", true);
        instance.cardName = (String) SPUtils.getPreferenceByUserType(context, "cardName", "", true);
        // A masked card number string is the fallback when no card number is stored, and clear
        // restores that same string.
        instance.cardNo = (String) SPUtils.getPreferenceByUserType(context, "cardNo", "**** **** **** 8888", true);
        instance.cardQuota = (String) SPUtils.getPreferenceByUserType(context, "cardQuota", "0", true);
        instance.cardStatus = (Integer) SPUtils.getPreferenceByUserType(context, "cardStatus", 0, true);
        instance.cardType = (Integer) SPUtils.getPreferenceByUserType(context, "cardType", 0, true);
        instance.freeDay = (String) SPUtils.getPreferenceByUserType(context, "freeDay", "", true);
        instance.freezeStatus = (Integer) SPUtils.getPreferenceByUserType(context, "freezeStatus", 0, true);
        instance.hasPwd = (Integer) SPUtils.getPreferenceByUserType(context, "hasPwd", 0, true);
        instance.isCustomerInfoExists = (Integer) SPUtils.getPreferenceByUserType(context, "isCustomerInfoExists", 0, true);
        instance.isLaunchBangShengDecisionFlow = (Integer) SPUtils.getPreferenceByUserType(context, "isLaunchBangShengDecisionFlow", 0, true);
        instance.isTrisomicUser = (Integer) SPUtils.getPreferenceByUserType(context, "isTrisomicUser", 0, true);
        instance.leastAmt = (Integer) SPUtils.getPreferenceByUserType(context, "leastAmt", 0, true);
        // loanAmt falls back to "0.00" while the other loan amounts fall back to "0"; clear uses
        // the same pair of values.
        instance.loanAmt = (String) SPUtils.getPreferenceByUserType(context, "loanAmt", "0.00", true);
        instance.loanAmtCash = (String) SPUtils.getPreferenceByUserType(context, "loanAmtCash", "0", true);
        instance.loanAmtPrimitive = (String) SPUtils.getPreferenceByUserType(context, "loanAmtPrimitive", "0", true);
        instance.loanAmtReplace = (String) SPUtils.getPreferenceByUserType(context, "loanAmtReplace", "0", true);
        instance.loanAmtSc = (String) SPUtils.getPreferenceByUserType(context, "loanAmtSc", "0", true);
        instance.loanAmtSweepPay = (String) SPUtils.getPreferenceByUserType(context, "loanAmtSweepPay", "0", true);
        instance.loanStatus = (Integer) SPUtils.getPreferenceByUserType(context, "loanStatus", 0, true);
        // The name field is stored under the key cardShowName rather than name, and updateStorage
        // writes that same key.
        instance.name = (String) SPUtils.getPreferenceByUserType(context, "cardShowName", "", true);
        instance.ofoguide = (String) SPUtils.getPreferenceByUserType(context, "ofoguide", "0", true);
        instance.openDate = (String) SPUtils.getPreferenceByUserType(context, "openDate", "0", true);
        instance.quotaAppStatus = (Integer) SPUtils.getPreferenceByUserType(context, "quotaAppStatus", 0, true);
        instance.quotaStatus = (Integer) SPUtils.getPreferenceByUserType(context, "quotaStatus", 0, true);
        instance.refused = (String) SPUtils.getPreferenceByUserType(context, "refused", "N", true);
        instance.repayAmt = (String) SPUtils.getPreferenceByUserType(context, "repayAmt", "0", true);
        UserCardInfo.instance = instance;
    }

    /**
     * Persists a card bean and then reloads the singleton. cardInfo must be non-null, and the
     * object's context must be set, since every write and the reload use it.
     */
    private void updateStorage(CardInfo.DataBean cardInfo) {

        // These values are written without a null check, so each bean always overwrites the stored
        // status values.
        SPUtils.putPreferenceByUserType(context, "cardStatus", cardInfo.getCardStatus(), true);
        SPUtils.putPreferenceByUserType(context, "cardType", cardInfo.getCardType(), true);
        SPUtils.putPreferenceByUserType(context, "freezeStatus", cardInfo.getFreezeStatus(), true);
        SPUtils.putPreferenceByUserType(context, "hasPwd", cardInfo.getHasPwd(), true);
        SPUtils.putPreferenceByUserType(context, "isCustomerInfoExists", cardInfo.getIsCustomerInfoExists(), true);
        SPUtils.putPreferenceByUserType(context, "isLaunchBangShengDecisionFlow", cardInfo.getIsLaunchBangShengDecisionFlow(), true);
        SPUtils.putPreferenceByUserType(context, "isTrisomicUser", cardInfo.getIsTrisomicUser(), true);
        SPUtils.putPreferenceByUserType(context, "leastAmt", cardInfo.getLeastAmt(), true);
        SPUtils.putPreferenceByUserType(context, "loanStatus", cardInfo.getLoanStatus(), true);
        SPUtils.putPreferenceByUserType(context, "quotaAppStatus", cardInfo.getQuotaAppStatus(), true);
        SPUtils.putPreferenceByUserType(context, "quotaStatus", cardInfo.getQuotaStatus(), true);

        // String values are written only when non-null, so a partial bean keeps the previously
        // stored value for each missing field. For example, a bean whose cardNo is null leaves the
        // stored card number unchanged after the reload.
        if (cardInfo.getAllExists() != null)
            SPUtils.putPreferenceByUserType(context, "allExists", cardInfo.getAllExists(), true);
        if (cardInfo.getCardName() != null)
            SPUtils.putPreferenceByUserType(context, "cardName", cardInfo.getCardName(), true);
        if (cardInfo.getCardNo() != null)
            SPUtils.putPreferenceByUserType(context, "cardNo", cardInfo.getCardNo(), true);
        if (cardInfo.getCardQuota() != null)
            SPUtils.putPreferenceByUserType(context, "cardQuota", cardInfo.getCardQuota(), true);
        if (cardInfo.getFreeDay() != null)
            SPUtils.putPreferenceByUserType(context, "freeDay", cardInfo.getFreeDay(), true);

        if (cardInfo.getLoanAmt() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmt", cardInfo.getLoanAmt(), true);
        if (cardInfo.getLoanAmtCash() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmtCash", cardInfo.getLoanAmtCash(), true);
        if (cardInfo.getLoanAmtPrimitive() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmtPrimitive", cardInfo.getLoanAmtPrimitive(), true);
        if (cardInfo.getLoanAmtReplace() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmtReplace", cardInfo.getLoanAmtReplace(), true);
        if (cardInfo.getLoanAmtSc() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmtSc", cardInfo.getLoanAmtSc(), true);
        if (cardInfo.getLoanAmtSweepPay() != null)
            SPUtils.putPreferenceByUserType(context, "loanAmtSweepPay", cardInfo.getLoanAmtSweepPay(), true);

        if (cardInfo.getName() != null)
            SPUtils.putPreferenceByUserType(context, "cardShowName", cardInfo.getName(), true);
        if (cardInfo.getOfoguide() != null)
            SPUtils.putPreferenceByUserType(context, "ofoguide", cardInfo.getOfoguide(), true);
        if (cardInfo.getOpenDate() != null)
            SPUtils.putPreferenceByUserType(context, "openDate", cardInfo.getOpenDate(), true);
        if (cardInfo.getRefused() != null)
            SPUtils.putPreferenceByUserType(context, "refused", cardInfo.getRefused(), true);
        if (cardInfo.getRepayAmt() != null)
            SPUtils.putPreferenceByUserType(context, "repayAmt", cardInfo.getRepayAmt(), true);
        // Reloading last lets the singleton pick up the values just written. When instance is
        // already set, initInstance refills that same object instead of replacing it.
        initInstance(context);
    }

    /**
     * Resets in-memory values only; preferences keep the old card data, so the next updateStorage
     * reload or a fresh load in a new process brings it back unless it is overwritten. The
     * singleton must already exist because instance is dereferenced directly.
     */
    public static void clear() {
        instance.allExists = "0";
        instance.cardName = "";
        instance.cardNo = "**** **** **** 8888";
        instance.cardQuota = "0";
        instance.cardStatus = 0;
        instance.cardType = 0;
        instance.freeDay = "";
        instance.freezeStatus = 0;
        instance.hasPwd = 0;
        instance.isCustomerInfoExists = 0;
        instance.isLaunchBangShengDecisionFlow = 0;
        instance.isTrisomicUser = 0;
        instance.leastAmt = 0;
        instance.loanAmt = "0.00";
        instance.loanAmtCash = "0";
        instance.loanAmtPrimitive = "0";
        instance.loanAmtReplace = "0";
        instance.loanAmtSc = "0";
        instance.loanAmtSweepPay = "0";
        instance.loanStatus = 0;
        instance.name = "";
        instance.ofoguide = "0";
        instance.openDate = "0";
        instance.quotaAppStatus = 0;
        instance.quotaStatus = 0;
        instance.refused = "N";
        instance.repayAmt = "0";
    }
}
