/*
 * Response whose data is a list of HideCardListBean. getData returns the stored list itself, or
 * null before setData runs.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class ManagerHideCardBean extends ButlerCommonBean {
    private List<HideCardListBean> data;

    public List<HideCardListBean> getData() {
        return data;
    }

    public void setData(List<HideCardListBean> data) {
        this.data = data;
    }
}
