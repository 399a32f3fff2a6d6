/*
 * Immutable value passed from a poll to whoever listens for it. The constructor sets all seven
 * fields once, and only getters follow, so a receiver reads exactly what the sender passed, nulls
 * included.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

/**
 * 轮询结果EventBus (channel "1"): the answer code and message of one poll, the task it polled and
 * the parsed answer.
 */
public class PollHeadResultEventBus {

    private String taskKey;
    private String code;
    private String cardId;
    private String channel;
    private String source;
    private String message;
    private CreateTaskBean bean;

    /**
     * Arguments map to fields in declaration order. taskKey, code, cardId, channel, source and
     * message are all Strings, so swapping two of them at a call site still compiles and goes
     * unnoticed.
     */
    public PollHeadResultEventBus(String taskKey, String code, String cardId, String channel, String source, String message, CreateTaskBean bean) {
        this.taskKey = taskKey;
        this.code = code;
        this.cardId = cardId;
        this.channel = channel;
        this.source = source;
        this.message = message;
        this.bean = bean;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getCode() {
        return code;
    }

    public String getCardId() {
        return cardId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSource() {
        return source;
    }

    public String getMessage() {
        return message;
    }

    public CreateTaskBean getBean() {
        return bean;
    }
}
