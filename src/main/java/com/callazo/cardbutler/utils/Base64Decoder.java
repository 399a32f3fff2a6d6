package com.callazo.cardbutler.utils;

/**
 * Base64 text of the server's encrypted values back to bytes.
 */
public class Base64Decoder {

    public static byte[] a(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
