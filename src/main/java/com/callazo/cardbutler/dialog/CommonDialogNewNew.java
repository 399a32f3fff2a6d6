/*
 * Dialog with the common_dialog_style3 layout and two icon views that send clicks to the shared
 * onClick; the right icon always closes the dialog.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.callazo.cardbutler.R;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public class CommonDialogNewNew extends BaseDialog {

    private ImageView leftIcon;
    private ImageView rightIcon;

    public CommonDialogNewNew(@NonNull Context context) {
        super(context);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    /**
     * -1 keeps the layout's image; setRightIconResource uses the same rule.
     */
    public void setLeftIconResource(int res) {
        if (res != -1) {
            leftIcon.setImageResource(res);
        }
    }

    public void setRightIconResource(int res) {
        if (res != -1) {
            rightIcon.setImageResource(res);
        }
    }

    @Override
    public void onClick(View view) {
        // BaseDialog handles the three text buttons first; the icons have no case there.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_icon:
                // Dismisses no matter what setDismissOnClick was given.
                dismiss();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_style3;
    }
}
