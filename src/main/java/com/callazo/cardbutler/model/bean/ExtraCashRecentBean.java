/*
 * Holds a list of ExtraCashRecentDataBean records as data; getData returns the same list object,
 * which may be null or empty.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 获取最近一次提现结果。
 */

public class ExtraCashRecentBean extends ButlerCommonBean{

    private List<ExtraCashRecentDataBean> data;

    public List<ExtraCashRecentDataBean> getData() {
        return data;
    }

    public void setData(List<ExtraCashRecentDataBean> data) {
        this.data = data;
    }
}
