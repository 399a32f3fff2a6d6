/*
 * Single-button result dialog. A non-empty "content" argument replaces the text in
 * dialog_content1_string. The ok button dismisses the dialog and then calls the optional
 * listener's onConfirm.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogExtraCashResult extends DialogBaseFragment {
    String content;
    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            content = b.getString("content");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_extra_cash_result, null);
        TextView okBtn = (TextView) v.findViewById(R.id.dialog_ok);
        TextView contentText = (TextView) v.findViewById(R.id.dialog_content1_string);
        // With null or empty content the layout's own text stays, rather than being cleared.
        if (!TextUtils.isEmpty(content)) contentText.setText(content);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss runs before onConfirm, and the click is tracked last.
                dismiss();
                if (clickListener != null) {
                    clickListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        builder.setView(v);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    public interface DialogClickListener {
        void onConfirm();
    }

    /**
     * Null is ignored, so an earlier listener can't be cleared through this method.
     */
    public void setDialogClickListener(DialogClickListener listener) {
        if (listener != null) {
            this.clickListener = listener;
        }
    }
}
