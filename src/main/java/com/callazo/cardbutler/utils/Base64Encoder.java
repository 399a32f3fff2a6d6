package com.callazo.cardbutler.utils;

/**
 * Encrypted bytes to Base64 text, without line breaks.
 */
public class Base64Encoder {

    public static String a(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
