/*
 * Generic two-button confirmation dialog on dialog_common_layout, set up through the "content",
 * "leftButton" and "rightButton" arguments. Each button dismisses the dialog and then calls the
 * matching listener method: the ok view calls rightAction and the cancel view calls leftAction.
 * DialogDing in this package takes the same listener interface.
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

public class DialogDoubleButtonCommon extends DialogBaseFragment {
    private String content;
    private String leftButtonText;
    private String rightButtonText;
    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing bundle or key leaves these fields null, which gives an empty message and the
        // labels "确定" and "取消".
        Bundle b = getArguments();
        if (b != null) {
            content = b.getString("content");
            leftButtonText = b.getString("leftButton");
            rightButtonText = b.getString("rightButton");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_common_layout, null);
        TextView contentText = (TextView) v.findViewById(R.id.dialog_title_string);
        contentText.setText(TextUtils.isEmpty(content)? "" : content);
        TextView okBtn = (TextView) v.findViewById(R.id.dialog_ok);
        // Only null falls back to the default label; an empty string leaves the button blank.
        okBtn.setText(rightButtonText == null? "确定" : rightButtonText);
        TextView cancelBtn = (TextView) v.findViewById(R.id.dialog_cancel);
        cancelBtn.setText(leftButtonText == null? "取消" : leftButtonText);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.rightAction();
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
                    clickListener.leftAction();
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
     * One method is called per button click, after dismiss has been requested. A host with nothing
     * to do on cancel still has to implement leftAction.
     */
    public interface DialogClickListener {
        void rightAction();
        void leftAction();
        
    }

    /**
     * Null is ignored, so any earlier listener stays in place.
     */
    public void setDialogClickListener(DialogClickListener listener) {
        if (listener != null) {
            this.clickListener = listener;
        }
    }
}
