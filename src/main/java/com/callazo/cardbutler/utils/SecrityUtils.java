/*
 * AES helpers built on the javax.crypto Cipher. encrypt and decrypt run any given transformation
 * with a fixed initialization vector held in a literal; encryptString and decryptString apply
 * AES/CBC/PKCS5Padding with a built-in key, passing the ciphertext through Base64Encoder.a on the
 * way out and taking its input from Base64Decoder.a on the way in. decryptWithKey instead takes
 * the key and IV as strings from the caller. Strings become bytes through getBytes with the
 * platform default charset.
 */
package com.callazo.cardbutler.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecrityUtils {

    static String ivText = "6a35fd9f23a336ff";

    /**
     * Wraps the raw bytes as an AES key; Cipher.init rejects the key unless it is 16, 24 or 32
     * bytes long.
     */
    private static Key createAesKey(byte key[]) {
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(byte[] data, Key key, String transform) throws Exception {
        Cipher cipher = Cipher.getInstance(transform);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("6a35fd9f23a336ff".getBytes()));
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, Key key, String transform) throws Exception {
        Cipher cipher = Cipher.getInstance(transform);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("6a35fd9f23a336ff".getBytes()));
        return cipher.doFinal(data);
    }

    /**
     * Reverses an encryption made with the caller's key and IV strings; under CBC the IV string
     * must give exactly 16 bytes.
     */
    public static String decryptWithKey(String value, String key, String iv) throws Exception {
        byte[] result = decryptWithIv(Base64Decoder.a(value), createAesKey(key.getBytes()), iv);
        return new String(result);
    }

    public static String encryptString(String data) throws Exception {
        return encodeBase64(encryptCbcPkcs5(data.getBytes(), createAesKey("AES_KEY_16_BYTES".getBytes())));
    }

    /**
     * Undoes encryptString, since both use the same built-in key and the fixed IV from decrypt.
     */
    public static String decryptString(String data) throws Exception {
        byte[] result = decryptCbcPkcs5(Base64Decoder.a(data), createAesKey("AES_KEY_16_BYTES".getBytes()));
        return new String(result);
    }

    private static byte[] encryptCbcPkcs5(byte[] data, Key key) throws Exception {
        return encrypt(data, key, "AES/CBC/PKCS5Padding");
    }

    private static String encodeBase64(byte[] cipherData) {
        if (cipherData == null) {
            return null;
        }
        return Base64Encoder.a(cipherData);
    }

    private static byte[] decryptCbcPkcs5(byte[] cipherText, Key key) throws Exception {
        return decrypt(cipherText, key, "AES/CBC/PKCS5Padding");
    }

    private static byte[] decryptWithIv(byte[] cipherText, Key key, String iv) throws Exception {
        return decryptWithTransform(cipherText, key, "AES/CBC/PKCS5Padding", iv);
    }

    private static byte[] decryptWithTransform(byte[] cipherText, Key key, String transform, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transform);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, key, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(cipherText);
    }
}
