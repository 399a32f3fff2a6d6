/*
 * Declares a BroadcastReceiver with a no-argument constructor whose onReceive takes no action on
 * the received intent.
 */
package com.callazo.cardbutler.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收网络变化的广播
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public NetworkConnectChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
