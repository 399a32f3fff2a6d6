/*
 * Real-name certification data: a certification flag, the name, the ID number in full and in safe
 * form, and two public fields for the SDK.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 用户实名信息; encryptData 和 signData 是认证 SDK 需要的加密数据和签名
 */
public class UserInfoRealDataBean {

    /**
     * `isCertification` is the only field with a setter, so callers can update the flag locally.
     */
    private int isCertification;
    private String realName;
    private String idCardNo;
    private String safeIdCardNo;
    /**
     * `encryptData` and `signData` are public and read as fields, without getters.
     */
    public String encryptData;
    public String signData;

    public int getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(int isCertification) {
        this.isCertification = isCertification;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getSafeIdCardNo() {
        return safeIdCardNo;
    }
}
