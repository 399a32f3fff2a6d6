/*
 * Base activity that swallows the back key and sends an action_dialog_dismiss broadcast through
 * LocalBroadcastManager when it is destroyed.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.callazo.cardbutler.base.CustomActivity;

public abstract class BaseDialogActivity extends CustomActivity {

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // The broadcast goes out after the base teardown and stays inside this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_dialog_dismiss"));
    }

    // The back key is consumed here
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }

}
