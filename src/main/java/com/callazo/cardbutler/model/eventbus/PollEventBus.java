/*
 * Immutable event naming a task to poll by `taskkey`, along with the card, channel and source it
 * belongs to; all four are set once in the constructor.
 */
package com.callazo.cardbutler.model.eventbus;

/**
 * 轮询EventBus: the task to poll, for one card, channel and source.
 */
public class PollEventBus {

    private String taskkey;
    private String cardId;
    private String channel;
    private String source;

    public PollEventBus(String taskkey, String cardId, String channel, String source) {
        this.taskkey = taskkey;
        this.cardId = cardId;
        this.channel = channel;
        this.source = source;
    }

    public String getTaskkey() {
        return taskkey;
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

    @Override
    public String toString() {
        // Lists all four fields in constructor order, each quoted; for example, `taskkey` t1 with
        // the rest null gives `PollEventBus{taskkey='t1', cardId='null', channel='null',
        // source='null'}`.
        return "PollEventBus{" +
                "taskkey='" + taskkey + '\'' +
                ", cardId='" + cardId + '\'' +
                ", channel='" + channel + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
