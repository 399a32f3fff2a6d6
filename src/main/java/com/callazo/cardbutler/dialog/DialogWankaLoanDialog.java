/*
 * Shows a loan entry dialog with an image and a formatted amount. Tapping the entry asks the
 * server for a loan page URL and opens it in CommonWebActivity. A logged-in tap posts the request
 * after a delay on a main-looper Handler. Closing clears that handler, so a request still waiting
 * does not start after the user closes. The dialog dismisses itself once a response carries a
 * non-empty URL, and at once on close or on the logged-out login redirect.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import com.callazo.cardbutler.ui.activity.CommonWebActivity;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.Call;

public class DialogWankaLoanDialog extends BaseDialog {

    public String imageUrl = "";
    public String amount = "";
    /**
     * Bound to the main looper, so the delayed request is posted to the UI thread. It is kept as a
     * field so that close can remove what a tap queued.
     */
    private final Handler loanHandler = new Handler(Looper.getMainLooper());
    /**
     * Adds grouping and exactly two decimals: "1234.5" shows as "1,234.50" and "0" as "0.00".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    public DialogWankaLoanDialog(@NonNull Context context, String imageUrl, String amount) {
        super(context);
        this.imageUrl = imageUrl;
        this.amount = amount;

        ImageView closeImg = (ImageView) findViewById(R.id.dialog_trio_close_img);
        ImageView taskImg = (ImageView) findViewById(R.id.dialog_trio_task_img);
        RelativeLayout taskLayout = (RelativeLayout) findViewById(R.id.dialog_trio_task_layout);
        TextView textView = (TextView) findViewById(R.id.wanka_loan_amount_tv);

        String amountStr;
        // new BigDecimal throws on null or non-numeric text, and the raw string is then shown with
        // the unit: "abc" becomes "abc元" and null becomes "null元".
        try {
            amountStr = amountFormat.format(new BigDecimal(this.amount)) + "元";
        } catch (Exception exception) {
            amountStr = this.amount + "元";
        }
        textView.setText(amountStr);

        if (!TextUtils.isEmpty(this.imageUrl)) {
            Glide.with(getContext()).load(this.imageUrl).into(taskImg);
        }

        closeImg.setOnClickListener(this);
        // The tap target is the surrounding layout, not taskImg itself, so onClick matches on the
        // layout's id.
        taskLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog_wanka_loan;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_trio_close_img:
                MobclickAgent.onEvent(getContext(), "albrt_dkrktc_cancel");
                // Removes every pending callback on loanHandler, which cancels a loan request
                // still waiting out its 200 ms delay.
                loanHandler.removeCallbacksAndMessages(null);
                dismiss();
                break;
            case R.id.dialog_trio_task_layout:
                MobclickAgent.onEvent(getContext(), "albrt_dkrktc_click");
                //如果已经登录了
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The request starts 200 ms later, and each further tap in that window queues
                    // its own request.
                    loanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestLoanPage( "1");
                        }
                    }, 200);
                } else {
                    IntentUtils.openButlerLoginUrl(context, "首页");
                    dismiss();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //请求贷款唤起页
    private void requestLoanPage(String type){
        // Puts the type into the primeUnionLoginUrl template with String.format and sends a GET
        // through HttpUtil.
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.primeUnionLoginUrl, type), "di").build()
                .execute(new GenericsCallback<WankaUnitLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(WankaUnitLoginBean response, int id) {
                        // Only code "0" with non-null data and a non-empty URL opens the page and
                        // dismisses. Any other response, or an error, leaves the dialog open.
                        if (response != null && "0".equals(response.getCode())) {
                            WankaUnitLoginBean.DataBean data = response.getData();
                            if (data != null) {
                                String url = data.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("isImmFinish", true);
                                    getContext().startActivity(intent);
                                    dismiss();
                                }
                            }
                        }
                    }
                });
    }
}
