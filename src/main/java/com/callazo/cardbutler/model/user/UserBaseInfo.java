/*
 * Holds the logged-in user's profile and session token in a lazily created singleton whose fields
 * are read from preferences, always with true as the user-type argument to SPUtils. getInstance
 * builds and fills it once, guarded by the initialized flag. saveToken stores a new token, reports
 * login status, reloads every field and then posts the refreshed object on the default EventBus.
 * type is derived from the token, and clear resets the in-memory fields without touching storage.
 */
package com.callazo.cardbutler.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class UserBaseInfo {

    @SuppressLint("StaticFieldLeak")
    private volatile static UserBaseInfo instance = null;
    /**
     * Set to true only after initInstance has filled every field; clear leaves it true, so
     * getInstance returns the cleared object instead of reloading.
     */
    private volatile static boolean initialized = false;
    private Context context = CardButlerApplication.getContext();
    /**
     * Login state derived from token: 1 when a non-empty token is stored, -1 otherwise.
     */
    public int type;
    public String accountId;                // 账户ID
    public String authMobile;               // 认证手机号
    public String birthDay;                 // 出生日期
    public String certId;                   // 用户身份证号
    public int gradeLevel;                  // 用户等级，勋章
    public String hasNewMsg;                // 用户消息状态
    public String isBzk;                    // 是不是商城用户
    public String isLableMember;            // 是否是来往邦内部用户
    public String isLocalRealNamed;          // 是否安硕认证
    public int isNew;                       // 是不是新用户
    public String lable;                    // 用户标签
    public String loginName;                // 用户登录名
    public String mobile;                   // 用户注册手机号
    public String name;                     // 用户真实姓名
    public int sex;                         // 用户性别
    public String source;                   // 网贷用户标签

    public String token;

    public boolean isBindCard;     //是否绑卡
    public String bindCardNo;       //新代扣首绑卡卡号
    public String bindCardName;     //新代扣首绑卡姓名

    public String ucrealnamed;               // 信审生物认证字段  1为通过
    public String uuid;                       //用户首绑状态的uuid
    public int zhimaScore;                  //芝麻分

    /**
     * 获得单例 <br>
     * 使用双重锁
     *
     */
    public static UserBaseInfo getInstance() {
        // Double-checked locking. The volatile flag is set only after every field is loaded from
        // preferences, so threads taking the unlocked check never see a partly filled instance.
        if (!initialized) {
            synchronized (UserBaseInfo.class) {
                if (!initialized) {
                    instance = new UserBaseInfo();
                    initInstance(CardButlerApplication.getContext());
                    initialized = true;
                }
            }
        }
        return instance;
    }

    /**
     * 获取本地缓存数据
     */
    private static void initInstance(Context context) {
        // True only if initInstance runs before getInstance has built the object; otherwise the
        // existing instance is refilled in place, which is how saveToken refreshes it.
        if (instance == null) {
            instance = new UserBaseInfo();
        }

        instance.token = (String) SPUtils.getPreferenceByUserType(context, "token", "", true);

        // For example, a stored token "abc" gives type 1, while an empty or null token gives -1.
        // This recomputation overwrites the type that saveToken set just before reloading.
        if (instance.token == null || "".equals(instance.token)) {
            instance.type = -1;
        } else {
            instance.type = 1;
        }

        // accountId falls back to "-1" rather than empty, hasNewMsg to "N" and sex to 1; clear
        // restores these same values, so both paths agree on a logged-out state.
        instance.accountId = (String) SPUtils.getPreferenceByUserType(context, "accountId", "-1", true);
        instance.authMobile = (String) SPUtils.getPreferenceByUserType(context, "authMobile", "", true);
        instance.birthDay = (String) SPUtils.getPreferenceByUserType(context, "birthDay", "", true);
        instance.certId = (String) SPUtils.getPreferenceByUserType(context, "certId", "", true);
        instance.gradeLevel = (Integer) SPUtils.getPreferenceByUserType(context, "gradeLevel", 0, true);
        instance.hasNewMsg = (String) SPUtils.getPreferenceByUserType(context, "hasNewMsg", "N", true);
        instance.isBzk = (String) SPUtils.getPreferenceByUserType(context, "isBzk", "", true);
        instance.isLableMember = (String) SPUtils.getPreferenceByUserType(context, "isLableMember", "", true);
        instance.isLocalRealNamed = (String) SPUtils.getPreferenceByUserType(context, "isLocalRealNamed", "", true);
        instance.isNew = (Integer) SPUtils.getPreferenceByUserType(context, "isNew", 0, true);
        instance.lable = (String) SPUtils.getPreferenceByUserType(context, "lable", "", true);
        instance.loginName = (String) SPUtils.getPreferenceByUserType(context, "loginName", "", true);
        instance.mobile = (String) SPUtils.getPreferenceByUserType(context, "mobile", "", true);
        instance.name = (String) SPUtils.getPreferenceByUserType(context, "name", "", true);
        instance.sex = (Integer) SPUtils.getPreferenceByUserType(context, "sex", 1, true);
        instance.source = (String) SPUtils.getPreferenceByUserType(context, "source", "", true);

        instance.ucrealnamed = (String) SPUtils.getPreferenceByUserType(context, "ucrealnamed", "", true);
        instance.uuid = (String) SPUtils.getPreferenceByUserType(context, "uuid", "", true);

        /* 芝麻分 */
        instance.zhimaScore = (Integer) SPUtils.getPreferenceByUserType(context, "zhimaScore", 0, true);

        /* 绑定代扣卡 */
        instance.isBindCard = (Boolean) SPUtils.getPreferenceByUserType(context, "isBindCard", false, true);
        instance.bindCardNo = (String) SPUtils.getPreferenceByUserType(context, "bindCardNo", "", true);
        instance.bindCardName = (String) SPUtils.getPreferenceByUserType(context, "bindCardName", "", true);
    }

    /**
     * token 更新数据
     */
    public static void saveToken(String token) {

        // Null or empty tokens are stored as well, so an empty token replaces the previous one;
        // the branch only chooses type. The singleton must already exist because instance is
        // dereferenced directly.
        if (token == null || token.equals("")) {
            SPUtils.putPreferenceByUserType(CardButlerApplication.getContext(), "token", token, true);
            instance.type = -1;
        } else {
            SPUtils.putPreferenceByUserType(CardButlerApplication.getContext(), "token", token, true);
            instance.type = 1;
        }

        // Order matters: the token is stored before initInstance reloads, so the reload sees the
        // new value and recomputes type from it. Subscribers to the default EventBus then receive
        // the refreshed UserBaseInfo object itself.
        CommonUtils.reportLoginStatus(CardButlerApplication.context);
        initInstance(CardButlerApplication.getContext());
        EventBus.getDefault().post(instance);
    }

    /**
     * Resets the in-memory fields to initInstance's defaults without writing preferences, so a
     * later saveToken reload brings back whatever is still stored.
     */
    public static void clear() {
        instance.type = -1;
        instance.token = "";
        instance.accountId = "-1";
        instance.authMobile = "";
        instance.birthDay = "";
        instance.certId = "";
        instance.gradeLevel = 0;
        instance.hasNewMsg = "N";
        instance.isBzk = "";
        instance.isLableMember = "";
        instance.isLocalRealNamed = "";
        instance.isNew = 0;
        instance.lable = "";
        instance.loginName = "";
        instance.mobile = "";
        instance.name = "";
        instance.sex = 1;
        instance.source = "";
        instance.ucrealnamed = "";
        instance.uuid = "";
        instance.zhimaScore = 0;
        instance.isBindCard = false;
        instance.bindCardNo = "";
        instance.bindCardName = "";

    }
}
