package com.callazo.cardbutler.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Base64 {

    /**
     * The bitmap as PNG bytes in Base64, without line breaks.
     */
    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
