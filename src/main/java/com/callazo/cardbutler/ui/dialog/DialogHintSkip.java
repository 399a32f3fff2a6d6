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
 * Tells the user the feedback was sent; its button closes the dialog and calls onSkip, with which
 * the host leaves the screen. The content is built in code.
 */
public class DialogHintSkip extends DialogBaseFragment {

    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        LinearLayout layout = panel(ctx);
        layout.addView(line(ctx, "提交成功，感谢您的反馈", 16, "#333333", Gravity.CENTER, 0));
        TextView skip = line(ctx, "返回", 16, "#3399FF", Gravity.CENTER, padding(ctx));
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
