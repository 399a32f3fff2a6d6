/*
 * Read-only holder of one CreateTaskBean. The reference is fixed at construction and has no
 * setter.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

public class BodyVerificationStickyEventBus {

    private CreateTaskBean bean;

    public BodyVerificationStickyEventBus(CreateTaskBean bean) {
        this.bean = bean;
    }

    public CreateTaskBean getBean() {
        return bean;
    }

}
