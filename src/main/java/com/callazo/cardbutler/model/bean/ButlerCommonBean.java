package com.callazo.cardbutler.model.bean;

/**
 * The envelope of the app's own server answers: code "0" means success, msg tells why not.
 */
public class ButlerCommonBean {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
