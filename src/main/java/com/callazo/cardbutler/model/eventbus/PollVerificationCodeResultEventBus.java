package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

/**
 * 验证码校验结果EventBus: the answer code for one card's submitted code, its message, the answer
 * (may be null) and the channel.
 */
public class PollVerificationCodeResultEventBus {

    private String code;
    private String cardId;
    private String message;
    private CreateTaskBean bean;
    private String channel;

    public PollVerificationCodeResultEventBus(String code, String cardId, String message, CreateTaskBean bean, String channel) {
        this.code = code;
        this.cardId = cardId;
        this.message = message;
        this.bean = bean;
        this.channel = channel;
    }

    public String getCode() {
        return code;
    }

    public String getCardId() {
        return cardId;
    }

    public String getMessage() {
        return message;
    }

    public CreateTaskBean getBean() {
        return bean;
    }

    public String getChannel() {
        return channel;
    }
}
