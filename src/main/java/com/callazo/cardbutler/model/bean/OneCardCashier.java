/*
 * Serializable response bean for a cashier order, made of CommonBean plus one DataBean. DataBean
 * holds the scan type, order numbers, amounts, periods, a QR code and coupon or red packet values.
 * The two TYPE_ constants are ints like scanType, giving named values to compare it with. Every
 * field is a plain get/set pair with no parsing, so amounts and dates reach callers as the raw
 * strings.
 */
package com.callazo.cardbutler.model.bean;

import java.io.Serializable;

public class OneCardCashier extends CommonBean implements Serializable {

    /**
     * TYPE_SCAN is 1 and TYPE_SCANED is 2, while scanType keeps whatever int it is given, so a
     * value such as 0 matches neither constant.
     */
    public static final int TYPE_SCAN = 1;
    public static final int TYPE_SCANED = 2;

    /**
     * When this object is serialized, data is written with it, so DataBean must also implement
     * Serializable; a non-serializable DataBean here would make writeObject throw
     * NotSerializableException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so it holds no reference to an outer OneCardCashier and can
     * be created and serialized on its own.
     */
    public static class DataBean implements Serializable {
        /**
         * scanType is a primitive int, so an unset value reads as 0 rather than null.
         */
        private int scanType;
        private String disOrderNo;
        /**
         * Money-like fields such as cashierTotalValue, txnAmt, couponAmt, redAmt and displayAmt
         * are Strings, so any sum or comparison needs the caller to parse them and to handle null
         * or non-numeric text.
         */
        private String cashierTotalValue;
        private String cashierPlanDate;
        private String cashPeriod;
        private String productId;
        private String orderNo;
        private String txnAmt;
        private String mercNM;
        private String turnResultPeriod;
        private String turnResultTotal;
        private String qrCode;
        private String couponAmt;
        private String redId;
        private String redAmt;
        private String displayAmt;

        public String getDisplayAmt() {
            return displayAmt;
        }

        public void setDisplayAmt(String displayAmt) {
            this.displayAmt = displayAmt;
        }

        public String getRedId() {
            return redId;
        }

        public void setRedId(String redId) {
            this.redId = redId;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getRedAmt() {
            return redAmt;
        }

        public void setRedAmt(String redAmt) {
            this.redAmt = redAmt;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getTurnResultPeriod() {
            return turnResultPeriod;
        }

        public void setTurnResultPeriod(String turnResultPeriod) {
            this.turnResultPeriod = turnResultPeriod;
        }

        public String getTurnResultTotal() {
            return turnResultTotal;
        }

        public void setTurnResultTotal(String turnResultTotal) {
            this.turnResultTotal = turnResultTotal;
        }

        public int getScanType() {
            return scanType;
        }

        public void setScanType(int scanType) {
            this.scanType = scanType;
        }

        public String getDisOrderNo() {
            return disOrderNo;
        }

        public void setDisOrderNo(String disOrderNo) {
            this.disOrderNo = disOrderNo;
        }

        public String getCashierTotalValue() {
            return cashierTotalValue;
        }

        public void setCashierTotalValue(String cashierTotalValue) {
            this.cashierTotalValue = cashierTotalValue;
        }

        public String getCashierPlanDate() {
            return cashierPlanDate;
        }

        public void setCashierPlanDate(String cashierPlanDate) {
            this.cashierPlanDate = cashierPlanDate;
        }

        public String getCashPeriod() {
            return cashPeriod;
        }

        public void setCashPeriod(String cashPeriod) {
            this.cashPeriod = cashPeriod;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getMercNM() {
            return mercNM;
        }

        public void setMercNM(String mercNM) {
            this.mercNM = mercNM;
        }
    }
}
