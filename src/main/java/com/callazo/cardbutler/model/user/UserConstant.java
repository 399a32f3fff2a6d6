/*
 * Holds the shared constants of the user model: String keys under which user fields are stored
 * through SPUtils, the int and String values those fields take, and the defaults used when nothing
 * is stored. UserMemberInfo and UserOtherInfo pass these keys and defaults to
 * SPUtils.getPreferenceByUserType and putPreferenceByUserType. UserDecide compares the loaded
 * fields with the value constants. A key's text is what links a written value to a later read, so
 * changing that text means values saved under the old text are no longer read back.
 */
package com.callazo.cardbutler.model.user;

/**
 * Has only static final fields, so it carries no instance state and nothing needs an instance of
 * it.
 */
public class UserConstant {
    /**
     * 女性
     */
    public static final int WOMEN_USER = 0;
    /**
     * 男性
     */
    public static final int MEN_USER = 1;
    /**
     * 默认性别
     */
    public static final int FORMAT_USER = MEN_USER;//MEN_USER(男)/WOMEN_USER(女)

    /**
     * 新老用户
     */
    public static final int USER_NEW = 0;
    /**
     * Pairs with USER_NEW; UserDecide.isOldUser compares against DEFAULT_YES instead, which has
     * the same value 1.
     */
    public static final int USER_OLD = 1;

    /**
     * 用户状态
     */
    public static final int DEFAULT_USER = -1;
    /**
     * Key for the password flag, whose values are HAS_PWD_NO (0) and HAS_PWD_YES (1) below.
     */
    public static final String HAS_PWD = "hasPwd";
    /**
     * 没有密码
     */
    public static final int HAS_PWD_NO = 0;
    /**
     * 有密码
     */
    public static final int HAS_PWD_YES = 1;
    /**
     * 没有激活
     */
    public static final int ACTIVE_STATUS_NO = 0;
    /**
     * 已经激活
     */
    public static final int ACTIVE_STATUS_YES = 1;
    /**
     * 没有设置
     */
    public static final int IS_CUSTOMERINFO_EXISTS_NO = 0;
    /**
     * 已经设置
     */
    public static final int IS_CUSTOMERINFO_EXISTS_YES = 1;
    /**
     * 没有新消息
     */
    public static final String HAS_NEW_MESSAGE_NO = "N";
    /**
     * 有新消息
     */
    public static final String HAS_NEW_MESSAGE_YES = "Y";
    /**
     * 默认用户
     */
    public static final String DEFAULT_ACCOUNT_ID = "-1";

    /**
     * UserOtherInfo reads this key with REFUSED_NO ("N") as its default, and its clear resets the
     * field to the same value.
     */
    public static final String USER_POINT_STATUS = "userPointStatus";

    /**
     * 未生效
     */
    public static final int AUTHORIZE_NO = 0;
    /**
     * 已生效
     */
    public static final int AUTHORIZE_YES = 1;
    /**
     * 正处于生效中
     */
    public static final int AUTHORIZE_DOING = 2;

    /**
     * 当前额度
     */
    public static final String LOAN_AMT = "loanAmt";
    /**
     * 提现额度
     */
    public static final String LOAN_AMT_CASH = "loanAmtCash";
    /**
     * 扫卡额度
     */
    public static final String LOAN_AMT_SWEEP_PAY = "loanAmtSweepPay";
    /**
     * 闪驴额度
     */
    public static final String LOAN_AMT_SC = "loanAmtSc";
    /**
     * 最有利额度
     */
    public static final String LOAN_AMT_PRIMITIVE = "loanAmtPrimitive";
    /**
     * 资产转让额度
     */
    public static final String LOAN_AMT_REPLACE = "loanAmtReplace";
    /**
     * 最低额度
     */
    public static final String LEAST_AMT = "leastAmt";

    /**
     * 信用分
     */
    public static final String HUOYAN_SCORE = "huoyanScore";

    /**
     * 红包个数
     */
    public static final String AVAILABLE_RED_COUNT = "availableRedCount";
    /**
     * 待还款金额
     */
    public static final String REPAYAMT = "repayAmt";
    /**
     * Has the same text as REPAYAMT, so either constant reaches one stored entry; UserOtherInfo
     * reads and writes the repay amount through this one, with DEFAULT_EMPTY_LOAN as the default.
     */
    public static final String REPAY_AMT = "repayAmt";

    /**
     * 是否注册时认证手机号成功 0/1
     */
    public static final String AUTH_VERIFY = "authVerify";
    /**
     * Values of the AUTH_VERIFY entry. UserOtherInfo loads it with DEFAULT_EMPTY_VALUE (0, equal
     * to AUTH_VERIFY_NO) when it is absent. UserDecide.isAuth is true only for DEFAULT_YES, which
     * equals AUTH_VERIFY_YES.
     */
    public static final int AUTH_VERIFY_NO = 0;
    public static final int AUTH_VERIFY_YES = 1;
    public static final String AUTH_MOBILE = "authMobile";
    /**
     * 身份证号
     */
    public static final String CERT_ID = "certId";
    /**
     * 用户姓名
     */
    public static final String USERNAME = "userName";
    /**
     * A separate key from QUOTA_APP_STATUS; the QUOTA_APP_STATUS_ constants below are named for
     * the key after this one.
     */
    public static final String QUOTA_STATUS = "quotaStatus";
    /**
     * 额度审核状态
     */
    public static final String QUOTA_APP_STATUS = "quotaAppStatus";
    /**
     * 等待确认
     */
    public static final int QUOTA_APP_STATUS_START = 0;
    /**
     * 预定额度
     */
    public static final int QUOTA_APP_STATUS_SURE = 1;
    /**
     * 初审中
     */
    public static final int QUOTA_APP_STATUS_TIMER = 2;
    /**
     * 人工审核中
     */
    public static final int QUOTA_APP_STATUS_REVIEW = 3;
    /**
     * 审核退回
     */
    public static final int QUOTA_APP_STATUS_RETURN = 4;
    /**
     * 审核通过
     */
    public static final int QUOTA_APP_STATUS_THROUGH = 5;
    /**
     * 拒绝
     */
    public static final int QUOTA_APP_STATUS_REFUSE = 6;
    /**
     * 出错
     */
    public static final int QUOTA_APP_STATUS_ERROR = 7;
    /**
     * 审核异常未回调
     */
    public static final String AUDIT_APP_STATUS = "auditAppStatus";
    /**
     * 审核退回
     */
    public static final int AUDIT_APP_STATUS_RETURN = 4;
    /**
     * 审核异常未回调-默认值
     */
    public static final int AUDIT_APP_STATUS_DEFAULT = 0;

    //[BangSheng]-----------------------------------------
    /**
     * 是否拒绝过 Y拒绝 N未拒
     */
    public static final String REFUSED = "refused";
    /**
     * Values of the REFUSED entry; REFUSED_NO is also reused as the default of the userPointStatus
     * field in UserOtherInfo.
     */
    public static final String REFUSED_YES = "Y";
    public static final String REFUSED_NO = "N";
    /**
     * Key with the int values IS_NEW_YES (1) and IS_NEW_NO (0).
     */
    public static final String IS_NEW = "isNew";
    public static final int IS_NEW_YES = 1;
    public static final int IS_NEW_NO = 0;
    public static final String IS_PZSC_LABLE = "isPzscLable";
    /**
     * Int values for the IS_LAUNCHBANGSHENG_DECISION_FLOW key declared just below, matching the
     * 1/0 in its comment.
     */
    public static final int IS_LAUNCHBANGSHENG_DECISION_FLOW_YES = 1;
    public static final int IS_LAUNCHBANGSHENG_DECISION_FLOW_NO = 0;
    /**
     * 是否启动BangSheng决策流，1:YES,0:NO
     */
    public static final String IS_LAUNCHBANGSHENG_DECISION_FLOW = "isLaunchBangShengDecisionFlow";
    /**
     * 是否无法对接运营商，1:YES,0:NO
     */
    public static final String IS_OPERATOR_OVER = "isOperatorOver";
    /**
     * 是否无法对接地理位置，1:YES,0:NO
     */
    public static final String IS_POSITION_OVER = "isPositionOver";
    /**
     * 是否无法对接芝麻，1:YES,0:NO
     */
    public static final String IS_ZHIMA_OVER = "isZhimaOver";


    //[丁当]-----------------------------------------
    /**
     * 丁当借款状态
     */
    public static final String LOAN_STATUS = "loanStatus";
    /**
     * Keys named for the call and contact status; UserDecide.isCallAuthorize and
     * isContractAuthorize compare the matching UserStatusInfo fields with AUTHORIZE_NO.
     */
    public static final String CALL_STATUS = "callStatus";
    public static final String CONTACT_STATUS = "contactStatus";


    public static final int DINGDANG = 11;
    public static final int XIAOCHAODAI = 13;


    public static final String SUPR_STEP = "suprStep";
    /**
     * CARD_STATUS_YES (1) pairs with CARD_STATUS_NO (0), which is declared further down next to
     * MEMEBER_CARD_STATUS.
     */
    public static final int CARD_STATUS_YES = 1;
    public static final String CREDIT_STATUS = "creditStatus";
    public static final String ACTIVE_STATUS = "activeStatus";
    public static final String CARD_STATUS = "cardStatus";
    public static final String CUSTOMER_ID = "customerId";


    //[SharedPreferences的key值]-----------------------------------------
    public static final String UUID = "uuid";
    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    /**
     * UserMemberInfo stores its id field under this key, as an int that defaults to
     * DEFAULT_EMPTY_VALUE.
     */
    public static final String ID = "id";
    /**
     * A display string in card-number form, not a preference key like the constants around it.
     */
    public static final String CARD_NO_DEFAULT = "**** **** **** 8888";
    public static final String CARD_NO = "cardNo";
    public static final String CARD_QUOTA = "cardQuota";
    /**
     * Key whose values GRADE_LEVEL_COMMON (0) and GRADE_LEVEL_EXCELLENT (1) are declared at the
     * end of the class.
     */
    public static final String GRADE_LEVEL = "gradeLevel";
    /**
     * 是否生活卡邀请得积分成功
     */
    public static final String SMS_STATUS = "smsStatus";
    /**
     * Value of SMS_STATUS for success; UserOtherInfo loads smsStatus with a default of 0 when
     * nothing is stored.
     */
    public static final int SMS_STATUS_SUCCESS = 1;
    /**
     * Holds a long, which UserOtherInfo reads with DEFAULT_EMPTY_LONG_VALUE so that the default
     * matches the (long) cast applied to the result.
     */
    public static final String SMS_LAST_UPTIME = "smsLastUpTime";
    /**
     * 用户状态
     */
    public static final String MODE_STATUS = "modeStatus";
    /**
     * 是否是老用户
     */
    public static final String IS_OLD_USER = "isOldUser";

    /**
     * 免息天数
     */
    public static final String FREE_DAY = "freeDay";
    /**
     * 会员等级编码
     */
    public static final String MEMBERLEVELCODE = "memberLevelCode";
    /**
     * 会员状态
     */
    public static final String MEMBERSTATUS = "memberStatus";
    /**
     * 是否灰度测试
     */
    public static final String GRAY = "gray";
    /**
     * 是 灰度测试
     */
    public static final String GRAY_YES = "T";
    /**
     * 不是 灰度测试
     */
    public static final String GRAY_NO = "F";
    /**
     * 是否标签会员
     */
    public static final String IS_LABLE_MEMBER = "isLableMember";
    /**
     * The String values "Y" and "N" of IS_LABLE_MEMBER, unlike int 1/0 flags such as
     * FREEZE_STATUS.
     */
    public static final String IS_LABLE_MEMBER_YES = "Y";
    public static final String IS_LABLE_MEMBER_NO = "N";
    /**
     * 会员身份证姓名
     */
    public static final String BIND_CARD_NAME = "bindCardName";
    public static final String BIND_CARD_NO = "bindCardNo";
    /**
     * 是否有未读消息
     */
    public static final String HAS_NEW_MSG = "hasNewMsg";
    /**
     * 是否已经绑定银行卡
     */
    public static final String IS_BIND_CARD = "isBindCard";
    /**
     * 是否只有银行卡一种认证
     */
    public static final String IS_TRISOMIC_USER = "isTrisomicUser";
    /**
     * 会员姓名
     */
    public static final String NAME = "name";
    /**
     * 是否UC实名用户
     */
    public static final String UC_REALNAMED = "ucrealnamed";
    public static final String UCOLD = "ucold";
    /**
     * 是否本地认证 BangSheng使用
     */
    public static final String IS_LOCAL_REALNAMED = "isLocalRealNamed";
    /**
     * 借款卡类型
     */
    public static final String CARD_TYPE = "cardType";
    /**
     * 身份证姓名
     */
    public static final String CARD_NAME = "cardName";
    /**
     * 是否备注了弹窗标签
     */
    public static final String IS_BZK = "isBzk";
    /**
     * Key with the int values FREEZE_STATUS_NO (0) and FREEZE_STATUS_YES (1).
     */
    public static final String FREEZE_STATUS = "freezeStatus";
    public static final int FREEZE_STATUS_NO = 0;
    public static final int FREEZE_STATUS_YES = 1;

    /**
     * 备注了
     */
    public static final String LABLE = "lable";

    /**
     * ofo价格引导
     */
    public static final String OFO_GUIDE = "ofoguide";
    /**
     * 新客是否已申请过备用卡
     */
    public static final String IS_BS_APPLY = "isBSApply";
    /**
     * 新客是否已进行过备用卡流程
     */
    public static final String IS_APTITUDE = "isAptitude";

    /**
     * 处理流程
     */
    public static final String PROCESS_FLAG = "processFlag";

    /**
     * UserMemberInfo stores cardStatus under this key and not under CARD_STATUS ("cardStatus"), so
     * the two are separate stored entries. The spelling is part of the stored key and must stay as
     * it is for old values to be read.
     */
    public static final String MEMEBER_CARD_STATUS = "memberCardStatus";

    /**
     * 会员未入账
     */
    public static final int CARD_STATUS_NO = 0;

    /**
     * 当前会员等级编码
     */
    public static final String CARD_LEVEL_CODE = "cardLevelCode";
    /**
     * 当前会员等级名称
     */
    public static final String CARD_LEVEL_NAME = "cardLevelName";
    /**
     * Keys for the rainbow level pair loaded by UserMemberInfo: the code as an int with default 0
     * and the name as a String with default DEFAULT_EMPTY.
     */
    public static final String RAINBOW_LEVEL_CODE = "rainbowLevelCode";
    public static final String RAINBOW_LEVEL_NAME = "rainbowLevelName";
    /**
     * 卡片展示名称
     */
    public static final String CARD_SHOW_NAME = "cardShowName";
    /**
     * 卡片状态描述
     */
    public static final String CARD_STATUS_DES = "cardStatusDes";
    /**
     * UserMemberInfo stores endTime under this key as a long.
     */
    public static final String END_TIME = "endTime";

    /**
     * 账号id
     */
    public static final String ACCOUNT_ID = "accountId";

    /**
     * Card level codes run from -1 (gray) to 8 (black), with 0 as the error code. UserMemberInfo
     * uses CARD_LEVEL_CODE_NORMAL (1), not this, as the default level. UserDecide.isBlack matches
     * only CARD_LEVEL_CODE_BLACK.
     */
    public static final int CARD_LEVEL_CODE_ERROR = 0;

    //蓝卡
    public static final int CARD_LEVEL_CODE_NORMAL = 1;
    //灰卡
    public static final int CARD_LEVEL_CODE_GRAY = -1;
    //绿卡
    public static final int CARD_LEVEL_CODE_STANDARD = 2;
    //青铜卡
    public static final int CARD_LEVEL_CODE_BRONZE = 3;
    //白银卡
    public static final int CARD_LEVEL_CODE_SILVER = 4;
    //黄金卡
    public static final int CARD_LEVEL_CODE_GOLD = 5;
    //白金卡
    public static final int CARD_LEVEL_CODE_PLATINUM = 6;
    //钻石卡
    public static final int CARD_LEVEL_CODE_DIAMOND = 7;
    //黑卡
    public static final int CARD_LEVEL_CODE_BLACK = 8;

    /**
     * UserOtherInfo keeps userPoint as a String under this key, with DEFAULT_EMPTY_LOAN ("0") as
     * the default.
     */
    public static final String USER_POINT = "userPoint";

    //会员备注
    public static final String REM = "rem";

    //信用分
    public static final String SCORE = "score";

    /**
     * 会员开关
     */
    public static final String MEMBER_SWITCH = "memberSwitch";
    /**
     * Values of MEMBER_SWITCH; UserMemberInfo falls back to MEMBER_SWITCH_CLOSE both when loading
     * and when clearing.
     */
    public static final String MEMBER_SWITCH_CLOSE = "close";
    public static final String MEMBER_SWITCH_OPEN = "open";


    //-----------------------------------------------------------------------------------

    /**
     * 查询其他额度是否全部有值
     */
    public static final String ALL_EXISTS = "allExists";
    /**
     * 有额度
     */
    public static final String ALL_EXISTS_YES = "1";
    /**
     * 无额度
     */
    public static final String ALL_EXISTS_NO = "0";

    /**
     * 用户开卡状态
     */
    public static final String OPEN_CARD_STATUS = "openCardStatus";
    public static final String BIRTHDAY = "birthDay";
    public static final String SEX = "sex";
    public static final String REALNAME_STATUS = "realNameStatus";
    public static final String LOGIN_NAME = "loginName";
    public static final String IS_CUSTOMERINFO_EXISTS = "isCustomerInfoExists";
    public static final String VALIDATE_OCR = "validateOcr";
    public static final String SECOND_CARD_NO = "secondCardNo";
    public static final String SECOND_CARD_NAME = "secondCardName";
    public static final String UID = "uid";
    public static final String SOURCE = "source";
    /**
     * Defaults passed to SPUtils reads and assigned by the clear methods. Each has the type of the
     * field it fills because the read result is cast to that type. For example, endTime takes
     * DEFAULT_EMPTY_LONG_VALUE, so the (long) cast meets a Long and not an Integer.
     */
    public static final String DEFAULT_TOKEN = "";
    public static final int DEFAULT_EMPTY_VALUE = 0;
    /**
     * A String zero used as the default of amount-like String fields such as userPoint, repayAmt
     * and availableRedCount.
     */
    public static final String DEFAULT_EMPTY_LOAN = "0";
    public static final long DEFAULT_EMPTY_LONG_VALUE = 0;
    /**
     * The value UserDecide checks for in authVerify, isOldUser and modeStatus.
     */
    public static final int DEFAULT_YES = 1;
    public static final String DEFAULT_EMPTY = "";
    /**
     * 运营商状态
     */
    public static final String OPERATOR_STATUS = "operatorStatus";
    public static final String ZHIMA_STATUS = "zhimaStatus";
    public static final String ZHIMA_SCORE = "zhimaScore";
    public static final String POSITION_STATUS = "positionStatus";

    public static final String OPEN_DATE = "openDate";
    /**
     * 备用卡申请答题
     */
    public static final int GRADE_LEVEL_COMMON = 0;
    public static final int GRADE_LEVEL_EXCELLENT = 1;

}
