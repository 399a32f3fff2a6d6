/*
 * Pairs a click flag with a viewData string.
 */
package com.callazo.cardbutler.model.bean;

public class UpviewData {

    private boolean isClick;
    private String viewData;

    public boolean isClick() {
        return isClick;
    }

    /**
     * The accessors follow the boolean convention isClick/setClick, which bean tools map to a
     * property named click.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    public String getViewData() {
        return viewData;
    }

    public void setViewData(String viewData) {
        this.viewData = viewData;
    }
}
