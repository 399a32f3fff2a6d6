/*
 * Adds a second link, theme id and theme name to the fields inherited from CardsGuideThemesBean,
 * so one object can carry two themes.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 卡片推广主题卡片。一行两个
 */

public class CardsGuideThemesBeanWapper extends CardsGuideThemesBean{

    private String linkUrl2;
    private int themeId2;
    private String themeName2;

    /**
     * Returns an empty string instead of null, as getThemeName2 also does, so callers can use the
     * text without a null check.
     */
    public String getLinkUrl2() {
        return linkUrl2 == null? "" : linkUrl2;
    }

    public void setLinkUrl2(String linkUrl2) {
        this.linkUrl2 = linkUrl2;
    }

    public int getThemeId2() {
        return themeId2;
    }

    public void setThemeId2(int themeId2) {
        this.themeId2 = themeId2;
    }

    public String getThemeName2() {
        return themeName2 == null? "" : themeName2;
    }

    public void setThemeName2(String themeName2) {
        this.themeName2 = themeName2;
    }

    /**
     * Passes straight to the parent, so this type reports the same item type as
     * CardsGuideThemesBean.
     */
    @Override
    public int getItemType() {
        return super.getItemType();
    }
}
