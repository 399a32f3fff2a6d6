/*
 * Shows a bill entry page whose title and options depend on the EntranceData.DataBean passed as
 * the "position" extra. From it, the user opens web pages whose URLs come from API calls. For type
 * "3", the cards row is hidden and the bill row calls openYbCardPage; for other types, the bill
 * and cards rows call openBillPage with "2" and "3". Each request shows a progress dialog, and its
 * callback dismisses it, checks the response, then opens CommonWebActivity with a returned URL or
 * toasts the server message.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.EntranceData;
import com.callazo.cardbutler.model.bean.WankaUnitLoginBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;

public class WankaBillDetailActivity extends CustomActivity {
    @BindView(R.id.wanka_cards_layout)
    View wanka_cards_layout;
    /**
     * Read from the "position" extra in initViews; the title, initData2 and onClick all read its
     * fields.
     */
    private EntranceData.DataBean entranceData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wanka_bill_detail;
    }

    @Override
    protected void initViews() {
        entranceData = (EntranceData.DataBean) getIntent().getSerializableExtra("position");
        RelativeLayout titlebar_left_layout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        titlebar_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The analytics event is sent before finish.
                MobclickAgent.onEvent(activityContext, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        TextView title_bar_title_tv = (TextView) findViewById(R.id.title_bar_title_tv);
        title_bar_title_tv.setText(entranceData.name);
        title_bar_title_tv.setTextColor(getResources().getColor(R.color.font_black_gray));
    }

    @Override
    protected void initData2() {
        // For type "3", the cards row and its separator are hidden, leaving only the bill row.
        if ("3".equals(entranceData.type)) {
            findViewById(R.id.split).setVisibility(View.GONE);
            wanka_cards_layout.setVisibility(View.GONE);
        }
    }


    @OnClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both rows share this handler; wanka_bill_layout is bound only as a click target and has
        // no field.
        switch (v.getId()) {
            case R.id.wanka_bill_layout:
                MobclickAgent.onEvent(activityContext, "mine_wkzd_wdzd");
                // The same bill row goes to a different endpoint depending on the entry type.
                if ("3".equals(entranceData.type))
                    openYbCardPage();
                else
                    openBillPage("2");
                break;
            case R.id.wanka_cards_layout:
                MobclickAgent.onEvent(activityContext, "mine_wkzd_wkkb");
                openBillPage("3");

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openBillPage(String type) {
        // The type is inserted into primeUnionLoginUrl with String.format; for example, the bill
        // row passes "2" and the cards row passes "3".
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.primeUnionLoginUrl, type), TAG).build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The dialog appears when the request starts, and both onError and
                        // handleResponse dismiss it.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handleResponse(WankaUnitLoginBean response, int id) {
                        dismissProgressDialog();
                        // For a null response the dialog is dismissed and nothing else is shown.
                        if (response != null) {
                            // Only code "0" counts as success. Any other code, missing data or an
                            // empty URL shows the server message, and no page opens.
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            WankaUnitLoginBean.DataBean data = response.getData();
                            if (data == null) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            String url = data.getUrl();
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            Intent intent = new Intent(activityContext, CommonWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("isImmFinish", true);
                            startActivity(intent);
                        }
                    }

                });
    }

    private void openYbCardPage() {
        // Here the dialog is shown before the request is built, not in onBefore as in
        // openBillPage.
        showProgressDialog();
        HttpUtil.newGetBuilder(CardButlerApiUrls.ybCardLoginUrl, TAG).build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("网络错误");
                    }

                    // No code check here; whether data is present decides the outcome.
                    public void handleResponse(WankaUnitLoginBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            ToastUtils.showNonEmptyToast("网络错误");
                            return;
                        }
                        WankaUnitLoginBean.DataBean data = response.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }
                        // The first non-empty URL among repayUrl, loanUrl and activeUrl is opened.
                        // For example, when repayUrl is empty and both others are set, loanUrl
                        // opens.
                        if (!TextUtils.isEmpty(data.repayUrl)) {
                            openWebPage(data.repayUrl);
                            return;
                        }

                        if (!TextUtils.isEmpty(data.loanUrl)) {
                            openWebPage(data.loanUrl);
                            return;
                        }

                        if (!TextUtils.isEmpty(data.activeUrl)) {
                            openWebPage(data.activeUrl);
                            return;
                        }
                        // When none of the three URLs is set, the server message is shown.
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    }
                });

    }

    /**
     * Uses the same extras as openBillPage: the URL and isImmFinish set to true.
     */
    private void openWebPage(String payUrl) {
        Intent intent = new Intent(activityContext, CommonWebActivity.class);
        intent.putExtra("url", payUrl);
        intent.putExtra("isImmFinish", true);
        startActivity(intent);

    }

}
