/*
 * Collects a partial repayment amount in a dialog and hands the typed text to a listener. A text
 * watcher saves the text before each edit and, if the new text fails the format check, puts the
 * saved text back. The confirm button refuses empty input with a toast; otherwise it closes the
 * dialog and passes the raw string on, so any parsing is left to the listener.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description:部分还款
 */
public class DialogBillPartRemark extends DialogBaseFragment {
    private DialogBillPartRemarkListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bill_part_remark, null);
        Button okBtn = (Button) layout.findViewById(R.id.dialog_exit_ok);
        final EditText dialogMarkEdit = (EditText) layout.findViewById(R.id.dialog_bill_part_remark);
        dialogMarkEdit.clearFocus();
        ((ImageView) layout.findViewById(R.id.dialog_bill_part_remark_close_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // beforeTextChanged keeps a copy of the text in lastText, and onTextChanged uses it to
        // undo edits that break the amount format.
        dialogMarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String text = s.toString();
                // 超出 6 位整数、2 位小数时恢复为修改前的内容
                if (text.contains(".")) {
                    // Passes up to six digits, any one character, then an optional one- or
                    // two-digit tail; for example 123456.78 passes, while 1234567.8 fails and is
                    // reverted.
                    if (text.matches("^\\d{0,6}.(\\d{1,2})?$")) {
                        return;
                    }
                    int len = text.length() - lastText.length();
                    dialogMarkEdit.setText(lastText);
                    // len is the number of added characters, so text.length() - len equals
                    // lastText.length() and the cursor lands at the end of the restored text; for
                    // example, typing a 7 after 123456 gives len 1 and cursor 6.
                    dialogMarkEdit.setSelection(text.length() - len);
                } else {
                    // Without a dot only zero to six digits are kept, so a seventh digit or a
                    // letter restores the previous text.
                    if (text.matches("^\\d{0,6}$")) {
                        return;
                    }
                    int len = text.length() - lastText.length();
                    dialogMarkEdit.setText(lastText);
                    dialogMarkEdit.setSelection(text.length() - len);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Editable editable = dialogMarkEdit.getText();
                // Empty input keeps the dialog open with a prompt; the click is tracked here too
                // because this path returns early.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    ToastUtils.showToast(getActivity(), "请输入标记金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                dismiss();
                String remark = editable.toString();
                if (listener != null) {
                    listener.onRemarkEntered(remark);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        builder.setView(layout);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setListener(DialogBillPartRemarkListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface DialogBillPartRemarkListener {
        void onRemarkEntered(String remark);
    }

    /**
     * Starts empty, so the first edit is compared with an empty string.
     */
    String lastText = "";
}
