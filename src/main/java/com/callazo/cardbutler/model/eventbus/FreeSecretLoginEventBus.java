/*
 * Immutable event carrying a card id, bank code and card number; the constructor sets all three,
 * and only getters follow.
 */
package com.callazo.cardbutler.model.eventbus;

/**
 * 免密登录EventBus: the card to refresh through the bank gateway.
 */
public class FreeSecretLoginEventBus {

    private String cardId;
    private String bankCode;
    private String cardNum;

    public FreeSecretLoginEventBus(String cardId, String bankCode, String cardNum) {
        this.cardId = cardId;
        this.bankCode = bankCode;
        this.cardNum = cardNum;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    @Override
    public String toString() {
        // Quotes each field, and a null field prints as the text null; for example, a null
        // `cardId` gives `cardId='null'`.
        return "FreeSecretLoginEventBus{" +
                "cardId='" + cardId + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", cardNum='" + cardNum + '\'' +
                '}';
    }
}
