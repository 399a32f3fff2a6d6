package com.callazo.cardbutler.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads codes for CommonScanActivity. Pictures from the gallery are decoded with zxing. The camera
 * is a device and is not driven here (stand-in): the preview stays empty, so no code is ever read
 * from it, and resume, pause, rescan and the torch switch do nothing.
 */
public class ScanManager {

    /** Longest side a gallery picture is scaled down to before decoding. */
    private static final int MAX_DECODE_SIDE = 1024;

    private final ScanListener listener;

    public ScanManager(Activity activity, SurfaceView previewSurface, View captureContainer, View cropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.listener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void reScan() {
    }

    public void switchLight() {
    }

    /**
     * No camera frame is ever captured, so there is never a frame bitmap to show.
     */
    public boolean isHideBitmap() {
        return true;
    }

    /**
     * Decodes the code in the picture at path and reports it, or reports an error when the picture
     * cannot be read or holds no code.
     */
    public void scanBitmap(String path) {
        Bitmap bitmap = null;
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            listener.scanError(new Exception("图片读取失败"));
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            listener.scanResult(result, new Bundle());
        } catch (NotFoundException e) {
            listener.scanError(new Exception("未识别到二维码"));
        }
    }
}
