/*
 * Shows a dialog-style screen with a picture loaded from the "url" extra, plus a close button.
 * Both the close button and a tap on the picture finish the screen and post a LoginEvent on the
 * default EventBus. A tap on the picture first opens the "linkUrl" extra in a web page. The back
 * key is swallowed, so these two taps are the only ways out.
 */
package com.callazo.cardbutler.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.model.eventbus.LoginEvent;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class NewUserDialogActivity extends CustomActivity {

    private String linkUrl;

    @Override
    protected void initData2() {
        String url = getIntent().getStringExtra("url");
        linkUrl = getIntent().getStringExtra("linkUrl");

        // Both images are looked up in contentView, the layout the base class holds, rather than
        // through the activity's findViewById.
        ImageView backImg = (ImageView) contentView.findViewById(R.id.dialog_trio_close_img);
        ImageView contentImg = (ImageView) contentView.findViewById(R.id.dialog_trio_task_img);

        // With no url the picture view keeps whatever the layout gives it; Glide is only called
        // when there is something to load.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .into(contentImg);
        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(NewUserDialogActivity.this, "albrt_dlh_xrl_close");
                NewUserDialogActivity.this.finish();
                EventBus.getDefault().post(new LoginEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(NewUserDialogActivity.this, "albrt_dlh_xrl_xrhb_qsy");
                // With an empty linkUrl the tap is only logged and the dialog stays open.
                if (!TextUtils.isEmpty(linkUrl)) {
                    IntentUtils.openCommonWeb(NewUserDialogActivity.this, linkUrl, true);
                    NewUserDialogActivity.this.finish();
                    EventBus.getDefault().post(new LoginEvent());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog; other keys go to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
