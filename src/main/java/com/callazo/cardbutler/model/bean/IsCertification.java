/*
 * Response carrying a public UserInfoRealDataBean payload, with no accessors.
 */
package com.callazo.cardbutler.model.bean;

public class IsCertification extends ButlerCommonBean {

    public UserInfoRealDataBean data;
}
