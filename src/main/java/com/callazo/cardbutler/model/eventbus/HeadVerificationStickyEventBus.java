/*
 * Holds one CreateTaskBean set only by the constructor; there is no setter, so the reference
 * cannot change afterwards.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

public class HeadVerificationStickyEventBus {

    private CreateTaskBean bean;

    public HeadVerificationStickyEventBus(CreateTaskBean bean) {
        this.bean = bean;
    }

    public CreateTaskBean getBean() {
        return bean;
    }

}
