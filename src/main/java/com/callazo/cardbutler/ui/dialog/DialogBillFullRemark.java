/*
 * Shows a confirm/cancel prompt for the full-repayment case and reports the user's choice to a
 * listener. Both buttons close the dialog first and then call the matching listener method, if one
 * was set.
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

/**
 * Description:账单全额还款的提示dialog
 */
public class DialogBillFullRemark extends DialogBaseFragment implements View.OnClickListener {
    /**
     * Optional; clicks still close the dialog when this is null.
     */
    private DialogBillFullRemarkListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bill_full_remark, null);

        Button okBtn = (Button) layout.findViewById(R.id.dialog_exit_ok);
        Button cancelBtn = (Button) layout.findViewById(R.id.dialog_exit_cancel);

        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // Outside touches do not dismiss, so the user has to choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismiss runs before the callback, so the listener sees the dialog already closing; every
        // click, handled or not, is then reported to analytics.
        switch (v.getId()) {
            case R.id.dialog_exit_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }

                break;
            case R.id.dialog_exit_ok:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(DialogBillFullRemarkListener listener) {
        // Null is ignored, so once a listener is set it cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface DialogBillFullRemarkListener {
        void onConfirm();

        void onCancel();
    }
}
