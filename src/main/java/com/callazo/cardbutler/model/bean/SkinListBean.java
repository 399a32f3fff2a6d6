/*
 * LitePal model that extends DataSupport, so its instances can be saved to and read from a local
 * database table. Each row describes one button: two icon URLs, label text, an isRedRound int, a
 * remark, two link targets, a position, a normal or selected icon type and an id.
 */
package com.callazo.cardbutler.model.bean;

import org.litepal.crud.DataSupport;

public class SkinListBean extends DataSupport {

    /**
     * 图标状态
     */
    public static final int ICON_TYPE_NORMAL = 0;//普通
    /**
     * These constants match the 0 and 1 that iconType holds, but iconType itself is a plain int
     * that is never checked against them.
     */
    public static final int ICON_TYPE_SELECT = 1;//选中

    private String axxhdpiUrl;
    private String axhdpiUrl;
    private String text;
    /**
     * isRedRound is an int rather than a boolean, and the class leaves it to callers to decide how
     * values other than 0 and 1 are read.
     */
    private int isRedRound;
    private String remark;


    /***
     * 页面跳转URL
     * **/
    private String linkUrlLogin;//登陆后页面跳转
    private String linkUrlUnlogin;//未登录页面跳转


    /**
     * position and id are separate ints, so an entry's place and its identity can change
     * independently.
     */
    private int position;//按钮位置
    private int iconType;//正常和选中字段表示0,1
    private int id;//id，区分哪一个按钮

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getAxhdpiUrl() {
        return axhdpiUrl;
    }

    public void setAxhdpiUrl(String axhdpiUrl) {
        this.axhdpiUrl = axhdpiUrl;
    }

    public String getAxxhdpiUrl() {
        return axxhdpiUrl;
    }

    public void setAxxhdpiUrl(String axxhdpiUrl) {
        this.axxhdpiUrl = axxhdpiUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsRedRound() {
        return isRedRound;
    }

    public void setIsRedRound(int isRedRound) {
        this.isRedRound = isRedRound;
    }

    public String getLinkUrlLogin() {
        return linkUrlLogin;
    }

    public void setLinkUrlLogin(String linkUrlLogin) {
        this.linkUrlLogin = linkUrlLogin;
    }

    public String getLinkUrlUnlogin() {
        return linkUrlUnlogin;
    }

    public void setLinkUrlUnlogin(String linkUrlUnlogin) {
        this.linkUrlUnlogin = linkUrlUnlogin;
    }
}
