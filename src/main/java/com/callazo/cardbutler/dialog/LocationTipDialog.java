/*
 * Shows a guide dialog from play_card_guide_layout that closes when its one button is tapped.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LocationTipDialog extends BaseDialog {

    public LocationTipDialog(@NonNull Context context) {
        super(context);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, and it is passed for both the
        // width and the height.
        setWidth(-1);
        setHeight(-1);
        findViewById(R.id.play_card).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_card_guide_layout;
    }
}
