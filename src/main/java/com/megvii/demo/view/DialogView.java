/*
 * Wraps one Android Dialog around a view supplied by the caller, building and configuring it in
 * the constructor through init so that every other method acts on that same dialog. The defaults
 * are centered, not cancelable by back or outside touch, no dimming and the fullscreen flag
 * cleared. Callers relax these through the setters after construction. show skips a dialog that is
 * already visible, and if showing throws it sets AttestationSdkManager.sdkEnabled to true.
 */
package com.megvii.demo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.megvii.demo.R;
import com.megvii.demo.api.AttestationSdkManager;

/**
 * 封装单个dialog
 */

public class DialogView {
    protected Context context;
    protected Dialog dialog;
    protected View contentView;
    /**
     * -1 marks no custom animation, in which case init applies the default animation style.
     */
    private int windowAnimations = -1;

    public DialogView(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        init();
    }

    protected void init() {
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);

        if (windowAnimations != -1) {
            dialog.getWindow().setWindowAnimations(windowAnimations);
        } else {
            // 设置默认的动画
            dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        }
        // 默认点外围不能取消,不能返回也不能取消
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A null content view leaves the dialog without content rather than failing.
        if (contentView != null)
            dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // Dimming is off by default, and setDimBehind(true) is the way to turn it back on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The current attributes are copied first so that clearing the fullscreen flag leaves
        // every other window attribute unchanged.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        dialog.getWindow().setAttributes(params);
    }

    public void setDimBehind(boolean dimBehind) {
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }

    /**
     * Replaces the center gravity set in init; the dialog is always non-null after construction.
     */
    public void setGravity2(int value) {
        dialog.getWindow().setGravity(value);
    }

    public void show() {
        // The isShowing guard keeps a second call from showing the dialog again.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            // A failed show sets sdkEnabled to true, the same value NoteDialog assigns when the
            // user declines.
            AttestationSdkManager.sdkEnabled = true;
            e.printStackTrace();
        }

    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean value) {
        if (dialog != null) {
            dialog.setCancelable(value);
        }
    }

    public void setCanceledOnTouchOutside(boolean value) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(value);
        }
    }
}
