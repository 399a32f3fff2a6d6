/*
 * In-progress screen for a borrow-to-repay order. It reads the GenerationHint.DataBean from the
 * "generationHint" intent extra and shows the target credit card number in g_ing, or toasts and
 * finishes when the extra is missing. initViews styles the shared title bar, makes its left area
 * finish the screen, and turns the extra text view into a "detail" link that opens the order
 * detail list.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 带钱还银行卡：进行中
 */

public class GenerationingActivity extends CustomActivity {
    /**
     * Bound by GenerationingActivity_ViewBinding; onCreate writes to it only after super.onCreate
     * has returned.
     */
    @BindView(R.id.g_ing)
    TextView g_ing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generationing;
    }

    @Override
    protected void initViews() {
        RelativeLayout clear = (RelativeLayout) findViewById(R.id.titlebar_left_layout);//自定义顶部条
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView left_back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        left_back_img.setImageResource(R.drawable.arrow_left_black);
        clear.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The shared title bar's extra text view is reused as a text-only link; clearing its
        // compound drawables removes any icon the layout gives it.
        TextView titlebar_extra = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        titlebar_extra.setOnClickListener(new View.OnClickListener() {//点击
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentUtils.openGenerationDetail(activityContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titlebar_extra.setText("明细");
        titlebar_extra.setCompoundDrawables(null, null, null, null);
        titlebar_extra.setVisibility(View.VISIBLE);
        TextView titlebar_title = (TextView) findViewById(R.id.title_bar_title_tv);
        titlebar_title.setTextSize(18);
        titlebar_title.setTextColor(Color.parseColor("#333333"));
        titlebar_title.setText("借钱还信用卡");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or null extra makes the cast yield null and sends the screen down the finish
        // path below.
        GenerationHint.DataBean hint = (GenerationHint.DataBean) getIntent().getSerializableExtra("generationHint");
        if (hint == null) {
            ToastUtils.showNonEmptyToast("参数不合法");
            finish();
        } else {
            // The card number is placed inside a fixed template; for example, a creditNo of "5678"
            // shows the template text followed by "(5678)".
            g_ing.setText(String.format("还款至信用卡(%s)", hint.creditNo));
        }
    }
}
