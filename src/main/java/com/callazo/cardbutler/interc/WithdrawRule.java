package com.callazo.cardbutler.interc;

import android.os.Bundle;

/**
 * Withdraw-related actions. When called through an InvocationImpl proxy, each one runs only if the
 * target's isIntercept() returns false.
 */
public interface WithdrawRule {
    /**
     * 提款操作
     * @param extra 参数
     */
    void withdraw(Bundle extra);

    /**
     * 完善信用卡
     * @param extra 参数
     */
    void addCreditCard(Bundle extra);

    /**
     * 完善信用卡 - 手动
     * @param extra 参数
     */
    void addManualCard(Bundle extra);

    /**
     * 完善储蓄卡
     * @param extra 参数
     */
    void addDebitCard(Bundle extra);

    /**
     * 银行导入
     * @param extra 参数
     */
    void bankImport(Bundle extra);

    /**
     * 账单更新
     * @param extra 参数
     */
    void updateBill(Bundle extra);
}
