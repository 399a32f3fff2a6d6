/*
 * The public data field wraps a single jsonData string, which stays null until assigned.
 */
package com.callazo.cardbutler.model.bean;

public class CreateOrderGeneration extends ButlerCommonBean {
    public DataBean data;
    public static class DataBean {
        public String jsonData;
    }
}
