/*
 * Shows a fixed layout whose one button only dismisses. It has no listener, no arguments and no
 * state, so the host is told nothing when it closes. Nothing in this class sets how Back or
 * outside taps behave.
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
 * Explains the repayment handling fee shown on the immediate repayment screen.
 */
public class DialogBillHandlfee extends DialogBaseFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bill_handlfee, null);
        v.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }
}
