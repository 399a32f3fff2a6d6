/*
 * Holds a task key, code message, channel and card id, all Strings. They are set either together
 * by the four-argument constructor or one at a time through setters after the empty constructor.
 * toString prints all four for logging.
 */
package com.callazo.cardbutler.model.eventbus;

/**
 * 轮询验证码EventBus
 */

public class PollVerificationCodeEventBus {

    private String taskKey;
    private String codeMsg;
    private String channel;
    private String cardId;

    public PollVerificationCodeEventBus() {
    }

    /**
     * Four String parameters in a row: keep the taskKey, codeMsg, channel, cardId order, because a
     * swap still compiles.
     */
    public PollVerificationCodeEventBus(String taskKey, String codeMsg,String channel,String cardId) {
        this.taskKey = taskKey;
        this.codeMsg = codeMsg;
        this.channel = channel;
        this.cardId = cardId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "PollVerificationCodeEventBus{" +
                "taskKey='" + taskKey + '\'' +
                ", codeMsg='" + codeMsg + '\'' +
                ", channel='" + channel + '\'' +
                ", cardId='" + cardId + '\'' +
                '}';
    }
}
