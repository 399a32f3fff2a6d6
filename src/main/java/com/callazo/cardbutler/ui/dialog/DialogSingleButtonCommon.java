/*
 * Builds a one-button message dialog from fragment arguments. The "content" argument fills the
 * message text and "button" fills the button label. Without them the message falls back to empty
 * text and the label to a fixed default. Pressing the button dismisses the dialog, then calls
 * onConfirm on the listener if it is non-null.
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

public class DialogSingleButtonCommon extends DialogBaseFragment {

    private String content;//内容
    private String buttonText;//按钮文字

    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            buttonText = bundle.getString("button");
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_button_layout, null);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title_string);

        // Null and empty content both become an empty string, so the layout's own text is always
        // replaced.
        tv_title.setText(TextUtils.isEmpty(content) ? "" : content);

        TextView tv_ok = (TextView) view.findViewById(R.id.dialog_ok);
        // Only null falls back to the default label; an empty string from the arguments gives a
        // blank button.
        tv_ok.setText(buttonText != null ? buttonText : "确定");
        tv_ok.setOnClickListener(new View.OnClickListener() {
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


        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Outside touches do not close the dialog, so the button is the on-screen way to leave it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Callback made after the button has dismissed the dialog.
     */
    public interface DialogClickListener {
        void onConfirm();
    }


}
