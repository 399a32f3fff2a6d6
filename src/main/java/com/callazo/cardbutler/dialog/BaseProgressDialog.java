/*
 * Adds to BaseDialog a separate waiting spinner shown on top of the dialog during network
 * requests. showProgress creates the spinner Dialog on its first call and reuses it afterwards,
 * and hideProgress dismisses it only while it is showing.
 */
package com.callazo.cardbutler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.callazo.cardbutler.R;

/**
 * @Func: 用于加载网络请求等待动画Dialog
 **/

public abstract class BaseProgressDialog extends BaseDialog {

    /**
     * A separate Dialog rather than this one, so the spinner stacks over the dialog's own content.
     */
    protected Dialog progressDialog;

    public BaseProgressDialog(@NonNull Context context) {
        super(context);
    }

    protected void showProgress() {
        // Built only once; later calls just show the same instance again.
        if (progressDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.progressbar_layout, null, false);
            progressDialog = new Dialog(getContext(), R.style.MyDialogStyle11);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The back key can cancel the spinner alone, while the outer BaseDialog stays
            // non-cancelable; touching outside does not cancel it.
            progressDialog.setCancelable(true);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
        progressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing if showProgress was never called or the spinner is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
