/*
 * Hosts the play-card screen: getLayoutId supplies activity_play_card, and onCreate adds
 * PlayCreditCardFragment1 to the container on first creation, then calls the inherited
 * checkLocationService.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.ui.fragment.PlayCreditCardFragment1;

/**
 * 玩卡
 */
public class PlayCardActivity extends CustomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PlayCreditCardFragment1 is placed into R.id.contain only when savedInstanceState
        // is absent; otherwise the restored fragment is kept.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.contain, new PlayCreditCardFragment1());
            transaction.commit();
        }
        // Runs on every creation, including recreation after a configuration change, unlike the
        // fragment add above.
        checkLocationService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_card;
    }
}
