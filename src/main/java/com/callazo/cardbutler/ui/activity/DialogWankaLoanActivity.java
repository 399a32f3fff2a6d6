package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.WankaUnitLoginBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Shows a loan-offer dialog with a formatted amount and an image. For logged-in users, tapping it
 * fetches a login URL from the server and opens it in a web page. `initData2` formats the
 * "wanka_loan_amount" extra and binds the two clickable views. A tap shows progress and posts
 * `requestLoanUnit` to a main-thread handler after 2000 ms. Closing removes that pending post
 * before finishing. The response handler checks the reply one field at a time and finishes the
 * dialog on every outcome, opening the web page only on success.
 */
public class DialogWankaLoanActivity extends BaseDialogActivity implements View.OnClickListener {

    DecimalFormat amountFormat;
    /**
     * Bound to the main looper so the delayed request starts on the UI thread; keeping one handler
     * lets the close button cancel a pending request.
     */
    private final Handler loanHandler = new Handler(Looper.getMainLooper());
    // 广告图片
    String imageUrl = "";
    // 借款金额
    String loanAmount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_wanka_loan;
    }

    @Override
    protected void initData2() {

        // Groups thousands and forces two decimals: "12345.6" → "12,345.60".
        amountFormat = new DecimalFormat("#,##0.00");

        imageUrl = getIntent().getStringExtra("imageUrl");
        loanAmount = getIntent().getStringExtra("wanka_loan_amount");

        ImageView taskCloseImg = (ImageView) contentView.findViewById(R.id.dialog_trio_close_img);
        ImageView taskImg = (ImageView) contentView.findViewById(R.id.dialog_trio_task_img);
        RelativeLayout taskLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_trio_task_layout);

        TextView wankaLoanAmountText = (TextView) contentView.findViewById(R.id.wanka_loan_amount_tv);
        String loanAmountNumText;
        // A null extra (NullPointerException) or non-numeric text (NumberFormatException) drops to
        // the catch. That shows the raw value plus "元", e.g. "abc元" or "null元".
        try {
            BigDecimal loanAmountDecimal = new BigDecimal(loanAmount);
            loanAmountNumText = amountFormat.format(loanAmountDecimal) + "元";
        } catch (Exception e) {
            loanAmountNumText = loanAmount + "元";
        }
        wankaLoanAmountText.setText(loanAmountNumText);

        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(taskImg);
        }

        taskCloseImg.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_trio_close_img:
                MobclickAgent.onEvent(activityContext, "albrt_dkrktc_cancel");
                // Removes the pending delayed request so no network call or web page starts after
                // the dialog was closed.
                loanHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            case R.id.dialog_trio_task_layout:
                MobclickAgent.onEvent(activityContext, "albrt_dkrktc_click");
                boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                if (loggedIn) {
                    // Progress is shown at once because the request starts only 2000 ms later;
                    // `onBefore` shows it again when the call is built.
                    showWankaProgress();
                    loanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoanUnit("1");
                        }
                    }, 2000);
                } else {
                    // Logged-out users go to login and the dialog closes, so no request is made.
                    IntentUtils.openButlerLoginUrl(this,"首页");
                    finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The scene is formatted into the login URL template; the only caller passes "1".
     */
    private void requestLoanUnit(String scene) {
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.primeUnionLoginUrl, scene), TAG)
                .build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showWankaProgress();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse error the progress is dismissed and the dialog
                        // closes with no message.
                        dismissWankaProgress();
                        finish();
                    }

                    // Each failure check finishes the dialog and returns. A null body does so with
                    // no toast. A code other than "0", missing data, or an empty url first show
                    // the server's message.
                    public void handleResponse(WankaUnitLoginBean unitLoginBean, int id) {
                        dismissWankaProgress();
                        if (null == unitLoginBean) {
                            finish();
                            return;
                        }
                        String code = unitLoginBean.getCode();
                        if (!"0".equals(code)) {
                            ToastUtils.showNonEmptyToast(unitLoginBean.getMsg());
                            finish();
                            return;
                        }
                        WankaUnitLoginBean.DataBean dataBean = unitLoginBean.getData();
                        if (null == dataBean) {
                            ToastUtils.showNonEmptyToast(unitLoginBean.getMsg());
                            finish();
                            return;
                        }
                        String url = dataBean.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showNonEmptyToast(unitLoginBean.getMsg());
                            finish();
                            return;
                        }

                        // "isImmFinish"=true is passed to the web page, and this dialog finishes
                        // right after starting it so it is not left behind the page.
                        Intent intent = new Intent(activityContext, CommonWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isImmFinish", true);
                        startActivity(intent);
                        finish();
                    }
                });
    }
}
