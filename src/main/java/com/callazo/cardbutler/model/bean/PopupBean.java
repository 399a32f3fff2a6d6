/*
 * ButlerCommonBean carrying one PopupDataBean through a plain getter and setter.
 */
package com.callazo.cardbutler.model.bean;

public class PopupBean extends ButlerCommonBean {

    private PopupDataBean data;
    public PopupDataBean getData() {
        return data;
    }

    public void setData(PopupDataBean data) {
        this.data = data;
    }
}
