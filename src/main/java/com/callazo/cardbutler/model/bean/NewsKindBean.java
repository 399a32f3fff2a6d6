/*
 * Response holder for the news category list; `data` wraps a single list of `KindsBean` entries,
 * reached through `getData().getKinds()`.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 资讯分类列表
 */
public class NewsKindBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * No setter assigns `kinds` in this class, so it stays null unless the response fills it.
         */
        private List<KindsBean> kinds;

        public List<KindsBean> getKinds() {
            return kinds;
        }
    }
}
