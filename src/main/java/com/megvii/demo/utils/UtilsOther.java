/*
 * Holds two independent helpers: writing JPEG bytes into the app cache directory and deleting such
 * files, and a process-wide one-second click throttle kept in a static timestamp.
 */
package com.megvii.demo.utils;

import android.util.Log;

import com.megvii.demo.api.AttestationSdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片暂存（上传前写入缓存目录，上传后删除）与防连点。
 */
public class UtilsOther {
    /**
     * Starts at 0, so the first isFastClick after process start returns false. It is shared by
     * every caller, so a tap in one place can throttle another.
     */
    private static long lastClickTime;

    /**
     * Writes the bytes to name.jpg in the cache directory of AttestationSdkManager.appContext;
     * null when writing fails.
     */
    public static File saveImage(byte[] data, String name) {
        File file = new File(AttestationSdkManager.appContext.getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            // An existing file with the same name is truncated and overwritten.
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            Log.d("UtilsOther", e.toString());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.d("UtilsOther", e.toString());
                }
            }
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * true when the previous call was less than one second ago.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Calls at 10000 ms and then 10400 ms give false, then true. The timestamp moves even on a
        // fast call, so taps every 600 ms keep returning true.
        boolean fast = time - lastClickTime < 1000;
        lastClickTime = time;
        return fast;
    }
}
