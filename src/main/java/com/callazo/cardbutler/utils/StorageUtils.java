/*
 * Builds path strings for an app folder named butler under external storage and its feedback,
 * poster and album subfolders; none of the methods creates a directory.
 */
package com.callazo.cardbutler.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static String getStoragePath()
    {
        return getRootDir() + File.separator + "feedback";
    }
    public static String getPosterDir()
    {
        return getRootDir() + File.separator + "poster";
    }
    public static String getRootDir()
    {
        return Environment.getExternalStorageDirectory() + File.separator + "butler";
    }
    public static String getImageDir()
    {
        return getRootDir() + File.separator + "album";
    }
}
