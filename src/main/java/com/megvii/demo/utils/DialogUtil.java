/*
 * Shows a non-cancelable dialog whose title is the message and whose single button finishes the
 * Activity it was built with.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * dialog tools
 *
 */

public class DialogUtil {
    private Activity activity;
    public DialogUtil(Activity activity){
        this.activity = activity;
    }
    private AlertDialog dialog;

    public void showDialog(String message) {
        // Each call replaces the stored dialog, so dismissDialog closes only the latest one. Since
        // it is not cancelable, back and outside taps do nothing, and the button is the only way
        // to leave.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(message)
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int which) {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                    }
                })
                .setCancelable(false).create();
        dialog.show();
    }

    /**
     * Clears the Activity reference after dismissing, so showDialog, which needs that Activity,
     * must not be called on this instance afterwards.
     */
    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
                activity = null;

    }
}
