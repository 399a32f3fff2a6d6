/*
 * Wraps one ExtraCashResultDataBean as data; getData returns null until setData has been called.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 获取本次提现结果
 */

public class ExtraCashResultBean extends ButlerCommonBean {

    private ExtraCashResultDataBean data;

    public ExtraCashResultDataBean getData() {
        return data;
    }

    public void setData(ExtraCashResultDataBean data) {
        this.data = data;
    }
}
