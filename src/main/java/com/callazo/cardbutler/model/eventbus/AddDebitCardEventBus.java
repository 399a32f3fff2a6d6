/*
 * Wraps one DebitCardBean.DataBean given at construction. setBean can replace it, and getBean
 * returns whatever reference is held, null included.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.DebitCardBean;

public class AddDebitCardEventBus {

    private DebitCardBean.DataBean bean;


    public AddDebitCardEventBus(DebitCardBean.DataBean bean) {
        this.bean = bean;
    }

    public DebitCardBean.DataBean getBean() {
        return bean;
    }

    public void setBean(DebitCardBean.DataBean bean) {
        this.bean = bean;
    }
}
