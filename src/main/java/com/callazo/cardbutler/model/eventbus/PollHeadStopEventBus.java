package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

/**
 * 轮询结束EventBus: the code polling ended with, its message, and the last answer (may be null).
 */
public class PollHeadStopEventBus {

    private String code;
    private String message;
    private CreateTaskBean bean;

    public PollHeadStopEventBus(String code, String message, CreateTaskBean bean) {
        this.code = code;
        this.message = message;
        this.bean = bean;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CreateTaskBean getBean() {
        return bean;
    }
}
