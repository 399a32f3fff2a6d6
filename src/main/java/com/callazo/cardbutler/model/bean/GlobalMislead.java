/*
 * Wraps a single gate string inside a public DataBean.
 */
package com.callazo.cardbutler.model.bean;

public class GlobalMislead extends ButlerCommonBean {
    public DataBean data;

    public static class DataBean {
        public String gate;
    }
}
