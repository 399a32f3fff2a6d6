/*
 * Dialog built from the dialog_wx_login layout whose close view dismisses it; nothing else is
 * wired up here.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.callazo.cardbutler.R;

public class WXLoginDialog extends BaseDialog {
    public WXLoginDialog(@NonNull Context context) {
        super(context);
        // This throws if the layout has no view with the id close.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_login;
    }
}
