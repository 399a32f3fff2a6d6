/*
 * Response whose payload holds one auth value kept as a String, so check it with string equality,
 * not as a number.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 邮箱认证状态
 */
public class IsauthData extends ButlerCommonBean {

    /**
     * data : {"auth":"0"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * auth : 0
         */

        public String auth;
    }
}
