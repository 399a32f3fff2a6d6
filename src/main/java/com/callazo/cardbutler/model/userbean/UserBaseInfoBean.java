/*
 * Read-only view of a user's basic profile. The class declares only getters, with no setters and
 * no constructor of its own, so its fields can be filled only by reflective field access. On a
 * fresh instance every String reads null and every int reads 0.
 */
package com.callazo.cardbutler.model.userbean;

/**
 * 用户基本信息; 字符串字段为 null 表示没有下发
 */
public class UserBaseInfoBean {

    private String userName;
    /**
     * Unlike the String fields, the ints cannot show absence: a 0 here looks the same as a value
     * that was never sent.
     */
    private int sex;
    private String certId;
    private String authMobile;
    private String accountId;
    private int ucold;
    private int isNew;
    private String source;
    private String name;
    private String freeDay;
    private String repayAmt;
    private String huoyanScore;
    private String cardNo;
    private String secondCardNo;

    public String getUserName() {
        return userName;
    }

    public int getSex() {
        return sex;
    }

    public String getCertId() {
        return certId;
    }

    public String getAuthMobile() {
        return authMobile;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getUcold() {
        return ucold;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getFreeDay() {
        return freeDay;
    }

    public String getRepayAmt() {
        return repayAmt;
    }

    public String getHuoyanScore() {
        return huoyanScore;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSecondCardNo() {
        return secondCardNo;
    }
}
