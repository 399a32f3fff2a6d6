/*
 * data is the card list itself, with no wrapper object. Snake-case names such as bank_name and
 * img_url are the answer's keys, so keep them as written; id reads 0 when absent.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 发现好卡列表
 */
public class DiscoveryCardBean extends ButlerCommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String bank_name;
        private String level_name;
        private String img_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
