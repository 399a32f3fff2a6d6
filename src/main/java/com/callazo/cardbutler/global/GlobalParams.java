/*
 * Process-wide mutable statics for session data (user info, white list, icon and mislead data, and
 * the last AMap location) that any part of the app reads and writes.
 */
package com.callazo.cardbutler.global;

import com.amap.api.location.AMapLocation;
import com.callazo.cardbutler.model.bean.GetUser;
import com.callazo.cardbutler.model.bean.GetWhiteList;
import com.callazo.cardbutler.model.bean.GlobalMislead;
import com.callazo.cardbutler.model.bean.IconExchange;
import com.callazo.cardbutler.model.bean.UserInfoBean;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;

/**
 * 全局参数
 */

public class GlobalParams {

    public static boolean hasWhiteList = false;
    public static boolean isInitialized = false;
    public static boolean isAuthorized = false;
    public static GetWhiteList whiteList;
    public static UserInfoBean.DataBean userInfo;
    public static UserInfoRealDataBean userInfoRealData;
    public static IconExchange iconExchange;
    public static GlobalMislead.DataBean misleadData;
    public static AMapLocation location;
    /**
     * This is the only field that starts non-null. The others stay null or false until assigned,
     * and all of them are lost when the process restarts.
     */
    public static GetUser.DataBean getUserData = new GetUser.DataBean();

}
