package com.callazo.cardbutler.model;

/**
 * The steps of refreshing one card's bill, as PollingVar moves a RefreshBean through them. DEFAULT
 * (index 1) is a card with no refresh running.
 */
public enum RefreshState {
    DEFAULT(1),
    REFRESHING(2),
    VERIFICATION(3),
    VERIFICATION_AGAIN(4),
    VERIFICATION_DOWN(5),
    SUCCESS(6),
    FAILED(7);

    private final int index;

    RefreshState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
