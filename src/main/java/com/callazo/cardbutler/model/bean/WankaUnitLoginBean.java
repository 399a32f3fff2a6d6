/*
 * Joint login result: the page to open, plus repay, loan and activation addresses.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 联合登录: 登录后打开的页面
 */
public class WankaUnitLoginBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only `url` has a getter; the others are read as public fields.
         */
        public String url;
        public String repayUrl;
        public String loanUrl;
        public String activeUrl;

        public String getUrl() {
            return url;
        }
    }
}
