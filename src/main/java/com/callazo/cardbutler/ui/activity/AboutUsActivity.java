/*
 * About screen that shows the app name followed by the installed version name, with a button that
 * copies a fixed account name to the clipboard. initViews styles the shared title bar: a white
 * background, a black back arrow that finishes the activity, and the about title. getLayoutId
 * supplies the layout. Clicks on the copy view reach onClick through the generated view binding.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutUsActivity extends CustomActivity
{

    @BindView(R.id.about_version_update_string)
    TextView about_version_update_string;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
         // about_version_update_string is used right after this call, so it must already be bound
         // when super.onCreate returns.
         super.onCreate(savedInstanceState);
         String versionName = Utils.getVersionName(this.getApplicationContext());
         // For a version name of "1.2.0" this gives the app name, one space, then "1.2.0".
         StringBuilder text = new StringBuilder().append(getString(R.string.app_name)).append(" ").append(versionName);
         about_version_update_string.setText(text);
    }

    @Override
    protected void initViews()
    {
        RelativeLayout titlebarLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView back = (ImageView) findViewById(R.id.titlebar_back_img);
        back.setImageResource(R.drawable.arrow_left_black);
        titlebarLeftLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView tvTitlebarTitle = (TextView) findViewById(R.id.title_bar_title_tv);
        tvTitlebarTitle.setTextSize(18);
        tvTitlebarTitle.setTextColor(Color.parseColor("#333333"));
        tvTitlebarTitle.setText(getString(R.string.about_us_title));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_about_us;
    }

    @OnClick
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.copy:
                // Copies the literal "sample_account" and confirms with a toast; any other id
                // falls through and is only tracked.
                Utils.copyTextToClipboard(AboutUsActivity.this, "sample_account");
                ToastUtils.showNonEmptyToast("复制成功，请打开微信添加关注");
                break;
        }
        // Tracking runs after the switch for every click, handled or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
