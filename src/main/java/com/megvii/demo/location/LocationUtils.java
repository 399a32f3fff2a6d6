/*
 * Dialog click handlers for a location prompt: one dismisses the dialog, the other opens the
 * system location settings screen, and both then report the click through
 * SensorsDataAutoTrackHelper.trackDialog.
 */
package com.megvii.demo.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationUtils {

    static final class DismissListener implements DialogInterface.OnClickListener {
        DismissListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which){
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    static final class OpenLocationSettingsListener implements DialogInterface.OnClickListener{
        /**
         * Left unset by the constructor, so it must be assigned before a click, because onClick
         * starts the settings activity through it.
         */
        Context context;

        OpenLocationSettingsListener() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which){
            context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
