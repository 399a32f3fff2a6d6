/*
 * Shows whether the app may post notifications and sends the user to the system notification
 * settings when it may not. onResume reads the permission each time the screen comes to the front,
 * so the label is correct again after the user returns from the settings. The row click opens the
 * settings only while notifications are off. initViews sets up the title bar: a white background,
 * a dark back arrow that closes the screen, and the title text.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotifyActivity extends CustomActivity {

    private TextView switchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // switchText is looked up after super.onCreate, so it has to exist in the layout the base
        // class sets up; onResume uses it right after.
        switchText = (TextView)findViewById(R.id.notify_switch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When notifications are on, the label says so and has no arrow. When they are off, it
        // gets a right arrow to show that the row can be tapped.
        if (AppUtil.areNotificationsEnabled(this)) {
            switchText.setText("已开启");
            switchText.setCompoundDrawables(null, null, null, null);
        } else {
            switchText.setText("未开启");
            Drawable rightArrow = getResources().getDrawable(R.drawable.arrow_right);
            // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
            // minimum size first; without this the arrow would have empty bounds.
            rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
            switchText.setCompoundDrawables(null, null, rightArrow, null);
        }
    }

    @OnClick({R.id.notify_contain})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_contain:
                // When notifications are already on, tapping the row does nothing beyond reporting
                // the click.
                if (!AppUtil.areNotificationsEnabled(this)) {
                    IntentUtils.openNotificationSettings(this);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initViews() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.title_bar);
        titleRl.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView leftImage = (ImageView) findViewById(R.id.titlebar_back_img);
        leftImage.setImageResource(R.drawable.arrow_left_black);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView = (TextView) findViewById(R.id.title_bar_title_tv);
        // The size is in sp, the default unit of setTextSize(float), and the color is a dark gray.
        textView.setTextSize(18.0f);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText("消息通知");
    }
}
