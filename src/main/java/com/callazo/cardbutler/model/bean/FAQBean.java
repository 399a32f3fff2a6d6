/*
 * Help entries sit under data.helps, each a title with its content, both read as the server sends
 * them. data, the list or either string reads null when its key is missing.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 常见问题列表
 */
public class FAQBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HelpsBean> helps;

        public List<HelpsBean> getHelps() {
            return helps;
        }

        public static class HelpsBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
