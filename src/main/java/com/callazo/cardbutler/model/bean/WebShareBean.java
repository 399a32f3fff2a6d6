/*
 * Holds share content: a title and a text for a timeline target, another pair for a group target,
 * an image URL, a link URL and two amount strings. It has no base class and no logic. Every getter
 * returns the stored value unchanged, null included, so consumers must handle fields that were
 * never set.
 */
package com.callazo.cardbutler.model.bean;

public class WebShareBean {
    /**
     * Each of the two targets has its own title and text, so setting only the timeline fields
     * leaves the group ones null.
     */
    private String timeLineTitle;
    private String groupTitle;
    private String timeLineText;
    private String groupText;
    private String imageUrl;
    /**
     * Both amounts are kept as strings exactly as set; no parsing or formatting happens here.
     */
    private String cutedAmouont;
    private String remainAmount;
    private String url;

    public String getTimeLineTitle() {
        return timeLineTitle;
    }

    public void setTimeLineTitle(String timeLineTitle) {
        this.timeLineTitle = timeLineTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getTimeLineText() {
        return timeLineText;
    }

    public void setTimeLineText(String timeLineText) {
        this.timeLineText = timeLineText;
    }

    public String getGroupText() {
        return groupText;
    }

    public void setGroupText(String groupText) {
        this.groupText = groupText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCutedAmouont() {
        return cutedAmouont;
    }

    public void setCutedAmouont(String cutedAmouont) {
        this.cutedAmouont = cutedAmouont;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
