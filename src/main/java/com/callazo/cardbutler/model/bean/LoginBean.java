/*
 * The user id and token sit in data; mobile is public and has no getter. isNew is a string, so the
 * "0" check compares text, and a missing value reads null.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 登录结果。isNew 为 "0" 时是新注册用户。
 */
public class LoginBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String token;
        private String isNew;
        public String mobile;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getIsNew() {
            return isNew;
        }
    }
}
