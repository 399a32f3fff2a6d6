/*
 * Has the same four fields as HomeCardConfig plus an int type.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 首页tab配置
 */
public class HomeHeaderTabConfig {

    public String imageUrl;
    public boolean isLocal;
    public String title;
    public String linkUrl;
    public int type;
}
