/*
 * data holds the banner items directly; DataBean has no fields and only gives the item type a
 * name. id is an int and reads 0 when absent, while the string fields read null.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 广告位图片列表，data 直接是图片列表
 */
public class BannerImageBeanV2 extends ButlerCommonBean {

    public List<DataBean.BannerInfoListBean> data;

    public static class DataBean {

        public static class BannerInfoListBean {
            private int id;
            /**
             * title is public as well as having a getter.
             */
            public String title;
            private String imgUrl;
            private String skipUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getSkipUrl() {
                return skipUrl;
            }
        }
    }
}
