/*
 * Standard dialog using the common_dialog_style1 layout with a fixed window animation, which
 * show() applies; click handling is BaseDialog's.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public class CommonDialog extends BaseDialog {

    public CommonDialog(@NonNull Context context) {
        super(context);
        setAnimationStyle(R.style.popyce_animstyle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_style1;
    }
}
