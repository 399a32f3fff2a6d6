/*
 * Shows a full-size cancellation notice whose left button stays disabled during a 15-second
 * countdown. The constructor posts countdownRunnable to the left button, and each run updates the
 * label and posts itself again one second later until the counter reaches zero. The labels count
 * 15, 14 and so on down to 1, and about 15 s after opening the button is enabled with the plain
 * label. The back image in the title bar dismisses the dialog.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class LogooffDialog extends BaseDialog {

    public LogooffDialog( @NonNull Context context) {
        super(context);

        setWidth(-1);
        setHeight(-1);
        setCancelable(true);
        getLeftButton().setEnabled(false);
        getLeftButton().post(countdownRunnable);
        setAnimationStyle(R.style.dialog_anmi_style);
        findViewById(R.id.titlebar_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    private int countdown = 15;
    /**
     * Field initialisers run right after super(context) returns and before the rest of the
     * constructor body, so countdown and this runnable are already set when the constructor posts
     * it.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero ends the loop: the button is enabled, and no further post is made.
            if (countdown == 0) {
                getLeftButton().setEnabled(true);
                getLeftButton().setText("已知晓，确认继续");
            } else {
                getLeftButton().setText(String.format(Locale.getDefault(), "已知晓，确认继续(%d)", countdown));
                getLeftButton().postDelayed(countdownRunnable, 1000);
                countdown--;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_logoff;
    }
}
