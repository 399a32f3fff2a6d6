/*
 * Plain holder with eleven public String fields and no accessors, so code reads and writes them
 * directly, and any unset field is null.
 */
package com.callazo.cardbutler.model.bean;

public class OneKeyLogin {

    public String resultDesc;
    public String randoms;
    public String msg;
    public String sign;
    public String result;
    public String timestamp;
    public String accessToken;
    public String device;
    public String appId;
    public String version;
    public String telecom;
}
