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
 * Tells the user the feedback was sent; its button closes the dialog and calls onSkip, with which
 * the host leaves the screen. The content is built in code.
 */
public class DialogHintSkip extends DialogBaseFragment {

    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(ctx);
        hint.setGravity(Gravity.CENTER);
        hint.setTextSize(16);
        hint.setTextColor(Color.parseColor("#333333"));
        hint.setText("提交成功，感谢您的反馈");
        layout.addView(hint);

        TextView skip = new TextView(ctx);
        skip.setGravity(Gravity.CENTER);
        skip.setTextSize(16);
        skip.setTextColor(Color.parseColor("#3399FF"));
        skip.setPadding(0, pad, 0, 0);
        skip.setText("返回");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onSkip();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout.addView(skip);

        AlertDialog dialog = new AlertDialog.Builder(ctx).setView(layout).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface DialogClickListener {
        void onSkip();
    }

    public void setDialogClickListener(DialogClickListener listener) {
        clickListener = listener;
    }
}
