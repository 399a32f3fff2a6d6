package com.callazo.cardbutler.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * Draws content as a width x height QR code.
     *
     * @param characterSet    content encoding, e.g. "UTF-8"
     * @param errorCorrection "L", "M", "Q" or "H"
     * @param margin          quiet zone in modules, e.g. "0"
     * @param colorBlack      colour of dark modules
     * @param colorWhite      colour of light modules
     * @param logoBitmap      drawn in the centre when not null
     * @param logoPercent     logo width as a share of the code's width
     * @param blackBitmap     when not null, dark modules take this picture's pixels instead of colorBlack
     * @return the code, or null when content cannot be encoded
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, Bitmap blackBitmap) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        if (blackBitmap != null) {
            blackBitmap = Bitmap.createScaledBitmap(blackBitmap, width, height, false);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = blackBitmap != null ? blackBitmap.getPixel(x, y) : colorBlack;
                } else {
                    pixels[y * width + x] = colorWhite;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            int logoWidth = (int) (width * logoPercent);
            int logoHeight = logoBitmap.getWidth() == 0 ? 0 : logoWidth * logoBitmap.getHeight() / logoBitmap.getWidth();
            if (logoWidth > 0 && logoHeight > 0) {
                Bitmap logo = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);
                canvas.drawBitmap(logo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
            }
        }
        return bitmap;
    }
}
