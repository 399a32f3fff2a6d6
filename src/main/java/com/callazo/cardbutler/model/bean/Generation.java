/*
 * Its DataBean has no fields, so data can only be present or null.
 */
package com.callazo.cardbutler.model.bean;

public class Generation extends ButlerCommonBean {
    public DataBean data;
    public static class DataBean {
    }
}
