package com.callazo.cardbutler.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * Receives what ScanManager read: a decoded code, or the reason nothing was read.
 */
public interface ScanListener {
    /**
     * @param bundle may hold the captured frame as JPEG bytes under "barcode_bitmap"
     */
    void scanResult(Result rawResult, Bundle bundle);

    void scanError(Exception e);
}
