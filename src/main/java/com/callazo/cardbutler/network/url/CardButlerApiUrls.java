/*
 * Collects the endpoint addresses the app calls, each built by appending a path to BASE_NET.
 * Entries with %s are templates for String.format, which fills placeholders in order; the others
 * are used as they stand. Every value is fixed when the class initialises, so a later change to
 * BASE_NET does not reach these strings. Several entries are also compared by exact URI equality
 * in TokenInterceptor, so their precise text decides which responses skip token checks.
 */
package com.callazo.cardbutler.network.url;

import static com.callazo.cardbutler.base.CardButlerApplication.BASE_NET;

public class CardButlerApiUrls {
     public static final String smsLoginUrl = BASE_NET+ "/api/auth/jwt/mobile/userSmsLogin";
     public static final String userLoginUrl = BASE_NET+ "/api/auth/jwt/userLogin";
     public static final String oneClickLoginUrl = BASE_NET+ "/api/auth/jwt/oneClickLogin";
     public static final String wechatTokenUrl = BASE_NET+ "/api/auth/jwt/wechat/token";
     /**
      * The token goes in as a query value. String.format inserts the argument as given, so
      * characters with a meaning in URLs are not encoded here.
      */
     public static final String jwtVerifyUrl = BASE_NET+ "/api/auth/jwt/verify/?token=%s";
     public static final String sendVerifyCodeUrl = BASE_NET+ "/api/buser/userInfo/sendVerifyCodeNewByBlock";
     public static final String pucardLoginUrl = BASE_NET+ "/api/bill/capital/channel/union/login/pucard";

     public static final String questionTypesUrl = BASE_NET+ "/api/buser/usercenter/coupleBack/question/types";
     public static final String questionPicUrl = BASE_NET+ "/api/buser/usercenter/coupleBack/pic";
     public static final String questionUrl = BASE_NET+ "/api/buser/usercenter/coupleBack/question";
     
     public static final String redPacketListUrl = BASE_NET+ "/api/promotion/couponUser/getRedPacketListInfo4App";
     public static final String whiteListUrl = BASE_NET+ "/api/promotion/promotionCardWhite/getWhiteList";//优惠券白名单列表
     /**
      * TokenInterceptor compares request URIs to this exact string and skips token-expiry handling
      * on a match.
      */
     public static final String couponUserInfoUrl = BASE_NET+ "/api/promotion/couponUser/getUserInfo";//免息券
     
     public static final String bankListUrl = BASE_NET+ "/api/bill/v1/gateway/banks";

     //实时协议授权/付款支持银行
     public static final String protocolAuthStatusUrl = BASE_NET+ "/api/bill/v2/gateway/wy/protocol/isauth/%s";
     public static final String protocolAuthUrl = BASE_NET+ "/api/bill/v2/gateway/wy/protocol/auth";
     
     //获取信用卡可提现金额
 	public static final String withdrawCouponUrl = BASE_NET + "/api/pay/withdraw/coupon/v1";

    /**
     * The two bankList entries differ only in the literal trailing segment, 2 or 1, and neither
     * takes a format argument.
     */
    public static final String bankList2Url = BASE_NET + "/api/core/core/v2/bankList/2";

    public static final String bankList1Url = BASE_NET + "/api/core/core/v2/bankList/1";
     /**
      * One placeholder sits before the literal CREDITCARD segment, so formatting with ABC gives
      * .../bank/ABC/CREDITCARD.
      */
     public static final String bankCreditCardUrl = BASE_NET + "/api/bill/v1/gateway/bank/%s/CREDITCARD";
     public static final String crawlUrl = BASE_NET + "/api/bill/v2/gateway/crawl";
     public static final String cardStatusUrl = BASE_NET + "/api/bill/v2/card/getStatus";
     public static final String mutualUrl = BASE_NET + "/api/bill/v2/gateway/mutual";
     public static final String refreshVerifyCodeUrl = BASE_NET + "/api/bill/v2/card/refreshVerfyCode";
     public static final String createGatewayUrl = BASE_NET + "/api/bill/v2/gateway/create";
     /**
      * Exempt in TokenInterceptor. The trailing /1 is literal, so a request for another list
      * number is not exempt.
      */
     public static final String cardListUrl = BASE_NET + "/api/bill/v2/card/list/1";
     /**
      * {cardID} is not a format placeholder: String.format leaves it unchanged, so it has to be
      * replaced by other means before the URL is used.
      */
     public static final String cardRenewUrl = BASE_NET + "/api/bill/v2/{cardID}/renew";
     /**
      * One placeholder before the action segment, so formatting with 7 gives .../v2/7/billDetail.
      * payPmentsUrl and couponUseCtrUrl follow the same pattern.
      */
     public static final String billDetailUrl = BASE_NET + "/api/bill/v2/%s/billDetail";
     public static final String payPmentsUrl = BASE_NET + "/api/bill/v1/%s/payPments";
     /**
      * Two placeholders, filled in order as consecutive path segments before payPmentDetail.
      */
     public static final String payPmentDetailUrl = BASE_NET + "/api/bill/v1/%s/%s/payPmentDetail";
    //信用卡还款
     public static final String unifiedAuthenticUrl= BASE_NET + "/api/pay/debitPay/unifiedAuthenticReq";
     public static final String authBindCardConfirmUrl= BASE_NET + "/api/pay/debitPay/authBindCardConfirm";

     public static final String complementCreditCardUrl= BASE_NET + "/api/bill/creditPay/complementCreditCard";
     public static final String prePayOrderUrl = BASE_NET + "/api/pay/pay/prePayOrder";
     public static final String payOrderUrl = BASE_NET + "/api/pay/pay/payOrder";

    //信用卡还款--弹框优惠券还款用到
     public static final String couponList4PayUrl = BASE_NET+"/api/promotion/couponUser/couponList4Pay";
     public static final String stopLoadingUrl = BASE_NET+"/api/bill/v2/card/stop/loading";
     /**
      * Exempt in TokenInterceptor, so any change here moves that exemption with it.
      */
     public static final String bannerListUrl = BASE_NET + "/api/promotion/act/banner/list/v1";
     public static final String billSignUrl = BASE_NET + "/api/bill/v1/sign";
     /**
      * One placeholder as the final path segment. creditSetupShowUrl, cashDetailUrl,
      * primeUnionLoginUrl, delCreditCardUrl, hiddenCreditCardUrl and deleteWelfareCardUrl share
      * this shape.
      */
     public static final String bankCardCodeUrl = BASE_NET + "/api/core/bankCard/getbankCardCode/%s";
     public static final String appVersionUrl = BASE_NET + "/api/core/appVersionUpgrade/getAppVersion/v2";
     public static final String addCreditCardUrl = BASE_NET + "/api/bill/creditPay/addCreditCard";
     public static final String bindCardInfoUrl = BASE_NET + "/api/pay/payAuthBindCard/cardInfo";
     public static final String cardbagCardsUrl = BASE_NET + "/api/bill/userCardbag/get/cards";
     public static final String userPayCardsUrl = BASE_NET+ "/api/bill/userCardbag/get/Paycards";
     public static final String isFirstUrl = BASE_NET + "/api/bill/v2/isFirst";
     public static final String creditSetupShowUrl = BASE_NET + "/api/bill/creditPay/setUp/show/%s";
     public static final String creditSetupUpdateUrl = BASE_NET + "/api/bill/creditPay/setUp/update";
     public static final String bindCardDeleteUrl = BASE_NET + "/api/pay/payAuthBindCard/del";
     public static final String helpCenterListUrl = BASE_NET + "/api/bill/help/center/list";

     public static final String cashInfoUrl = BASE_NET + "/api/account/showAccount/cashInfo";
     public static final String cashDetailUrl = BASE_NET + "/api/pay/withdraw/getCashDetail/%s";
     /**
      * Two placeholders, filled in order as the last two path segments.
      */
     public static final String rewardInfoUrl = BASE_NET + "/api/account/showAccount/getRewardInfo/%s/%s";
     public static final String withdrawUrl = BASE_NET + "/api/pay/withdraw/v1";
     public static final String withdrawRecordUrl = BASE_NET + "/api/pay/withdraw/record/v1";
     /**
      * userUrl and userCenterUrl hold the same path, so both address one endpoint.
      */
     public static final String userUrl = BASE_NET + "/api/buser/usercenter/getUser";
     public static final String realNameUrl = BASE_NET + "/api/buser/userInfo/httpRealName";
     public static final String defendAuthCertUrl = BASE_NET + "/api/loan/capital/channel/defend/auth/cert";
     public static final String defendGetCertUrl = BASE_NET + "/api/loan/capital/channel/defend/auth/getCert";
     public static final String popupInfoUrl = BASE_NET+ "/api/buser/userInfo/getPopupInfo";
	 /**
	  * This points at a web page route after #, not an /api path. The part after # is a URI
	  * fragment, which HTTP clients do not send to the server.
	  */
	 public static final String applyCardActivityUrl=BASE_NET+ "/app/#/apply-card-activity-index";
     public static final String articleKindListUrl = BASE_NET+ "/api/consult/article/list/kind";
	 public static final String articleKindUrl = BASE_NET + "/api/consult/article/list/kind/%s";

	 /**
	  * Three placeholders, filled in order. articleThemePagedUrl and articleCommentListUrl also
	  * take three, and articleLikesUrl takes two.
	  */
	 public static final String articleKindPagedUrl = BASE_NET + "/api/consult/article/list/kind/%s/%s/%s";
	 public static final String articleThemeListUrl = BASE_NET + "/api/consult/article/list/theme";
	 public static final String articleThemePagedUrl = BASE_NET + "/api/consult/article/list/theme/%s/%s/%s";
	 public static final String consultShareUrl = BASE_NET + "/api/promotion/share/act/consult";
     /**
      * Two path arguments, filled in order. Nothing follows the last %s in the formatted URL.
      */
     public static final String articleForwardUrl = BASE_NET + "/api/consult/article/action/forward/%s/%s";
     public static final String articleLikesListUrl = BASE_NET+ "/api/consult/article/list/likes";
     public static final String articleLikesUrl = BASE_NET+ "/api/consult/article/list/likes/%s/%s";

     public static final String billEmailSaveUrl = BASE_NET+ "/api/bill/v1/billEmail/save";
     public static final String freshEmailBillUrl = BASE_NET+ "/api/bill/v1/freshEmailBill";
     public static final String unreadNoticeUrl = BASE_NET+ "/api/core/sysNotice/hasUnReadNotice";
     public static final String stopEmailFreshUrl = BASE_NET+ "/api/bill/v1/stopLoadingEmailFrush";
     /**
      * One placeholder each for this and togetherUserUrl and togetherPosterListUrl, always as the
      * last path segment.
      */
     public static final String earnRewardListUrl = BASE_NET+ "/api/buser/userInvite/getEarnAltogetherRewardList/%s";
     /**
      * Two placeholders, filled in order as the last two path segments.
      */
     public static final String dutyRewardUrl = BASE_NET+ "/api/promotion/reward/get/duty/%s/%s";
     public static final String togetherUserUrl = BASE_NET+ "/api/buser/together/user/get/%s";
     public static final String earnTogetherDingUrl = BASE_NET+ "/api/buser/userInvite/earnAltogetherDing";
     public static final String togetherShareUrl = BASE_NET+ "/api/promotion/share/act/together";
     public static final String togetherPosterListUrl = BASE_NET+ "/api/promotion/together/poster/list/%s";
     public static final String popupPicInfoUrl = BASE_NET+ "/api/buser/userInfo/getPopupPicInfo";
     public static final String repayUrl = BASE_NET+ "/api/bill/v2/repay";
     public static final String repayCardsUrl = BASE_NET+ "/api/bill/v2/card/repay/cards";
     public static final String couponUseCtrUrl = BASE_NET+ "/api/bill/v2/%s/couponUseCtr";
     public static final String userActionAnalyseUrl = BASE_NET+ "/api/core/userActionAnalyse/save";
     /**
      * The placeholder is the position query value. Only the home_login form is exempt in
      * TokenInterceptor; another position gives a different URI that is checked normally.
      */
     public static final String popupInfoPositionUrl = BASE_NET+ "/api/buser/userPopup/popupInfo?position=%s";
     /**
      * Two placeholders in query order: the first fills popPicId, the second fills position.
      */
     public static final String popupCloseUrl = BASE_NET+ "/api/buser/userPopup/close?popPicId=%s&position=%s";
     public static final String ucdsHiddenUrl = BASE_NET+ "/api/bill/v1/card/ucds/hidden";
     public static final String ucdsDisplayUrl = BASE_NET+ "/api/bill/v1/card/ucds/display";
     public static final String delCreditCardUrl = BASE_NET + "/api/bill/v2/card/delCreditCard/%s";
     public static final String hiddenCreditCardUrl = BASE_NET+ "/api/bill/v2/card/hiddenCreditCard/%s";
     /**
      * Exempt in TokenInterceptor. The neighbouring oneCard entries are not, so their responses
      * are still checked for an expired token.
      */
     public static final String oneCardCreditUrl = BASE_NET + "/api/bill/capital/channel/oneCard/credit";
     public static final String oneCardLoadUrl = BASE_NET + "/api/bill/capital/channel/oneCard/load";
     public static final String primeUnionLoginUrl = BASE_NET + "/api/bill/capital/channel/prime/unionLogin/%s";
     public static final String oneCardVisibleUrl = BASE_NET + "/api/bill/capital/channel/oneCard/visible";

     public static final String oneCardEntranceUrl = BASE_NET + "/api/bill/capital/channel/oneCard/visible/entrance";

     public static final String ybCardLoginUrl = BASE_NET + "/api/bill/capital/channel/union/login/ybcard";
     public static final String ybCardLogin2Url = BASE_NET + "/api/bill/capital/channel/union/login/yb/card";
     /**
      * Exempt in TokenInterceptor, unlike unpaidOrderListUrl just below it.
      */
     public static final String unpaidStatisticsUrl = BASE_NET + "/api/pay/pay/unpaidOrder/statistics";
     public static final String unpaidOrderListUrl = BASE_NET + "/api/pay/pay/unpaidOrder/list";

     public static final String cancelPayOrderUrl = BASE_NET + "/api/pay/pay/cancelPayOrder";
     public static final String billRemindInfoUrl = BASE_NET + "/api/buser/userBillRemind/getUserBillRemindInfo";
     public static final String billRemindSwitchUrl = BASE_NET + "/api/buser/userBillRemind/updateBillRemindSwitch";
     public static final String billRemindDateUrl= BASE_NET + "/api/buser/userBillRemind/updateBillRemindDate";
     public static final String articleCommentListUrl = BASE_NET+ "/api/consult/article/comment/list/%s/%s/%s";
     public static final String articleCommentUrl = BASE_NET+ "/api/consult/article/comment/discuss";

     //账单熊
    public static final String queryCardUrl = BASE_NET + "/api/welfare/billBear/cards/list/card/queryCard";
    public static final String saveCardsUrl = BASE_NET + "/api/welfare/billBear/cards/save";
    public static final String analysisEventUrl = BASE_NET + "/api/analysis/log/event";
    /**
     * Exempt in TokenInterceptor by exact match, like hasWelfareCardUrl further down.
     */
    public static final String activityCategoriesUrl = BASE_NET + "/api/welfare/billBear/unnwanted/activity/list/getActivityCategorys";
    public static final String brandBanksUrl = BASE_NET + "/api/welfare/billBear/banksCardBrands/list/bank/getBanks";

    public static final String recommendShopUrl = BASE_NET + "/api/welfare/billBear/LBS/list/getRecommendShopActivitys";
    public static final String nearbyShopUrl = BASE_NET + "/api/welfare/billBear/LBS/list/getNearbyShopActivitys";
    public static final String welfareCreditListUrl = BASE_NET + "/api/welfare/billBear/cards/list/welfareCredit";
    /**
     * Listed among TokenInterceptor's exempt URIs, so renaming its path changes which responses
     * skip the token check.
     */
    public static final String hasWelfareCardUrl = BASE_NET + "/api/welfare/creditCard/isHasWelfareCard";

    public static final String isImpBillUrl = BASE_NET + "/api/bill/v2/card/isImpBill";
    public static final String deleteWelfareCardUrl = BASE_NET + "/api/welfare/creditCard/deleteWelfareCard/%s";
     public static final String complementWelfareUrl = BASE_NET + "/api/bill/creditPay/complementWelfareCard";
    //新注册接口
    public static final String checkMobileUrl = BASE_NET + "/api/buser/userInfo/checkMobile";

    //打款过程展示接口
    public static final String loanRewardListUrl = BASE_NET + "/api/promotion/promotionLoanReward/getLoanRewardList";

    /**
     * One placeholder for the position query value. Its path differs from popupInfoPositionUrl, so
     * no formatted form equals an exempt URI in TokenInterceptor.
     */
    public static final String popUpInfoUrl=BASE_NET+"/api/buser/userPopup/getPopUpInfoUrl?position=%s";

    /**
     * Used by AppNetUtils.markNoticeRead as the target of its form POST.
     */
    public static final String launchScreenUrl=BASE_NET+"/api/promotion/act/launchscreen/page";

    public static final String userCenterUrl = BASE_NET + "/api/buser/usercenter/getUser";

    public static final String logoutSwitchUrl = BASE_NET + "/api/core/sysparam/logout_switch";

    public static final String logoutConfirmUrl=BASE_NET+"/api/buser/userInfo/logout/confirm";

    public static final String logoutJudgeUrl=BASE_NET+"/api/buser/userInfo/logout/judge";
    //新的开屏页接口
    public static final String popupInfoNewUrl = BASE_NET + "/api/buser/userPopup/popupInfoNew?position=home_login";

    //发现页面
    public static final String tablebarVisibleUrl = BASE_NET + "/api/loan/capital/channel/defend/wise/visible/tablebar";
    public static final String wiseNewIndexUrl = BASE_NET + "/api/loan/capital/channel/defend/wise/newIndex";

    public static final String defendStepUrl = BASE_NET + "/api/loan/capital/channel/defend/step";

    public static final String immediLoanUrl = BASE_NET + "/api/loan/LoanPayment/immediLoan";

    public static final String defendRepayUrl = BASE_NET + "/api/loan/capital/channel/defend/repay";

    //是否显示立即兑换icon
    public static final String exchangeIconUrl = BASE_NET + "/api/loan/capital/channel/defend/wise/visible/icon/exchange";

    //查询用户是否在白名单，显示锁还款信息
    public static final String loanLockMisleadUrl = BASE_NET + "/api/core/loan/lock/mislead";

    public static final String resourceAutoConfigUrl = BASE_NET+ "/api/core/resource/autoconfig";

    public static final String leadNewsUrl = BASE_NET + "/api/core/sysAffiche/leadNews";
    
   

    //追加帮办
    public static final String welfareCreditUrl = BASE_NET + "/api/welfare/billBear/cards/welfareCredit";

    public static final String userDeviceUrl = BASE_NET + "/api/auth/jwt/userDevice";

    public static final String loanOrderUrl = BASE_NET + "/api/loan/LoanPayment/getLoanOrder";

    public static final String borrowCreateOrderUrl = BASE_NET + "/api/pay/payBorrowRepayment/createOrder";

    public static final String borrowOrderDetailUrl = BASE_NET + "/api/pay/payBorrowRepayment/orderdetail";

    public static final String loanBankCardInfoUrl = BASE_NET + "/api/loan/loanBankCard/cardInfo";

    public static final String borrowUpdateFailUrl = BASE_NET + "/api/pay/payBorrowRepayment/updateOrderFailInfo";
}
