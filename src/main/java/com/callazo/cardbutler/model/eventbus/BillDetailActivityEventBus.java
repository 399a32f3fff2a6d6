/*
 * Pairs a card id with an optional RefreshState for a bill-detail refresh.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.RefreshState;

public class BillDetailActivityEventBus {

    private RefreshState state;
    private String cardId;

    public BillDetailActivityEventBus(String cardId, RefreshState state) {
        this.cardId = cardId;
        this.state = state;
    }

    /**
     * This constructor leaves state null, so receivers must handle a missing state.
     */
    public BillDetailActivityEventBus(String cardId) {
        this.cardId = cardId;
    }

    public RefreshState getState() {
        return state;
    }

    public void setState(RefreshState state) {
        this.state = state;
    }

    public String getCardId() {
        // A null card id reads as "". Comparisons against another id therefore never throw, but an
        // unset id matches an empty one.
        return cardId == null ? "" : cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


}
