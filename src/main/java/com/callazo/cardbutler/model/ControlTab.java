package com.callazo.cardbutler.model;

/**
 * Event telling a tab page a new url (or, from "APPtabstate", the tab state the page sent).
 */
public class ControlTab {
    private int page;
    private String url;

    public void setPage(int page) {
        this.page = page;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPage() {
        return page;
    }

    public String getUrl() {
        return url;
    }
}
