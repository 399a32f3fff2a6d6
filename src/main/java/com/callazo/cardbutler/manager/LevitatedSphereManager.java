/*
 * Manages one floating overlay button that opens DebugActivity when tapped. show() attaches it
 * only when the app may draw over other apps. Otherwise it sends the user to the overlay
 * permission settings, so show() must be called again once permission is granted. hide() detaches
 * the view and drops the shared instance, so the next getInstance builds a new view bound to the
 * activity it is given.
 */
package com.callazo.cardbutler.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.callazo.cardbutler.ui.activity.DebugActivity;
import com.callazo.cardbutler.ui.widget.LevitatedSphereImageView;
import com.callazo.cardbutler.utils.DeviceUtils;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LevitatedSphereManager {

    private LevitatedSphereImageView sphereView;
    private Activity activity;


    private static LevitatedSphereManager instance;

    /**
     * Holds the first activity passed to getInstance until hide(); later activity arguments are
     * ignored.
     */
    private LevitatedSphereManager(Activity activity) {
        this.activity = activity;
        sphereView = new LevitatedSphereImageView(activity);
        sphereView.setOnTouchListener(null);
        sphereView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The intent is started from the activity held since the first getInstance, not
                // from the current screen.
                Intent intent = new Intent(activity, DebugActivity.class);
                activity.startActivity(intent);
                // 5秒内保持不透明，之后恢复半透明
                sphereView.setAlpha(1f);
                sphereView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sphereView.setAlpha(0.2f);
                    }
                }, 5000);
                // Reports the click to the Sensors Data analytics SDK.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static synchronized LevitatedSphereManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new LevitatedSphereManager(activity);
        }
        return instance;
    }

    public void show() {
        if (!DeviceUtils.canDrawOverlay(activity)) {
            IntentUtils.openOverlayPermissionSettings(activity);
        } else {
            // The attached check keeps repeated show() calls from adding the view twice.
            if (!sphereView.isAttached()) {
                sphereView.show();
            }
        }
    }

    public void hide() {
        if (sphereView.isAttached()) {
            sphereView.hide();
        }
        instance = null;
    }

}
