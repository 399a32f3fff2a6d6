/*
 * A standalone class, not extending ButlerCommonBean, that holds a mobile number and a real name.
 */
package com.callazo.cardbutler.model.bean;

public class GetUser {
    public DataBean data;

    public static class DataBean {
        public String mobile;
        public String realName;
    }
}
