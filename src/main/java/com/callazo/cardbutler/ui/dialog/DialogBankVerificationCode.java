/*
 * Each call to onCreateDialog rebuilds the dialog from the "note" argument. The host's listener is
 * kept only in the field set through setCallBack. Each button checks that field when tapped, then
 * dismisses before calling back, so the dialog is already closing when the host reacts.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Asks for the SMS code the bank sent during a bill import. The "note" argument, when given, is
 * shown above the input. Confirm passes a non-empty code to onConfirm; cancel calls onClose. Back
 * and outside taps do not close it, so one of the two is always reported.
 */
public class DialogBankVerificationCode extends DialogBaseFragment {

    private DialogVerificationCodeCallBack callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String note = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            note = arguments.getString("note");
        }
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bank_verification_code, null);
        // With no note, the layout's own text stays in place.
        if (!TextUtils.isEmpty(note)) {
            ((TextView) v.findViewById(R.id.dialog_note_string)).setText(note);
        }
        final EditText codeEdit = (EditText) v.findViewById(R.id.dialog_code_et);
        TextView cancel = (TextView) v.findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) v.findViewById(R.id.dialog_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing first means the host can open another dialog from onClose without
                // this one still on screen.
                dismiss();
                if (callBack != null) {
                    callBack.onClose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The code is trimmed, so "   " counts as empty and the dialog stays open with a
                // toast, while "1234 " is passed on as "1234".
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showNonEmptyToast("验证码不能为空");
                } else {
                    dismiss();
                    if (callBack != null) {
                        callBack.onConfirm(code);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    public interface DialogVerificationCodeCallBack {
        void onConfirm(String code);

        void onClose();
    }

    public void setCallBack(DialogVerificationCodeCallBack callBack) {
        this.callBack = callBack;
    }
}
