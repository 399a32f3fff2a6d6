/*
 * Handles intents one at a time on IntentService's worker thread, choosing the work by comparing
 * each intent's action with three private action strings.
 */
package com.callazo.cardbutler.service;

import android.app.IntentService;
import android.content.Intent;

public class PopupIntentService extends IntentService {

    private static final String ACTION_POPUP = "com.callazo.cardbutler.service.action.POPUP";
    private static final String ACTION_NEW_USER = "com.callazo.cardbutler.service.action.NEW_USER";
    private static final String ACTION_UPGRADE = "com.callazo.cardbutler.service.action.UPGRADE";


    public PopupIntentService() {
        // The name passed to the superclass labels the worker thread that runs onHandleIntent.
        super("PopupIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents are ignored, and an action that matches none of the three strings falls
        // through every branch.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPGRADE.equals(action)) {
                handleUpgrade();
            } else if (ACTION_POPUP.equals(action)) {

            } else if (ACTION_NEW_USER.equals(action)) {

            }
        }
    }

    private void handleUpgrade() {
    }
}
