/*
 * Dialog with the common_dialog_style4 layout whose close view dismisses it, no matter what
 * setDismissOnClick was given.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public class CommonDialogNewNewNew extends BaseDialog {

    public CommonDialogNewNewNew(@NonNull Context context) {
        super(context);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_style4;
    }
}
