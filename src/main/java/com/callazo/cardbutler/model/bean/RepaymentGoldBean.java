/*
 * Response bean that adds one DataBean to ButlerCommonBean, and DataBean holds a list of
 * RepaymentGold entries. Each entry pairs int codes for acquire way, coupon type, use scope and
 * status with a matching description string. It also holds an amount, an expiry time, a user
 * coupon id and an explanation URL. The accessors are plain, except that two getters replace null
 * with an empty string.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class RepaymentGoldBean extends ButlerCommonBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is null until set, and the getter returns the stored list as is, so callers
         * must check for null before iterating.
         */
        private List<RepaymentGold> redPacketList;

        public List<RepaymentGold> getRedPacketList() {
            return redPacketList;
        }

        public void setRedPacketList(List<RepaymentGold> redPacketList) {
            this.redPacketList = redPacketList;
        }
    }

    public static class RepaymentGold {
        /**
         * Each int code here has its own *Desc field, and the class never derives one from the
         * other, so a code can arrive without matching text or the reverse.
         */
        private int acquireWay;//获得方式
        private String acquireWayDesc;//获得方式说明
        /**
         * The amount is kept as a String, so any comparison or total needs parsing and a null
         * check by the caller.
         */
        private String couponAmount;//红包金额
        private int couponType;//红包类型
        private String couponTypeDesc;//红包类型说明
        private String expireTime;//截至时间
        private int useScope;//使用范围
        private String useScopeDesc;//使用范围说明
        /**
         * status defaults to 0 when unset, which cannot be told apart from an explicit 0.
         */
        private int status;//状态
        private String statusDesc;//状态说明
        private String couponUserId;
        private String couponUrl;//红包说明地址

        public String getCouponUserId() {
            // Returns "" instead of null so callers can compare or concatenate it directly;
            // getCouponUrl does the same, while every other String getter here can return null.
            return couponUserId == null ? "" : couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getCouponUrl() {
            return couponUrl == null ? "" : couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getAcquireWay() {
            return acquireWay;
        }

        public void setAcquireWay(int acquireWay) {
            this.acquireWay = acquireWay;
        }

        public String getAcquireWayDesc() {
            return acquireWayDesc;
        }

        public void setAcquireWayDesc(String acquireWayDesc) {
            this.acquireWayDesc = acquireWayDesc;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getCouponTypeDesc() {
            return couponTypeDesc;
        }

        public void setCouponTypeDesc(String couponTypeDesc) {
            this.couponTypeDesc = couponTypeDesc;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getUseScope() {
            return useScope;
        }

        public void setUseScope(int useScope) {
            this.useScope = useScope;
        }

        public String getUseScopeDesc() {
            return useScopeDesc;
        }

        public void setUseScopeDesc(String useScopeDesc) {
            this.useScopeDesc = useScopeDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
