/*
 * Shows the policy page with a white title bar, a black back arrow and a fixed title. Back taps
 * reach the activity's own onClick, which finishes the activity. Taps on the policy holder reach
 * click() through the generated binding and open the privacy page through
 * IntentUtils.openPublicWebWithOptions.
 */
package com.callazo.cardbutler.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 政策法规Activity
 */
public class PolicyActivity extends CustomActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    protected void initViews() {
        super.initViews();
        RelativeLayout leftLayout = findViewById(R.id.titlebar_left_layout);
        RelativeLayout totleBar = findViewById(R.id.title_bar);
        totleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView leftButton = findViewById(R.id.titlebar_back_img);
        leftButton.setImageResource(R.drawable.arrow_left_black);
        // The activity itself is the listener, so onClick must match on view id; only
        // titlebar_left_layout does anything there.
        leftLayout.setOnClickListener(this);

        TextView title = findViewById(R.id.title_bar_title_tv);
        title.setText("政策法规");

    }

    /**
     * The annotation names no id; the binding class attaches this method to policy_holder with a
     * debouncing listener.
     */
    @OnClick
    public void click() {
        IntentUtils.openPublicWebWithOptions(this, "https://card-app.example/agreement/privacyProtection.html", true, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_layout:
                finish();
                break;
        }
        // Tracking runs for every click, whether or not the id matched a case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
