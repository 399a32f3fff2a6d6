/*
 * Gives the device one random id, created on the first call and stored under "meg_idcard_quality"
 * so later calls return the same text.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.util.Base64;

import java.util.UUID;

public class Configuration {

    public static String getDeviceUuid(Context context) {
        String key = SpFileUtil.getSharedString(context, "meg_idcard_quality", "key_uuid", "");
        if ("".equals(key)) {
            // Base64.DEFAULT ends the text with a newline; the 36-character UUID text becomes 48
            // Base64 characters plus that newline.
            key = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
            SpFileUtil.putSharedString(context, "meg_idcard_quality", "key_uuid", key);
        }
        return key;
    }
}
