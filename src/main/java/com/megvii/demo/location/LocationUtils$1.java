package com.megvii.demo.location;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class LocationUtils$1 implements DialogInterface.OnClickListener {
    LocationUtils$1() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
