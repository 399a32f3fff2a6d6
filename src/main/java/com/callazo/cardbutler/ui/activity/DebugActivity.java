/*
 * Debug screen that lists cached network entries and lets the stored host be changed. initData2
 * fills a list with the keys of CardButlerApplication.caches. Tapping a key opens a DebugLogDialog
 * that shows the matching request text and cached JSON, with a button that copies them. The title
 * bar's save button, a restore button and two preset host buttons each write a string to the
 * "hostEdit" preference through SPUtils.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DebugLogDialog;
import com.callazo.cardbutler.ui.adapter.DebugLogAdapter;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends CustomActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the key list so item clicks can map a list position back to its key.
     */
    private DebugLogAdapter logAdapter;
    private EditText hostInput;

    @Override
    protected void initData2() {
        super.initData2();
        hostInput = findViewById(R.id.host_input);
        ListView caches = findViewById(R.id.caches);
        caches.setOnItemClickListener(this);
        List<String> data = new ArrayList<>();
        // Keys are copied once when the screen opens, in the order the map's keySet yields them.
        // Entries added later appear only after the screen is reopened.
        for (String str : CardButlerApplication.caches.keySet()) {
            data.add(str);
        }
        logAdapter = new DebugLogAdapter(this);
        logAdapter.setItems(data);
        caches.setAdapter(logAdapter);
    }

    @Override
    protected void initViews() {
        RelativeLayout title = findViewById(R.id.titlebar_left_layout);
        RelativeLayout titleBarBackground = findViewById(R.id.title_bar);
        titleBarBackground.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView back = findViewById(R.id.titlebar_back_img);
        back.setImageResource(R.drawable.arrow_left_black);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DebugActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = findViewById(R.id.title_bar_title_tv);
        titleTv.setTextSize(18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setText("Debug页面");
        //保存按钮
        TextView saveBtn = findViewById(R.id.titlerbar_extra_cash_tv);
        saveBtn.setText("  保存");
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setTextColor(Color.parseColor("#000000"));
        saveBtn.setCompoundDrawables(null, null, null, null);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An empty host field is ignored with no toast; otherwise the text is saved
                // exactly as typed.
                if (!TextUtils.isEmpty(hostInput.getText().toString())) {
                    SPUtils.putPreference(activityContext, "hostEdit",
                            hostInput.getText().toString());
                    ToastUtils.showNonEmptyToast("保存成功");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @OnClick(value = {
            R.id.restore_host,
            R.id.host1,
            R.id.host2
    })
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restore_host:
                // Resets hostEdit to a fixed default host.
                SPUtils.putPreference(activityContext, "hostEdit", "https://app.example");
                ToastUtils.showNonEmptyToast("还原成功");
                break;
            case R.id.host1:
            case R.id.host2:
                // Both preset buttons share one branch: the saved host is whatever text the tapped
                // button displays.
                Button b = (Button) view;
                String host = b.getText().toString();
                setHost(host);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shared by both preset buttons: stores the host, then confirms with a toast.
     */
    private void setHost(String host) {
        SPUtils.putPreference(activityContext, "hostEdit", host);
        ToastUtils.showNonEmptyToast("设置成功");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The title is the cache key, the content comes from CardButlerApplication.request under
        // the same key, and showJson renders the cached value. i is final so the copy listener can
        // read it when it runs later.
        final DebugLogDialog dialog = new DebugLogDialog(this);
        dialog.setTitleText(logAdapter.getItemAt(i));
        dialog.setContentText(CardButlerApplication.request.get(logAdapter.getItemAt(i)));
        dialog.setRightButtonText("关闭");
        dialog.setNeutralClickListener(new BaseDialog.NeutralClickListener() {
            @Override
            public void onClick3(View v) {
                // The copied text joins the dialog's content, the key and the cached value,
                // separated by newlines.
                Utils.copyTextToClipboard(activityContext,
                        dialog.getContentText().getText().toString() + "\n" +
                                logAdapter.getItemAt(i) + "\n" +
                                CardButlerApplication.caches.get(logAdapter.getItemAt(i)));
                ToastUtils.showNonEmptyToast("复制成功");
            }
        });
        dialog.showJson(CardButlerApplication.caches.get(logAdapter.getItemAt(i)));
        dialog.show();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
