/*
 * Builds the client's HTTP endpoint addresses as public static strings, each joining a base URL
 * from WankaBaseUrls, directly or through the assetArUrl prefix, with a fixed path. Those bases
 * are mutable fields, so none of these strings is a compile-time constant. Each is computed once,
 * top to bottom, when this class is first initialized, and later changes to a base leave it
 * untouched. The bases therefore have to be set before any field here is first read; a base that
 * is still null at that moment yields text beginning with "null". The private assetArUrl prefix is
 * declared ahead of the asset fields built on it, so it is already computed when their
 * initializers run.
 */
package com.callazo.cardbutler.network.url;

/**
 * URL统一管理
 */
public class WankaApiUrls extends WankaBaseUrls {

    /*** App->客户系统 获取系统配置接口 */
    public static final String sysConfigUrl = apiBaseUrl + "/api/sys/config";
    /*** App首页相关信息*/
    public static final String indexInfoUrl = apiBaseUrl + "/api/index/info";
    /*** 用户登录*/
    public static final String accountLoginUrl = apiBaseUrl + "/api/account/login";
    /*** 短信验证码接口*/
    public static final String smsSendUrl = apiBaseUrl + "/api/sms/send";
    /*** 当日短信验证码使用情况查询*/
    public static final String smsTodayUseQueryUrl = apiBaseUrl + "/api/sms/todayUseQuery";
    /*** 短信验证码接口--Android*/
    public static final String smsSendAndroidUrl = apiBaseUrl + "/api/sms/sendAndroid";
    /*** 注册*/
    public static final String accountRegistUrl = apiBaseUrl + "/api/account/regist";
    /*** 消息接口*/
    public static final String messageQueryUrl = apiBaseUrl + "/api/message/query";
    /*** 账户 修改登录密码*/
    public static final String accountModifyPwdUrl = apiBaseUrl + "/api/account/modifyPwd";
    /*** 账户 修改账单密码*/
    public static final String oneCardModifyPwdUrl = apiBaseUrl + "/api/oneCard/modifyPwd";
    /*** 账户 重置密码*/
    public static final String accountForgetPwdUrl = apiBaseUrl + "/api/account/forgetPwd";
    /*** 账单 重置密码*/
    public static final String oneCardResetPwdUrl = apiBaseUrl + "/api/oneCard/restPwd";
    /*** 账单 校验密码接口*/
    public static final String oneCardVerifyPwdUrl = apiBaseUrl + "/api/oneCard/verifyPwd";
    /*** 账户 检查实名认证 密码设置校验*/
    public static final String accountCheckUrl = apiBaseUrl + "/api/account/check";
    /*** 账户 实名认证*/
    public static final String accountRealNameUrl = apiBaseUrl + "/api/account/realName";
    /*** 账单 修改密码*/
    public static final String oneCardChangePwdUrl = apiBaseUrl + "/api/oneCard/modifyPwd";
    /*** 账单 开卡*/
    public static final String oneCardOpenUrl = apiBaseUrl + "/api/oneCard/open";
    /*** 账户->获取交易流水开关等信息
     * */
    public static final String sysSwitchInfoUrl = apiBaseUrl + "/api/sys/switchInfo";
    /*** 账单 根据客户ID获取开卡状态*/
    public static final String oneCardAuthInfoUrl = apiBaseUrl + "/api/oneCard/authInfo";
    /*** 根据客户ID查询额度*/
    public static final String quotaFindByCustomerIdUrl = apiBaseUrl + "/api/quota/findByCustomerIdNewCut";
    /*** 首页卡片列表*/
    public static final String oneCardInfoUrl = apiBaseUrl + "/api/oneCard/info";
    /*** App->客户系统 获取用户信息*/
    public static final String customerInfoUrl = apiBaseUrl + "/api/customer/info";
    /*** 用户信息 -- wkapp用户信息采集接口*/
    public static final String customerCollectionInfoUrl = apiBaseUrl + "/api/customer/userCollectionInfo";
    /*** 用户学历信息 */
    public static final String customerEducationUrl = apiBaseUrl + "/api/customer/userEducation";
    /*** 未登录情况下，查询用户匹配结果 */
    public static final String grayTestQueryResultUrl = apiBaseUrl + "/api/grayTest/queryResult";
    /*** 用户登出*/
    public static final String accountLogoutUrl = apiBaseUrl + "/api/account/logout";
    /*** 用户验证*/
    public static final String userValidateLoginUrl = apiBaseUrl + "/api/user/validateLogin";
    /*** 查询用户灰度匹配结果 */
    public static final String grayTestResultUrl = apiBaseUrl + "/api/grayTest/queryResult";
    /*** 实名认证*/
    public static final String accountRealNameValidateUrl = apiBaseUrl + "/api/account/realNameValidate";
    public static final String ruleAccessUrl = apiBaseUrl + "/openApi/rule/access";
    /**
     * Resolves to exactly the same address as accountCheckUrl, since both are apiBaseUrl plus
     * /api/account/check; they are separate fields, so editing one path leaves the other
     * unchanged.
     */
    public static final String accountCheckStatusUrl = apiBaseUrl + "/api/account/check";
    /*** 绑定银行卡*/
    public static final String bindCardUrl = apiBaseUrl + "/api/bindCard/bind";
    /*** 人脸识别*/
    public static final String faceIdentifyUrl = apiBaseUrl + "/api/face/identify?type=sampleimg";
    /*** 通知更新样本图片*/
    public static final String faceIdentifySampleUrl = apiBaseUrl + "/api/face/faceIdentify?type=sampleimg";
    /**
     * 版本信息接口
     */
    public static final String versionInfoUrl = apiBaseUrl + "/api/version/info";
    /**
     * 记录流水相关接口
     */
    /*** 借款申请订单记录*/
    public static final String loanOrderRecordsUrl = apiBaseUrl + "/api/loanorder/records";
    /*** 借款订单详情*/
    public static final String loanOrderDetailUrl = apiBaseUrl + "/api/loanorder/detail";
    /*** 可用额度生息、超费记录*/
    public static final String amtRecordsUrl = apiBaseUrl + "/api/amt/records";
    /*** 七日内还款账单*/
    public static final String quotaSevenDaysRepayUrl = apiBaseUrl + "/api/quota/sevenDaysRepay";
    /*** APP->客户系统 系统相关信息*/
    public static final String sysInfoUrl = apiBaseUrl + "/api/sys/info";
    /**
     * 首页额度查询
     */
    public static final String quotaUsageUrl = apiBaseUrl + "/api/quota/usage";
    /**
     * 芝麻信用
     */
    public static final String zhimaUrl = apiBaseUrl + "/api/zhima/url";
    /**
     * 芝麻信用分
     */
    public static final String zhimaScoreUrl = apiBaseUrl + "/api/zhima/score";
    /**
     * 运营商认证
     */
    public static final String operatorUrl = apiBaseUrl + "/api/operator/url";
    /**
     * 通讯录认证
     */
    public static final String authContactsUrl = apiBaseUrl + "/api/auth/contacts";
    /**
     * 通话记录认证
     */
    public static final String authCallUrl = apiBaseUrl + "/api/auth/call";
    /**
     * 查询火眼积分
     */
    public static final String fireEyeScoreUrl = apiBaseUrl + "/api/fireEye/queryFireEyeScore";

    // ==================================轮播图========================================
    /**
     * 首页banner轮播图
     */
    public static final String bannerByPageUrl = marketBaseUrl + "/market/bannerManager/getBannerByPage";
    /**
     * 首页公告接口
     */
    public static final String announcementUrl = marketBaseUrl + "/market/announcement/selectAnnouncement";

    // ==================================广告相关========================================
    /**
     * 首页广告接口
     */
    public static final String advertisementUrl = advertBaseUrl + "/market/adviertisement/getAdviertisement";
    /*** 首页banner&弹出、首页活动banner，弹出、悬浮轮播图*/
    public static final String indexIntegratedUrl = advertBaseUrl + "/market/bannerManager/getIndexIntegratedInterface";

    //    ==================================其他===============================================
    /*** 检查短信验证码接口*/
    public static final String smsValidateUrl = apiBaseUrl + "/api/sms/validateSms";
    /*** 根据类型获取对应字典数据*/
    public static final String dicDataByTypeUrl = apiBaseUrl + "/api/dicdata/byType";
    /*** 修改绑定卡*/
    public static final String changeBindingCardUrl = apiBaseUrl + "/api/cardBindingChange/changeBindingCard";
    /*** 获取星级信息*/
    public static final String oneCardAccessCanoeUrl = apiBaseUrl + "/api/oneCard/accessCanoe";
    /*** 棒乐科技存放数据*/
    public static final String bangcleSaveDataUrl = apiBaseUrl + "/api/bangcle/saveData";

    // =================================积分mall相关服务===========================================
    /*** 积分商城-累积返豆*/
    public static final String pointsBalanceUrl = pointsBaseUrl + "/mkmoln/points/balance";
    /**
     * 积分商城-当前富豆账户余额
     */
    public static final String fudouBalanceUrl = pointsBaseUrl + "/mkmoln/points/fudou/balance";
    /*** 用户签到*/
    public static final String pointsSigninUrl = apiBaseUrl + "/api/points/signin";
    /*** 积分商城-签到记录*/
    public static final String pointsSigninRecordsUrl = pointsBaseUrl + "/mkmoln/points/signinRecords";
    /*** 积分商城-目前任务达成进度*/
    public static final String pointsTaskQueryUrl = pointsBaseUrl + "/mkmoln/points/taskQuery";
    /*** 积分商城-查询积分明细*/
    public static final String pointsDetailsUrl = pointsBaseUrl + "/mkmoln/points/details";
    /*** 积分商城-入口url*/
    public static final String pointsDuibaAccessUrl = pointsBaseUrl + "/mkmoln/points/duibaAccess";
    // ================================人脸识别相关接口===========================================
    /*** App->后台 提交信息*/
    public static final String faceRecognitionAppUrl = apiBaseUrl + "/api/faceRecognition/faceRecognitionApp";
    /*** App->后台 轮训是否成功接口*/
    public static final String faceRecognitionGetUrl = apiBaseUrl + "/api/faceRecognition/getFaceRecognition";

    // ====================================口袋里银行券相关接口======================================
    /**
     * 口袋里银行券活动查询领券个数
     */
    public static final String redUserCountUrl = marketBaseUrl + "/market/userRecord/selectRedUserCount";
    /**
     * 图形验证码
     */
    public static final String picVerifyCodeUrl = apiBaseUrl + "/api/security/picVerifyCode";
    /**
     * 借款相关服务
     */
    /*** 判断征信报告开关是否打开 */
    public static final String creditReportSwitchUrl = apiBaseUrl + "/api/sys/creditReportSwitch";
    /*** 首页判断是否是新用户接口*/
    public static final String loanOrderIsNewUserUrl = apiBaseUrl + "/api/loanorder/isNewUser";
    /*** 借款列表红包接口*/
    public static final String redPacketListUrl = apiBaseUrl + "/api/redPacket/getRedPacketList";
    /*** 申请贷款获取贷款参数*/
    public static final String loanParamsUrl = apiBaseUrl + "/api/loanorder/loanparams";
    /*** 借款计划范围*/
    public static final String loanPlanRangeUrl = apiBaseUrl + "/api/loanorder/planRange";
    /*** 校验订单*/
    public static final String loanCheckOrderUrl = apiBaseUrl + "/api/loanorder/checkOrder";
    /*** 第一步存储借款信息*/
    public static final String loanSubmitUrl = apiBaseUrl + "/api/loanorder/submit";
    /*** 第二部存储借款信息*/
    public static final String loanSaveAmtUrl = apiBaseUrl + "/api/loanorder/saveAmt";
    /*** 贷款页面小鑫贷满减接口*/
    public static final String xyhOrderListUrl = apiBaseUrl + "/api/xyhOrder/list";
    /*** 找回临时订单*/
    public static final String loanFindTempUrl = apiBaseUrl + "/api/loanorder/findTemp";
    /*** 查询合同信息列表*/
    public static final String loanContractListUrl = apiBaseUrl + "/api/loanorder/contractList";

    /*** 计算借款费用*/
    public static final String calcLoanFeeUrl = apiBaseUrl + "/api/applyPay/calcLoanFee";
    /*** 小鑫贷查询剩余金额接口*/
    public static final String xyhOrderQueryRestUrl = apiBaseUrl + "/api/xyhOrder/queryRest";
    /*** 保存位置信息*/
    public static final String locationSaveUrl = apiBaseUrl + "/api/location/save";
    /*** 确认借款订单*/
    public static final String loanOrderSubmitUrl = apiBaseUrl + "/api/loanorder/submit";
    /*** 使用红包接口*/
    public static final String redPacketUsedUrl = apiBaseUrl + "/api/redPacket/redPaketUsed";
    /*** 检查短信验证码并更新临时订单对应的短信验证码信息*/
    public static final String smsValidateTempUrl = apiBaseUrl + "/api/sms/validateSmsTemp";
    /*** 账单校验银行卡*/
    public static final String oneCardCheckBindCardUrl = apiBaseUrl + "/api/oneCard/checkBindCardAndIdentity";
    /*** 借款查询逾期费用*/
    public static final String loanCheckOverdueUrl = apiBaseUrl + "/api/loanorder/checkOverdueInfo";


    /**
     * 信用卡卡管家提现终端 url  wk/
     */
    /*** 首页*/
    public static final String wkHomeUrl = wkBaseUrl + "/wk/wknewHome";
    /*** 登录*/
    public static final String wkLoginTokenUrl = wkBaseUrl + "/wk/LoginTokenWanKa";
    /*** 推荐结果*/
    public static final String wkRecommendUrl = wkBaseUrl + "/wk/RecommendForYouNew";
    /*** 添加收藏*/
    public static final String wkAddCollectionUrl = wkBaseUrl + "/wk/addMyCollection";
    /*** 取消收藏*/
    public static final String wkDelCollectionUrl = wkBaseUrl + "/wk/delMyCollection";
    /*** 点赞*/
    public static final String wkAgreeDiscoveryUrl = wkBaseUrl + "/wk/AgreeDiscoveryImgTxt";
    /*** 取消点赞*/
    public static final String wkCancelAgreeDiscoveryUrl = wkBaseUrl + "/wk/CancelAgreeDiscoveryImgTxt";
    /*** 发现刷新*/
    public static final String wkRefreshStatusUrl = wkBaseUrl + "/wk/GetRefreshStatus";

    /**
     * 扫码支付url
     */
    /*** 刷卡授权*/
    public static final String scanPayGoUrl = scanPayBaseUrl + "/txn/cli/goScanPay";
    /*** 签约协议*/
    public static final String signCardUrl = scanPayBaseUrl + "/smg/signCard";
    /*** 提交签约协议*/
    public static final String submitSignCardUrl = scanPayBaseUrl + "/smg/submitSignCard";
    /*** 签约结果页*/
    public static final String submitAgreementUrl = scanPayBaseUrl + "/txn/cli/submitAgreement";
    /*** 出款交易*/
    public static final String payGoUrl = scanPayBaseUrl + "/txn/cli/goPay";
    /*** 获取二维码接口*/
    public static final String qrCodeInfoUrl = scanPayBaseUrl + "/txn/cli/getQrCodeInfo";
    /*** 获取收款二维码*/
    public static final String queryInfoByQrCodeUrl = scanPayBaseUrl + "/txn/cli/queryInfoByQrCode";
    /*** 被扫*/
    public static final String scanedPayUrl = scanPayBaseUrl + "/txn/cli/scanedPay";
    /*** 被扫查询*/
    public static final String scanPayResultUrl = scanPayBaseUrl + "/txn/cli/scandPayResult";
    /*** 拆红包*/
    public static final String scanRedPacketInfoUrl = scanPayBaseUrl + "/txn/cli/redPacketInfo";
    /*** 发放并查询红包*/
    public static final String redSendAndSearchUrl = scanPayBaseUrl + "/txn/cli/redSendAndSearch";
    /*** 绑卡试错*/
    public static final String trialUrl = scanPayBaseUrl + "/txn/cli/trial";
    /*** 小额验证接口*/
    public static final String smallAccidentUrl = scanPayBaseUrl + "/txn/cli/smallAccident";
    /*** 查询签约协议*/
    public static final String queryCardNoUrl = scanPayBaseUrl + "/smg/queryCardNo";
    /*** 商户后台筛查高频刷卡接口*/
    public static final String inScanPayUrl = scanPayBaseUrl + "/smg/inScanpay";

    /**
     * iCBM 统一url（账单 保险等）
     */
    /*** 账单->额度信息--url*/
    private static final String assetArUrl = assetBaseUrl + "/asset-manage/api/ar";


    /*** 账单->mine->账单列表--接口*/
    public static final String assetShowListUrl = assetArUrl + "/show/list";
    /*** 账单->B财务的消费列表--接口*/
    public static final String assetShowConsumeUrl = assetArUrl + "/show/consume";
    /*** 账单->账单详情--接口*/
    public static final String assetShowAmountsUrl = assetArUrl + "/show/amounts";
    /*** 账单->A财务明细--接口*/
    public static final String assetShowDetailsUrl = assetArUrl + "/show/details";
    /*** 账单->时间轴上的逾期标记--接口*/
    public static final String assetShowOverdueUrl = assetArUrl + "/show/overdue";
    /*** 账单->显示是否具有分期权限--接口*/
    public static final String assetShowGradeUrl = assetArUrl + "/show/grade";
    /**
     * 扫码借款申请
     */
    /*** 获取参数*/
    public static final String scanLoanParamsUrl = cashBaseUrl + "/api/loanorder/scanLoanparams";
    /*** 访问系统&账单评估*/
    public static final String assetShowUpdateUrl = assetBaseUrl + "/asset-manage/api/ar/show/update";

    /*** 绑卡校验接口*/
    public static final String bindCardValidateUrl = apiBaseUrl + "/api/bindCard/validateCardInfo";
    /*** 清除当前账号的Cookie*/
    public static final String accountAbandonCurrentUrl = apiBaseUrl + "/api/account/abandonCrrent";

    /*** 获取图片协议*/
    public static final String sysImageConfigUrl = apiBaseUrl + "/api/sys/imageConfig";
    /*** 获取皮肤配置*/
    public static final String sysIdxSkinUrl = apiBaseUrl + "/api/sys/idxSkin";
    /*** 托管入口引导*/
    public static final String custodyMainGuidanceUrl = apiBaseUrl + "/api/custody/mainGuidance";
    /*** 数字账户开户*/
    public static final String depositoryOpenAccountUrl = apiBaseUrl + "/api/depository/openAccount";
    /*** 数字账户查询开通状态*/
    public static final String depositoryStatusUrl = apiBaseUrl + "/api/depository/status";
    /*** 数字账户绑卡*/
    public static final String depositoryBindCardUrl = apiBaseUrl + "/api/depository/bindCard";
    /*** 查询客户是否为存管白名单*/
    public static final String depositoryIsWhiteUrl = apiBaseUrl + "/api/depository/isWhite";
    /*** 开户客户资金账户信息查询*/
    public static final String depositoryAcctUrl = apiBaseUrl + "/api/depository/depositAcct";
    /*** 数字账户修改密码*/
    public static final String depositoryModifyPwdUrl = apiBaseUrl + "/api/depository/modifyDepositPwd";
    /*** 忘记密码重置密码*/
    public static final String depositoryResetPwdUrl = apiBaseUrl + "/api/depository/resetDepositPwd";

    /*** 图片上传*/
    public static final String attachUploadUrl = apiBaseUrl + "/api/attach/uploadAndroid";
    /*** 识别*/
    public static final String ocrIdCardInfoUrl = apiBaseUrl + "/route/ocr/idCardInfoForAndroid";


    /**
     * 信用卡管家
     */
    /*** 信用卡 订阅邮件通知*/
    public static final String wkCubeIsPopUpUrl = wkCubeBaseUrl + "/wkcube/account/isPopUp";
    /*** 邮件列表状态*/
    public static final String wkCubeMailListStatusUrl = wkCubeBaseUrl + "/wkcube/account/mailListStatus";


    /*** 个人信息三要素校验*/
    public static final String userValidateOcrUrl = apiBaseUrl + "/api/user/validateOcr";

    /**
     * 凭证上传
     */
    public static final String cashVoucherUploadUrl = cashBaseUrl + "/cash/voucher/upload";

    /**
     * 余额宝
     */
    /*** 余额宝查询*/
    public static final String msQueryCustomerRouteUrl = msBaseUrl + "/api/ms/trade/queryCustomerRoteInfo";
    /** 余额宝绑卡提示*/
    public static final String msCardToastDetailUrl = msBaseUrl + "/api/ms/card/toastDetail";


    /*** 会员卡信息*/
    public static final String membershipCardLevelUrl = apiBaseUrl + "/api/membershipCard/fetchCurrentMemberCardLevel";
    /*** 邀请人是否有资格邀请*/
    public static final String invitationQualificationUrl = activityBaseUrl + "/huodong/api/rule/checkUserInvitationQualifications";


    /**
     * 一账通 url
     */
    /** 一账通授权登录*/
    public static final String oneAccountLoginUrl = apiBaseUrl + "/api/oneaccount/login";
    /** 一账通授权*/
    public static final String oneAccountAuthUrl = apiBaseUrl + "/api/oneaccount/auth";
    /*短信运营商认证*/
    public static final String operatorSmsStatusUrl = apiBaseUrl + "/api/operatorSms/pushSmsStatus";
    /*短信运营商推送短信*/
    public static final String operatorSmsPushUrl = apiBaseUrl + "/api/operatorSms/pushSms";
    // 首页借款订单信息
    public static final String loanIdxOrderInfoUrl = apiBaseUrl + "/api/loanorder/idxOrderInfo";
}
