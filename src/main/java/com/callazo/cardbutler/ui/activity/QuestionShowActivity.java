/*
 * Shows one help entry, a title and a body text, taken from the "title" and "content" string
 * extras of the launching Intent. getLayoutId supplies the layout. initViews styles the shared
 * title bar and makes its back area log an analytics event and close the screen. initData2 copies
 * the two extras into the text views that QuestionShowActivity_ViewBinding assigns. The title-bar
 * heading reads titleText, so what it shows depends on whether initData2 has already stored that
 * field.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 常见问题页面
 */

public class QuestionShowActivity extends CustomActivity {
    /**
     * Assigned directly by QuestionShowActivity_ViewBinding from the same package, so this field
     * and contentTv cannot be private.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    private String titleText;
    private String contentText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_show;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.title_bar);
        topLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titleLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView leftImg = (ImageView) findViewById(R.id.titlebar_back_img);
        leftImg.setImageResource(R.drawable.arrow_left_black);
        // The Umeng event is logged before finish. The Sensors call afterwards records the same
        // click for that SDK.
        titleLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(QuestionShowActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTV.setTextSize(18);
        titleTV.setTextColor(Color.parseColor("#333333"));
        // Uses the fixed default heading when titleText is null or empty, for example when
        // initData2 has not stored it yet or the "title" extra is missing.
        titleTV.setText(TextUtils.isEmpty(titleText) ? "常见问题" : titleText);
    }

    @Override
    protected void initData2() {
        // Missing extras reach setText as null, which leaves that TextView with no text.
        titleText = getIntent().getStringExtra("title");
        contentText = getIntent().getStringExtra("content");
        titleTv.setText(titleText);
        contentTv.setText(contentText);
    }
}
