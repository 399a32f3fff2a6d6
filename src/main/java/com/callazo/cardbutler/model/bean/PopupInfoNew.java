/*
 * ButlerCommonBean whose public data is a list of popup entries, in which isPop and loanAmount are
 * Strings rather than boolean or numeric types.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class PopupInfoNew extends ButlerCommonBean {


    public List<DataBean> data;

    public static class DataBean {

        public String popPicId;
        public String picUrl;
        public String linkUrl;
        public String isPop;
        public String loanAmount;
        public String topicId;

    }
}
