/*
 * Holds a public list of entries, each with an image URL, a skip URL and a jumpType string.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class SplashData {

    public List<DataBean> data;

    public static class DataBean {
        public String imgUrl;
        public String skipUrl;
        public String jumpType;
    }
}
