/*
 * Tells the user there is no bill for the current month and offers two buttons. OK only dismisses.
 * Update-bill dismisses and then asks the registered listener to update the bill. Every click is
 * then reported to the Sensors Data tracker.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogNoCurrentMonthBill extends DialogBaseFragment implements View.OnClickListener {

    /**
     * Package-private, so same-package code can set it directly. setBillUpdateListener ignores
     * null, so once set it cannot be cleared through the setter.
     */
    DialogOnClickListener billUpdateListener;

    private Button okButton, updateBillButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_current_bill, null);
        // Together with setCanceledOnTouchOutside(false) below, this blocks both the back key and
        // outside taps, so the user must press one of the two buttons.
        builder.setCancelable(false);
        okButton = (Button) dialogView.findViewById(R.id.dialog_ok);
        updateBillButton = (Button) dialogView.findViewById(R.id.dialog_update_bill);
        okButton.setOnClickListener(this);
        updateBillButton.setOnClickListener(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids that match neither case fall through and are still tracked after the switch.
        switch (v.getId()) {
            case R.id.dialog_ok:
                dismiss();
                break;
            case R.id.dialog_update_bill:
                dismiss();
                if(billUpdateListener != null){
                    billUpdateListener.onUpdateBill();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBillUpdateListener(DialogOnClickListener listener) {
        // A null argument is ignored, so the previous listener stays in place.
        if (listener != null) {
            billUpdateListener = listener;
        }
    }

    public interface DialogOnClickListener {
        void onUpdateBill();
    }
}
