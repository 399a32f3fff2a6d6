/*
 * Wraps a single iconName string inside a public DataBean.
 */
package com.callazo.cardbutler.model.bean;

public class IconExchange extends ButlerCommonBean {

    public DataBean data;

    public static class DataBean {
        public String iconName;
    }
}
