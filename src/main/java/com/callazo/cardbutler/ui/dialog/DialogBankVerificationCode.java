package com.callazo.cardbutler.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Asks for the SMS code the bank sent during a bill import. The "note" argument, when given, is
 * shown above the input. Confirm passes a non-empty code to onConfirm; cancel calls onClose. Back
 * and outside taps do not close it, so one of the two is always reported. The content is built in
 * code.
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
        Context ctx = getActivity();
        int pad = padding(ctx);
        LinearLayout layout = panel(ctx);
        layout.addView(line(ctx, "请输入验证码", 17, "#333333", Gravity.CENTER, 0));
        layout.addView(line(ctx, TextUtils.isEmpty(note) ? "验证码已发送至银行预留手机号" : note, 14, "#666666",
                Gravity.START, pad / 2));

        final EditText codeEdit = new EditText(ctx);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint("短信验证码");
        layout.addView(codeEdit);

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = new TextView(ctx);
        TextView confirm = new TextView(ctx);
        cancel.setText("取消");
        confirm.setText("确定");
        cancel.setTextColor(Color.parseColor("#999999"));
        confirm.setTextColor(Color.parseColor("#3399FF"));
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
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
        return new AlertDialog.Builder(ctx).setView(layout).create();
    }

    public interface DialogVerificationCodeCallBack {
        void onConfirm(String code);

        void onClose();
    }

    public void setCallBack(DialogVerificationCodeCallBack callBack) {
        this.callBack = callBack;
    }
}
