/*
 * Hint dialog with fixed text and confirm and cancel buttons. It reads no arguments, so all its
 * text comes from dialog_extra_cash_hint. Each button dismisses the dialog first and then reports
 * to the optional listener through onConfirm or onCancel.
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

public class DialogExtraCashHint extends DialogBaseFragment {
    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_extra_cash_hint, null);
        TextView contentText = (TextView) v.findViewById(R.id.dialog_title_string);
        TextView okBtn = (TextView) v.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView) v.findViewById(R.id.dialog_cancel);
        // Both handlers use the same order: dismiss, then the listener call, then click tracking.
        okBtn.setOnClickListener(new View.OnClickListener() {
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
        cancelBtn.setOnClickListener(new View.OnClickListener() {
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
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);


        return alertDialog;
    }

    /**
     * Exactly one of these is called per button click. Only the two button handlers call them, so
     * closing the dialog any other way calls neither.
     */
    public interface DialogClickListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * Null is ignored, so any listener already set is kept.
     */
    public void setDialogClickListener(DialogClickListener listener) {
        if (listener != null) {
            this.clickListener = listener;
        }
    }
}
