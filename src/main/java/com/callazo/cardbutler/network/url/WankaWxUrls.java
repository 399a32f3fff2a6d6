/*
 * Builds the addresses of web pages the app opens, mostly hash routes such as "#/billList" on the
 * single page app at wxH5BaseUrl, plus pages on the static, quality-market, zcgj, trade, insurance
 * and internal hosts. Every value is concatenated from a WankaBaseUrls field when this class is
 * first initialized, so the bases must already be set; a null base gives text starting with
 * "null". Most fields are final, but a few, such as creditLifeUrl and the wkinside pages, are
 * plain public statics that any code can overwrite afterwards. Several values end in an open query
 * parameter such as "productNo=" for the caller to append.
 */
package com.callazo.cardbutler.network.url;

/**
 * H5 URL统一管理
 */
public class WankaWxUrls extends WankaBaseUrls {

    public static final String wxHomeUrl = wxH5BaseUrl + "#/"; // 首页
    /**
     * ONE 管家
     */
    /*** 一管家*/
    public static final String oneKeeperUrl = wxH5BaseUrl + "#/oneKeeper";

    /**
     * Bill管家
     */
    /*** 账单列表*/
    public static final String billListUrl = wxH5BaseUrl + "#/billList";

    /**
     * 富豆
     */
    public static final String integralGuessingListUrl = wxH5BaseUrl + "#/integralGuessingList";
    /**
     * Together with integralGuessingListUrl and the next field, these routes make up the rich bean
     * section of the same H5 app.
     */
    public static final String aboutRichBeanUrl = wxH5BaseUrl + "#/aboutRichBean";
    public static final String myRichBeanUrl = wxH5BaseUrl + "#/myRichBean";


    /*** 激活额度 */
    public static final String quotaUrl = wxH5BaseUrl + "#/quota";
    /*** 填写资料 */
    public static final String creditBasicInfoUrl = wxH5BaseUrl + "#/creditRouterBasicInfo";
    /*** 设置交易密码 */
    public static final String setDealPwUrl = wxH5BaseUrl + "#/publicSetDealPw";
    /*** 卡身份验证 */
    public static final String cardVerificationUrl = wxH5BaseUrl + "#/cardVerification";
    /*** 人脸认证*/
    public static final String faceVerificationUrl = wxH5BaseUrl + "#/faceVerification";
    /*** 验证信息*/
    public static final String certificationInfoUrl = wxH5BaseUrl + "#/certificationInfo";
    /*** 额度说明*/
    public static final String quotaIllustrationUrl = wxH5BaseUrl + "#/quotaEllustration";
    /**
     * These five routes follow the same pattern, the base plus "#/" plus the route name, and carry
     * no query string.
     */
    public static final String transactionsUrl = wxH5BaseUrl + "#/transactions";
    public static final String withDrawUrl = wxH5BaseUrl + "#/withDraw";
    public static final String questionsUrl = wxH5BaseUrl + "#/questions";
    public static final String aboutUsUrl = wxH5BaseUrl + "#/aboutUs";
    public static final String registerAgreementUrl = wxH5BaseUrl + "#/registerAgr";
    /*** 火眼分*/
    public static final String fireEyeScoreWxUrl = wxH5BaseUrl + "#/fireEyeScore";
    /**
     * Paired with fireEyeScoreWxUrl above; both are hash routes on the same H5 app.
     */
    public static final String fireEyeIntroUrl = wxH5BaseUrl + "#/fireEyeIntro";
    /*** 新邀请 */
    public static final String newInvitUrl = wxH5BaseUrl + "#/newinvit";

    /**
     * 数字账户相关服务
     */
    /*** 存管用户协议 */
    public static final String depositAccountAgreeUrl = wxH5BaseUrl + "#/depositeAccountAgree?type=agreement";

    // 分期超市地址
    public static final String stageSupermarketUrl = oneCardMarketBaseUrl + "oneCardMarket/#/StageSupermarket";

    /**
     * Unlike the hash routes, these point at standalone HTML files under wxStaticBaseUrl, so the
     * path here supplies the leading slash and the base must not end in one.
     */
    public static final String wxIndexUrl = wxStaticBaseUrl + "/index.html";
    public static final String transferPageUrl = wxStaticBaseUrl + "/transferPage.html"; // 转账页面
    /**
     * Entry of the quality-market page app under wkBaseUrl; later fields such as orderListUrl and
     * myAddressUrl add their own hash routes to the same index.html.
     */
    public static final String qualityMarketsUrl = wkBaseUrl + "/qualitymarkets/index.html#/";

    // 额度详情
    /*** 零息借款*/
    public static final String borrowCashUrl = wxH5BaseUrl + "#/borrowCash";
    /**
     * A separate route from borrowCashUrl, which is kept alongside it; cashLoanUrl and
     * newCashLoanUrl are paired in the same way.
     */
    public static final String newBorrowCashUrl = wxH5BaseUrl + "#/newBorrowCash";
    /*** 现金借款*/
    public static final String cashLoanUrl = wxH5BaseUrl + "#/cashLoan";
    public static final String newCashLoanUrl = wxH5BaseUrl + "#/newCashLoan";
    /*** 信用卡模块*/
    public static final String creditCardModuleUrl = wxH5BaseUrl + "#/creditCardModule";


    /**
     * 信用卡相关
     */
    public static final String zcgjIndexUrl = zcgjBaseUrl + "/#/?zcgj_entrance=index";

    /**
     * Bare root of the zcgj app, unlike zcgjIndexUrl above, which adds the zcgj_entrance=index
     * query parameter.
     */
    public static final String zcgjHomeUrl = zcgjBaseUrl + "/#/";
    /*** 银行列表*/
    public static final String zcgjBankListUrl = zcgjBaseUrl + "/#/banklist?zcgj_channel=wkapp&zcgj_entrance=index";

    /*** 银行下面的卡列表*/
    public static final String zcgjCardListUrl = zcgjBaseUrl + "/#/cardlist?zcgj_channel=wkar&zcgj_entrance=index";

    /**
     * 口袋里银行券相关
     */
    public static final String myCouponsUrl = wxH5BaseUrl + "#/myCoupons";

    /**
     * 信用卡极速借款模块
     */
    /*** 选择借款对应信用卡*/
    public static final String loanBankCardUrl = wxH5BaseUrl + "#/loanBankCard";

    // 以下是信用卡极速借款和云闪付地址

    /**
     * 提现申请
     */
    public static final String wtdkApplyUrl = wxH5BaseUrl + "#/wtdksqs";

    /**
     * 出款卡/卡列表
     * 开通云闪付/借款/提现
     */
    public static final String openScanPayUrl = wxH5BaseUrl + "#/openScanPay";
    /*** 个人信息*/
    public static final String personalInfoUrl = wxH5BaseUrl + "#/personalInfo";
    /*** 借款卡选择*/
    public static final String loanBankCardSelectUrl = wxH5BaseUrl + "#/loanBankCard";
    /*** 卡上传*/
    public static final String uploadCardUrl = wxH5BaseUrl + "#/uploadCard";
    /*** 审核中*/
    public static final String scanPayVerifyingUrl = wxH5BaseUrl + "#/validSCPResult?vaildType=verfiying";
    /*** 审核通过*/
    public static final String scanPaySuccessUrl = wxH5BaseUrl + "#/validSCPResult?vaildType=verfiySuc";
    /*** 审核未通过*/
    public static final String scanPayFailUrl = wxH5BaseUrl + "#/validSCPResult?vaildType=verfiyFail";
    /**
     * Has no vaildType parameter, unlike the validSCPResult routes around it, where that parameter
     * selects which result the shared route shows.
     */
    public static final String scanCodePaymentUrl = wxH5BaseUrl + "#/scanCodePayment";
    /*** 异常卡*/
    public static final String scanPayErrorUrl = wxH5BaseUrl + "#/validSCPResult?vaildType=fail";
    /*** 交易流水*/
    public static final String transactionCardUrl = wxH5BaseUrl + "#/transactionCard";
    /*** 信用卡模块*/
    public static final String creditCardHomeUrl = wxH5BaseUrl + "#/creditCardModule";

    /**
     * 新增服务
     */
    /*** 站内信列表页面*/
    public static final String internalLetterUrl = wxH5BaseUrl + "#/internalLetter";
    /*** 机器人客服页面*/
    public static final String robotServiceUrl = wxH5BaseUrl + "#/robotServiceIndex";

    /**
     * 积分商城
     */
    /*** 积分商城积分规则*/
    public static final String pointsRuleUrl = wxH5BaseUrl + "#/pointsRule";

    /**
     * 威胁防护扫码指引
     */
    public static final String antiScanPayGuideUrl = wxH5BaseUrl + "#/antiScanPayGuide";
    /*** 活动-秒杀-产品列表*/
    public static final String activityProductShowUrl = wkBaseUrl + "/wk/ActivityProductShow";
    /*** 秒杀活动详情页*/
    public static final String secondKillUrl = wkBaseUrl + "/activities/views/activities/activity20170223/secondkill20170223.html?fromChannel=wk&fromChanner=h5&activityBox=";
    /*** 进入活动详情页之后的跳转地址*/
    public static final String productDetailUrl = wkBaseUrl + "/qualitymarkets/index.html#/detail?isActivity=1&iswkDetail=1&fromChannel=wk&fromChanner=h5&productNo=";
    /*** 进入活动详情*/
    public static final String activityProductUrl = wkBaseUrl + "/wk/ActivityProduct";

    /*** 加载登录信息*/
    public static final String loadLoginInfoUrl = frontendBaseUrl + "/frontend/#/loadLoginInfo";
    /*** 社保公积金入口*/
    public static final String socInsuranceUrl = insuranceBaseUrl + "/socInsurance/#/";


    // 账单->额度
    /*** 卡现金*/
    public static String creditLifeUrl = wxH5BaseUrl + "#/creditLife";

    // _->账单
    public static final String amountUrl = tradeBaseUrl + "amount";
    /**
     * tradeBaseUrl is joined with no slash here and in amountUrl, so the base has to supply its
     * own trailing separator.
     */
    public static final String tradeStreamUrl = tradeBaseUrl + "tradeStream";

    // _->借款
    /*** 借款扫码*/
    public static final String scanPayGuideUrl = wxH5BaseUrl + "#/scanPayGuide";
    /*** 跳转*/
    public static String cashLoanEntryUrl = cashLoanBaseUrl + "#/CashLoan";

    // 信用卡邮件列表地址
    public static String insideZffqUrl = wkInsideBaseUrl + "wkinside/zffq.html";
    /**
     * Like insideZffqUrl, these three are non-final and can be reassigned after initialization;
     * their first values append "wkinside/..." straight to wkInsideBaseUrl, which therefore has to
     * end in a slash.
     */
    public static String insideJyfqUrl = wkInsideBaseUrl + "wkinside/jyfq.html";
    public static String insideCnfqUrl = wkInsideBaseUrl + "wkinside/cnfq.html";
    public static String insideYmfqUrl = wkInsideBaseUrl + "wkinside/ymfq.html";

    /*** 专享 main*/
    public static String myMembersUrl = wxH5BaseUrl + "#/myMembers";

    // 首页弹窗中 购物车模块
    public static final String orderListUrl = wkBaseUrl + "/qualitymarkets/index.html#/orderList";
    //首页弹窗中 我的卷
    public static final String myRedPacketUrl = wkBaseUrl + "/qualitymarkets/index.html#/myRedpacket";
    //首页弹窗中 查询订单内部的  我的订单路由
    public static final String afterSalesListUrl = wkBaseUrl + "/qualitymarkets/index.html#/aftersaleslist";
    // activityNewOne 活动新1.0
    public static final String activityNewOneUrl = wkBaseUrl + "/qualitymarkets/index.html#/activityNew/v1519467514040";
    // activityNewTwo 活动新2.0
    public static final String activityNewTwoUrl = wkBaseUrl + "/qualitymarkets/index.html#/activityNew/v1524043351257";
    //首页弹窗中 查询 我的地址 路由
    public static final String myAddressUrl = wkBaseUrl + "/qualitymarkets/index.html#/myaddress";
    /*** 零手续费*/
    public static final String freeFeeCashLoanUrl = wxH5BaseUrl + "#/freeFeeCashLoan";


    /*** 我的-账单-更多*/
    public static final String transactionCardListUrl = wxH5BaseUrl + "#/transactionCard";
    /*** 欢迎页*/
    public static final String welcomeNewUrl = wxH5BaseUrl + "#/welcomeNew";
    /*** 一账通返回页*/
    public static final String oneAccountBackUrl = wxH5BaseUrl + "#/oneAccountBack";

    /*** mine->自动还款设置*/
    public static final String repaymentSettingUrl = wxH5BaseUrl + "#/repaymentSetting";
}
