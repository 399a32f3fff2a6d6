package com.callazo.cardbutler.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Device facts: CPU, storage sizes and the overlay permission.
 */
public class DeviceUtils {

    /**
     * The "Hardware" entry of /proc/cpuinfo, or "" when it cannot be read.
     */
    public static String getCpuHardware() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Total size of the external storage, formatted, e.g. "64.00 GB".
     */
    public static String getExternalStorageSize(Context context) {
        return getTotalSize(context, Environment.getExternalStorageDirectory());
    }

    /**
     * Total size of the data partition, formatted.
     */
    public static String getDataStorageSize(Context context) {
        return getTotalSize(context, Environment.getDataDirectory());
    }

    private static String getTotalSize(Context context, File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            long total = (long) statFs.getBlockCount() * statFs.getBlockSize();
            return Formatter.formatFileSize(context, total);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Below API 23 the overlay permission is granted at install time.
     */
    public static boolean canDrawOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}
