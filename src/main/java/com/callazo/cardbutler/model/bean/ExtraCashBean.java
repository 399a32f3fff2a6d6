/*
 * Wraps one ExtraCashDataBean through getData and setData; it stays null until setData is called.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 额外收益提现 接口化，这个接口特别表明提现是否可以。
 */

public class ExtraCashBean extends ButlerCommonBean {

    private ExtraCashDataBean data;

    public ExtraCashDataBean getData() {
        return data;
    }

    public void setData(ExtraCashDataBean data) {
        this.data = data;
    }
}
