/*
 * One unpaid repayment order: its ids, the card and bank it repays, the amount, creation time and
 * status, all held as strings.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 一笔未支付的还款订单
 */
public class UnpaidOrderBean {

    /**
     * `id` and `orderId` are separate values, and `cardId` links the order to a card.
     */
    private String id;
    private String orderId;
    private String cardId;
    private String bankName;
    private String cardNum;
    private String amount;
    private String createTime;
    private String status;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
