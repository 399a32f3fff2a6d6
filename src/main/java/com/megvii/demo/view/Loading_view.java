/*
 * A loading dialog, in the theme passed in, that sets its layout when first created and cannot be
 * dismissed by the user.
 */
package com.megvii.demo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.megvii.demo.R;

/**
 * 加载中弹窗。
 */
public class Loading_view extends Dialog {

    public Loading_view(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Neither back nor an outside touch closes it, so whoever shows it must call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
