/*
 * Serves as one row of a multi-type list: the theme fields describe a theme, articlesBean can
 * carry an article, and info tags the row. info has no getter, so getItemType is its only reader
 * and turns it into the adapter's row type.
 */
package com.callazo.cardbutler.model.bean;

import com.callazo.cardbutler.model.EnumNewsInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 卡片推广主题。info 标明它在资讯列表中是哪一种行，getItemType 按列表中的先后给出行类型：
 * 主题头 1、主题行 2、分隔 3、猜你喜欢头 4、文章 5、猜你喜欢底 6。
 */
public class CardsGuideThemesBean implements MultiItemEntity {

    private int themeId;
    private String themeName;
    private String linkUrl;
    private EnumNewsInfo info;
    private TodayNewsBean.DataBean.ArticlesBean articlesBean;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setInfo(EnumNewsInfo info) {
        this.info = info;
    }

    public TodayNewsBean.DataBean.ArticlesBean getArticlesBean() {
        return articlesBean;
    }

    public void setArticlesBean(TodayNewsBean.DataBean.ArticlesBean articlesBean) {
        this.articlesBean = articlesBean;
    }

    @Override
    public int getItemType() {
        // The null check is needed because a switch on a null enum throws NullPointerException; an
        // untagged row gets type 0.
        if (info == null) {
            return 0;
        }
        switch (info) {
            case CARD_HEADER:
                return 1;
            case CARD_ITEM:
                return 2;
            case CARD_DIVIDER:
                return 3;
            case MAYBE_LIKE_HEADER:
                return 4;
            case MAYBE_LIKE_ITEM:
                return 5;
            case MAYBE_LIKE_FOOTER:
                return 6;
            // Any other EnumNewsInfo constant also maps to 0, so a new constant needs its own case
            // to get a distinct row type.
            default:
                return 0;
        }
    }
}
