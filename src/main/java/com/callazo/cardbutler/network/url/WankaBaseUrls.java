/*
 * Holds the mutable base addresses, one per backend or H5 host, that WankaApiUrls and WankaWxUrls
 * read while their own static fields are initialized. Apart from releaseFlag and wxApiBaseUrl
 * these start as null, so the code that sets them has to run before either subclass is first used.
 * Writing them, even through a subclass name, initializes only this class, so the subclasses still
 * see the new values.
 */
package com.callazo.cardbutler.network.url;

public class WankaBaseUrls {

    /** 环境类型 */
    private enum BASE_URLS_ENUM {
        NET,
        OPERATION_NET,
        BASE_URL,
        WX_BASE,
        BASE_SHOP_URL,
        BNH_URL,
        YOUXUAN_URL,
        PAY_SHOP_URL,
        DOWNLOAD_SHOP_URL,
        CREDIT_URL,
        DINGDANG_URL,
        ASSETS_URL,
        AR_URL,
        SCANPAY_URL,
        XCD_URL,
        CASH_URL,
        WK_CUBE,
        SECURITY_URL,
        WX_ACTIVE_BASE,
        API_MS_URL,
        API_POINT_SYS,
        API_FACILITY_SYS,
        OPERATION_NET_NEW,
        OPERATION_NET_YY
    }

    /**
     * 是否是线上环境
     */
    public static boolean releaseFlag = true;

    // 基础客户信息系统接口地址
    public static String apiBaseUrl;

    // 账单相关产品服务
    public static String marketBaseUrl;

    // 通知、广告相关产品服务
    public static String advertBaseUrl;

    // 活动相关产品服务
    public static String activityBaseUrl;

    // H5 地址
    public static String wxH5BaseUrl;

    /**
     * Shared by the wk endpoints in WankaApiUrls and by the qualitymarkets and activity pages in
     * WankaWxUrls; all of those paths start with a slash.
     */
    public static String wkBaseUrl;
    /*** 线上地址 */
    public static String wxApiBaseUrl = "https://wxapi.example";

    // 静态资源地址
    public static String wxStaticBaseUrl;

    /**
     * Its reader in WankaWxUrls appends "oneCardMarket/..." with no leading slash, so this value
     * has to end in a slash.
     */
    public static String oneCardMarketBaseUrl;

    public static String frontendBaseUrl;

    // 我的-资产-交易明细
    public static String tradeBaseUrl;

    // 资产查询和还款
    public static String zcgjBaseUrl;

    // 账单-icbm
    public static String assetBaseUrl;

    // 扫码支付地址
    public static String scanPayBaseUrl;

    // 借款服务
    public static String cashLoanBaseUrl;

    // 借款系统
    public static String cashBaseUrl;

    // 信用卡管家邮件相关地址
    public static String wkCubeBaseUrl;

    // 社保公积金
    public static String insuranceBaseUrl;

    // 信用卡管家_内部接口地址
    public static String wkInsideBaseUrl;

    // 余额宝模块
    public static String msBaseUrl;

    // 积分商城访问地址
    public static String pointsBaseUrl;

}
