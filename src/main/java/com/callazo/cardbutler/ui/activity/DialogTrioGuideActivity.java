/*
 * Shows a promotional image dialog with close and open actions. `initData2` copies the launch
 * extras into fields and loads the image. `onClick` uses those fields for reporting and routing.
 * Closing reports a close event and a label-specific analytics event. Tapping the image reports a
 * click, then opens the ad link in a web page for logged-in users or starts login otherwise. The
 * dialog is finished at the start of each branch, and the rest of that branch still runs.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告引导弹窗
 */

public class DialogTrioGuideActivity extends BaseDialogActivity implements View.OnClickListener {

    // 广告图片
    String imageUrl = "";

    // 广告链接
    String linkUrl = "";

    // 弹窗广告Id
    String picId = "";

    // 弹窗广告位置
    String loanPosition = "";
    // 弹窗类型
    String actionIntentString = "";
    // 渠道
    String channel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_trio_guide_layout;
    }

    @Override
    protected void initData2() {

        // Missing extras replace the "" defaults with null; every later check uses
        // `TextUtils.isEmpty`, which treats null like empty.
        imageUrl = getIntent().getStringExtra("imageUrl");
        linkUrl = getIntent().getStringExtra("linkUrl");
        picId = getIntent().getStringExtra("dialog_pic_id");
        loanPosition = getIntent().getStringExtra("dialog_loan_position");
        actionIntentString = getIntent().getStringExtra("action_dialog_intent_string");
        channel= getIntent().getStringExtra("channel");


        ImageView taskCloseImg = (ImageView) contentView.findViewById(R.id.dialog_trio_close_img);
        ImageView taskImg = (ImageView) contentView.findViewById(R.id.dialog_trio_task_img);

        // With no image URL the image view keeps its layout default and still receives taps.
        if (!TextUtils.isEmpty(imageUrl)) {

            Glide.with(this).load(imageUrl).into(taskImg);
        }

        taskCloseImg.setOnClickListener(this);
        taskImg.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_trio_close_img:
                // `finish()` only schedules teardown, so the reporting below still runs in this
                // call.
                finish();
                // The server close report needs both the picture id and the position; if either is
                // missing, nothing is reported.
                if (!TextUtils.isEmpty(picId) && !TextUtils.isEmpty(loanPosition)) {
                    NetworkUtils.reportCloseEvent(picId, loanPosition);
                }

                // Labels are matched with exact `equals`, so a label not listed logs no specific
                // event and only the generic cancel event below is sent. Both home labels map to
                // the same event id.
                if (!TextUtils.isEmpty(actionIntentString) && !TextUtils.isEmpty(channel)) {
                 if (actionIntentString.equals("首页贷款弹窗点击")){
                    MobclickAgent.onEvent(this, "albrt_home_mrtc_cancel");
                }else if (actionIntentString.equals("首页办卡弹窗点击")){
                     MobclickAgent.onEvent(this,"albrt_home_mrtc_cancel");
                 }else if (actionIntentString.equals("还款成功点击")){
                     MobclickAgent.onEvent(this,"albrt_home_hkcgtc_cancel");
                 }else if (actionIntentString.equals("导入账单成功点击 ")){
                     MobclickAgent.onEvent(this,"albrt_home_dzdcgtc_cancel");
                 }else if (actionIntentString.equals("资讯访问点击 ")){
                     MobclickAgent.onEvent(this,"albrt_zxym_nrll__fanhui_cancel");
                 }else if (actionIntentString.equals("提现成功点击")){
                     MobclickAgent.onEvent(this,"albrt_txym_tjcgtc__cancel");
                 }
                }
                // This generic cancel event is sent on every close, whether or not a label
                // matched.
                MobclickAgent.onEvent(this, "alert_xrl_cancel");
                break;
            case R.id.dialog_trio_task_img:
                finish();
                MobclickAgent.onEvent(this, "alert_xrl_enter");
                Intent intent = new Intent();
                // Login gates the whole open path. Logged-out users are sent to login and get no
                // click report and no ad page.
                boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                if (loggedIn) {
                    if (!TextUtils.isEmpty(actionIntentString) && !TextUtils.isEmpty(channel)) {
                        // The server click report needs both the label and the channel, the same
                        // condition as the analytics mapping below.
                        NetworkUtils.reportClickEvent(actionIntentString, channel);

                        if (actionIntentString.equals("首页贷款弹窗点击")){
                            MobclickAgent.onEvent(this, "albrt_home_mrtc_click");
                        }else if (actionIntentString.equals("首页办卡弹窗点击")){
                            MobclickAgent.onEvent(this,"albrt_home_mrtc_click");
                        }else if (actionIntentString.equals("还款成功点击")){
                            MobclickAgent.onEvent(this,"albrt_home_hkcgtc_click");
                        }else if (actionIntentString.equals("导入账单成功点击 ")){
                            MobclickAgent.onEvent(this,"albrt_home_dzdcgtc_click");
                        }else if (actionIntentString.equals("资讯访问点击 ")){
                            MobclickAgent.onEvent(this,"albrt_zxym_nrll__fanhui_click");
                        }else if (actionIntentString.equals("提现成功点击")){
                            MobclickAgent.onEvent(this,"albrt_txym_tjcgtc_click");
                        }
                    }

                    // 广告有数据而且是登录状态
                    if (!TextUtils.isEmpty(linkUrl)) {
                        // The link gets a "tk" query parameter with the account phone, e.g.
                        // linkUrl + "?tk=" + phone. If reading the phone throws
                        // `AccountException`, the page still opens with an empty tk.
                        String url = null;
                        try {
                            url = linkUrl + "?tk=" + AccountManager.getInstance().getPhone();
                        } catch (AccountException e) {
                            url = linkUrl + "?tk=";
                        }
                        intent.setClass(this, PublicWebActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }

                } else {
                    IntentUtils.openButlerLoginUrl(this,"首页");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
    }
}
