package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Explains the repayment handling fee shown on the immediate repayment screen. The content is
 * built in code.
 */
public class DialogBillHandlfee extends DialogBaseFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        int pad = padding(ctx);
        LinearLayout layout = panel(ctx);
        layout.addView(line(ctx, "手续费说明", 17, "#333333", Gravity.CENTER, 0));
        layout.addView(line(ctx, "还款手续费按还款金额计算，不足1元按1元收取。", 14, "#666666", Gravity.START, pad / 2));
        TextView ok = line(ctx, "我知道了", 16, "#3399FF", Gravity.CENTER, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout.addView(ok);

        return new AlertDialog.Builder(ctx).setView(layout).create();
    }
}
