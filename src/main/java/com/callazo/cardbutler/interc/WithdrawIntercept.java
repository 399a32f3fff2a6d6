/*
 * Adds hooks fired when certification or debit-card binding is missing.
 */
package com.callazo.cardbutler.interc;

public abstract class WithdrawIntercept extends BaseIntercept {
    /**
     * 身份证认证回调
     */
    public abstract void bindIdCard();

    /**
     * 储蓄卡回调
     */
    public abstract void bindBankCard();
}
