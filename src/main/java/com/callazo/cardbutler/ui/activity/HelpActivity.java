/*
 * Help screen built on the shared web-page activity, adding a feedback button that logs an
 * analytics event and then sends a logged-in user to the feedback form or anyone else to the login
 * page.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends PublicWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout id is already in place when the superclass's
        // onCreate runs; feed_back is looked up only afterwards.
        setLayoutId(R.layout.activity_help);
        super.onCreate(savedInstanceState);
        findViewById(R.id.feed_back).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                readIntentExtras();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void readIntentExtras() {
        MobclickAgent.onEvent(activityContext, "mine_wtfk");
        if(AccountManager.getInstance().isLoggedIn()) {
            startActivity(QuestionFeedbackActivity.class);
        } else {
            IntentUtils.openButlerLoginUrl(this, "首页");
        }
    }

}
