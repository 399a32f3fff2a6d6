package com.callazo.cardbutler.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Longest side, in pixels, that compressBitmap keeps.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes bitmap to dir/fileName, creating dir if needed. A name ending in "png" is written as
     * PNG, any other as JPEG at quality 100.
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith("png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Scales bitmap down so that its longest side is at most MAX_SIDE; smaller bitmaps are
     * returned as they are.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
