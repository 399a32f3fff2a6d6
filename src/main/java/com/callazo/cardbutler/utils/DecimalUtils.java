package com.callazo.cardbutler.utils;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * An amount with exactly two decimals, rounded half-up, without grouping: 1234.5 gives
     * "1234.50".
     */
    public static String formatAmount(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
