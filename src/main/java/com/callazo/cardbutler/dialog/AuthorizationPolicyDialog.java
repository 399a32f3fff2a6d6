/*
 * Dialog whose only addition to BaseDialog is the authorization policy layout, so buttons, sizing
 * and click handling all come from BaseDialog.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.callazo.cardbutler.R;

/**
 * 授权政策弹框
 */

public class AuthorizationPolicyDialog extends BaseDialog {
    public AuthorizationPolicyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authorization_policy_dialog;
    }
}
