package com.megvii.demo.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class LocationUtils$2 implements DialogInterface.OnClickListener{
    Context context;

    LocationUtils$2() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which){
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
