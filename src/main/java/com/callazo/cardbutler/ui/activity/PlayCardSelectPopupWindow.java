/*
 * Shows the alert_dialog layout as an activity and, after the base onCreate, passes 100 to
 * BarUtils as the status bar color.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;

public class PlayCardSelectPopupWindow extends CustomActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.alert_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, 100);
    }
}
