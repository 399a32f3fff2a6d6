/*
 * Holds one global, mutable logging switch; instantiation always throws.
 */
package com.callazo.cardbutler.utils;

public class LogUtil {

    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean enabled = true;
}
