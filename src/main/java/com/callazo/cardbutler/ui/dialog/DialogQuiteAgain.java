/*
 * Builds a two-button confirmation dialog. Its message and labels come from the "content",
 * "leftButton" and "rightButton" arguments, with built-in Chinese defaults when a value is
 * missing. Each button dismisses the dialog, then calls onConfirm or onCancel on the optional
 * listener, and finally reports the click to the tracker.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogQuiteAgain extends DialogBaseFragment {

    private DialogClickListener clickListener;
    private String content;
    private String confirmText;
    private String cancelText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read each time the dialog is created. Without a bundle, the fields keep
        // their earlier values, which are null on first creation and so produce the defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            content = arguments.getString("content");
            // "leftButton" labels the cancel button and "rightButton" labels the confirm button.
            cancelText = arguments.getString("leftButton");
            confirmText = arguments.getString("rightButton");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit_layout, null);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_exit_string);
        // Only null falls back to the default; an empty string is shown as empty text.
        contentView.setText(content==null?"是否确认退出":content);
        TextView ok = (TextView) dialogView.findViewById(R.id.dialog_exit_ok);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_exit_cancel);
        ok.setText(confirmText==null?"确定":confirmText);
        cancel.setText(cancelText==null?"取消":cancelText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Cancelable is not turned off, so the back key can close the dialog without calling
        // either callback.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public interface DialogClickListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * Null is ignored, so a listener that is already set cannot be removed this way.
     */
    public void setClickListener(DialogClickListener listener) {
        if (listener != null) {
            clickListener = listener;
        }
    }
}
