package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(ctx);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setText("手续费说明");
        layout.addView(title);

        TextView content = new TextView(ctx);
        content.setTextSize(14);
        content.setTextColor(Color.parseColor("#666666"));
        content.setPadding(0, pad / 2, 0, 0);
        content.setText("还款手续费按还款金额计算，不足1元按1元收取。");
        layout.addView(content);

        TextView ok = new TextView(ctx);
        ok.setGravity(Gravity.CENTER);
        ok.setTextSize(16);
        ok.setTextColor(Color.parseColor("#3399FF"));
        ok.setPadding(0, pad, 0, 0);
        ok.setText("我知道了");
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
