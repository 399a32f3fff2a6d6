package com.callazo.cardbutler.ui.listener;

import android.os.SystemClock;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click listener that passes a click on to onNoFastClick only when at least MIN_CLICK_DELAY ms have
 * passed since the last one it passed on, so a double tap opens a screen once.
 */
public abstract class OnNoFastClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;

    private long lastClickTime;

    public abstract void onNoFastClick(View view);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoFastClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
