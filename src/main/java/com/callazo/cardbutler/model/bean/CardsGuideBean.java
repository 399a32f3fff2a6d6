/*
 * The themes arrive in data.themes; either level reads null when its key is missing from the
 * answer.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 卡片推广主题列表
 */
public class CardsGuideBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CardsGuideThemesBean> themes;

        public List<CardsGuideThemesBean> getThemes() {
            return themes;
        }
    }
}
