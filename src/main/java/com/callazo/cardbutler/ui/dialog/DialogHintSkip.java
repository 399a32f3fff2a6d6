/*
 * The button dismisses the dialog first and then calls onSkip if a listener has been set. Outside
 * taps are turned off on the dialog itself. Nothing in this class blocks Back, which would close
 * the dialog without calling onSkip.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tells the user the feedback was sent; its button closes the dialog and calls onSkip, with which
 * the host leaves the screen.
 */
public class DialogHintSkip extends DialogBaseFragment {

    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_hint_skip, null);
        v.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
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

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
        // Without this, a tap beside the dialog would close it without onSkip, and the host would
        // never leave the screen.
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
