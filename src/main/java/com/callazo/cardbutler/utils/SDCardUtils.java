package com.callazo.cardbutler.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * The external storage root, ending in a separator, e.g. "/sdcard/".
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
