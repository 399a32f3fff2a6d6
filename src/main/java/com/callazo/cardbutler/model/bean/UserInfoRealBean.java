/*
 * Pairs a ButlerCommonBean response with one UserInfoRealDataBean payload, which stays null until
 * setData stores one.
 */
package com.callazo.cardbutler.model.bean;

public class UserInfoRealBean extends ButlerCommonBean {

    private UserInfoRealDataBean data;

    public UserInfoRealDataBean getData() {
        return data;
    }

    public void setData(UserInfoRealDataBean data) {
        this.data = data;
    }
}
