/*
 * Response whose data is a MoxieUserInfoDataBean, reached only through getData and setData, and
 * null until it is set.
 */
package com.callazo.cardbutler.model.bean;

//魔蝎账单客户信息
public class MoxieUserInfoBean extends ButlerCommonBean{
    private MoxieUserInfoDataBean data;

    public MoxieUserInfoDataBean getData() {
        return data;
    }

    public void setData(MoxieUserInfoDataBean data) {
        this.data = data;
    }

}
