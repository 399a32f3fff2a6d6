/*
 * Holds the name "AES" in a private constant and a package-visible static flag that starts false.
 */
package com.callazo.cardbutler.utils;

public class AESUtils {
    private final static Object algorithm = "AES";
    static boolean initialized = false;
}
