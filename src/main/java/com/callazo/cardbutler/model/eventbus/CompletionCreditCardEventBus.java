/*
 * Wraps one CreditCardDataBean passed at construction. setBean can replace it later, and getBean
 * returns the current reference, null included.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreditCardDataBean;

/**
 * 补全信用卡数据
 */

public class CompletionCreditCardEventBus {

    private CreditCardDataBean bean;

    public CompletionCreditCardEventBus(CreditCardDataBean bean) {
        this.bean = bean;
    }

    public CreditCardDataBean getBean() {
        return bean;
    }

    public void setBean(CreditCardDataBean bean) {
        this.bean = bean;
    }
}
