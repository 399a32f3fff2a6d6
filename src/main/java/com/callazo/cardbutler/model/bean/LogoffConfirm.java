/*
 * Response whose payload type declares no fields, so data tells only whether it is null.
 */
package com.callazo.cardbutler.model.bean;

public class LogoffConfirm extends ButlerCommonBean {

    public DataBean data;

    public static class DataBean {

    }
}
