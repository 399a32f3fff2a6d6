/*
 * Hashes a string's default-charset bytes with MD5 into 32 lowercase hex characters.
 */
package com.callazo.cardbutler.utils;

import java.security.MessageDigest;

/*
** MD5工具类, 提供生成MD5码的方法
*/
public class MD5Util {
    //32为md5
    public static String md5(String key){
        String MD5 = null;
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(key.getBytes());
            for (byte anArray : array) {
                // Pads bytes below 0x10, so 0x0a becomes "0a" and every byte keeps two characters.
                if ((0xFF & anArray) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(0xFF & anArray));
            }
        } catch (Exception e) {
            // On failure, the empty string is returned.
            e.printStackTrace();
        }
        MD5 = sb.toString();
        return MD5;
    }
}
