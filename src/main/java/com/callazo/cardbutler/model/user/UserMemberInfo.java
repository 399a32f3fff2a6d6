/*
 * Keeps the user's member card data (levels, status, score, end time) as a process-wide singleton
 * mirrored in preferences read through SPUtils.getPreferenceByUserType. getInstance creates it
 * once and fills it from SPUtils only if UserBaseInfo reports a login. updateStorage writes a
 * MemberCardLevelInfoBean to preferences and then rereads everything through initInstance, so
 * memory follows storage. clear resets memory alone.
 */
package com.callazo.cardbutler.model.user;

import android.annotation.SuppressLint;
import android.content.Context;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.model.bean.MemberCardLevelInfoBean;
import com.callazo.cardbutler.utils.SPUtils;

/**
 * Description: 用户会员信息模型
 */
@SuppressLint("StaticFieldLeak")
public class UserMemberInfo {

    @SuppressLint("StaticFieldLeak")
    private static volatile UserMemberInfo instance = null;

    /**
     * Set only after the instance has been created and its fields loaded.
     */
    private static volatile boolean loaded = false;

    /**
     * The loaded flag, not instance, decides whether to take the lock. The first caller builds the
     * instance, loads stored values only when UserBaseInfo.type is 1, and then sets loaded, so
     * later calls return without locking. If the user is not logged in at that moment, the fields
     * keep Java defaults (0 and null, so cardLevelCode is 0 rather than CARD_LEVEL_CODE_NORMAL).
     * Because loaded stays true, a later login does not reload them through this method.
     */
    public static UserMemberInfo getInstance() {
        if (!loaded) {
            synchronized (UserMemberInfo.class) {
                if (instance == null) {
                    instance = new UserMemberInfo();
                    Context context = CardButlerApplication.getContext();
                    if(UserBaseInfo.getInstance().type == 1){
                        initInstance(context);
                    }
                }
                loaded = true;
            }
        }
        return instance;
    }

    /**
     * Application context taken at construction and used by updateStorage for its writes.
     */
    private Context context;
    public int id;
    public int customerId;
    public int score;
    public int rainbowLevelCode;
    public String rainbowLevelName;
    public int cardLevelCode;
    public String cardLevelName;
    public int cardStatus;
    public String cardStatusDes;
    public long endTime;
    public String rem;
    public String memberSwitch;

    public UserMemberInfo() {
        this.context = CardButlerApplication.getContext();
    }

    /**
     * 初始化还原单例
     */
    private static void  initInstance(Context context) {
        if (instance == null) {
            instance = new UserMemberInfo();
        }
        instance.id = (int) SPUtils.getPreferenceByUserType(context, UserConstant.ID, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.customerId = (int) SPUtils.getPreferenceByUserType(context, UserConstant.CUSTOMER_ID, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.score = (int) SPUtils.getPreferenceByUserType(context, UserConstant.SCORE, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.rainbowLevelCode = (int) SPUtils.getPreferenceByUserType(context, UserConstant.RAINBOW_LEVEL_CODE, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.rainbowLevelName = (String) SPUtils.getPreferenceByUserType(context, UserConstant.RAINBOW_LEVEL_NAME, UserConstant.DEFAULT_EMPTY, true);
        instance.cardLevelCode = (int) SPUtils.getPreferenceByUserType(context, UserConstant.CARD_LEVEL_CODE, UserConstant.CARD_LEVEL_CODE_NORMAL, true);
        instance.cardLevelName = (String) SPUtils.getPreferenceByUserType(context, UserConstant.CARD_LEVEL_NAME, UserConstant.DEFAULT_EMPTY, true);
        instance.cardStatus = (int) SPUtils.getPreferenceByUserType(context, UserConstant.MEMEBER_CARD_STATUS, UserConstant.DEFAULT_EMPTY_VALUE, true);
        instance.cardStatusDes = (String) SPUtils.getPreferenceByUserType(context, UserConstant.CARD_STATUS_DES, UserConstant.DEFAULT_EMPTY, true);
        instance.endTime = (long) SPUtils.getPreferenceByUserType(context, UserConstant.END_TIME, UserConstant.DEFAULT_EMPTY_LONG_VALUE, true);
        instance.rem = (String) SPUtils.getPreferenceByUserType(context, UserConstant.REM, UserConstant.DEFAULT_EMPTY, true);
        instance.memberSwitch = (String) SPUtils.getPreferenceByUserType(context, UserConstant.MEMBER_SWITCH, UserConstant.MEMBER_SWITCH_CLOSE, true);
    }

    /**
     * 接口设置更新本地单例
     */
    private void updateStorage(MemberCardLevelInfoBean data) {
        SPUtils.putPreferenceByUserType(context, UserConstant.ID, data.getId(), true);
        SPUtils.putPreferenceByUserType(context, UserConstant.CUSTOMER_ID, data.getCustomerId(), true);

        SPUtils.putPreferenceByUserType(context, UserConstant.SCORE, data.getScore(), true);
        SPUtils.putPreferenceByUserType(context, UserConstant.RAINBOW_LEVEL_CODE, data.getRainbowLevelCode(), true);
        SPUtils.putPreferenceByUserType(context, UserConstant.CARD_LEVEL_CODE, data.getCardLevelCode(), true);
        SPUtils.putPreferenceByUserType(context, UserConstant.MEMEBER_CARD_STATUS, data.getCardStatus(), true);
        SPUtils.putPreferenceByUserType(context, UserConstant.END_TIME, data.getEndTime(), true);

        if (data.getRainbowLevelName() != null)
            SPUtils.putPreferenceByUserType(context, UserConstant.RAINBOW_LEVEL_NAME, data.getRainbowLevelName(), true);

        if (data.getCardLevelName() != null)
            SPUtils.putPreferenceByUserType(context, UserConstant.CARD_LEVEL_NAME, data.getCardLevelName(), true);

        if (data.getCardStatusDes() != null)
            SPUtils.putPreferenceByUserType(context, UserConstant.CARD_STATUS_DES, data.getCardStatusDes(), true);

        if (data.getRem() != null)
            SPUtils.putPreferenceByUserType(context, UserConstant.REM, data.getRem(), true);

        if (data.getMemberSwitch() != null)
            SPUtils.putPreferenceByUserType(context, UserConstant.MEMBER_SWITCH, data.getMemberSwitch(), true);

        // Rereading from storage is what updates the singleton; without this step the in-memory
        // fields would keep their old values.
        initInstance(context);
    }

    /**
     * Resets memory to the initInstance defaults without touching preferences. The instance must
     * already exist, so call getInstance first. loaded is left true, so getInstance keeps
     * returning these cleared values.
     */
    public static void clear() {
        instance.id = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.customerId = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.score = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.rainbowLevelCode = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.rainbowLevelName = UserConstant.DEFAULT_EMPTY;
        instance.cardLevelCode = UserConstant.CARD_LEVEL_CODE_NORMAL;
        instance.cardLevelName = UserConstant.DEFAULT_EMPTY;
        instance.cardStatus = UserConstant.DEFAULT_EMPTY_VALUE;
        instance.cardStatusDes = UserConstant.DEFAULT_EMPTY;
        instance.endTime = UserConstant.DEFAULT_EMPTY_LONG_VALUE;
        instance.rem = UserConstant.DEFAULT_EMPTY;
        instance.memberSwitch = UserConstant.MEMBER_SWITCH_CLOSE;
    }
}
