/*
 * Shows the outcome of one withdrawal order. onCreate reads the order number from the launching
 * intent and posts it to the withdraw-record endpoint, and the JSON reply is parsed into
 * ExtraCashResultBean. When the reply's code is "0" and data is present, showResult picks a
 * success or failed picture from the withdrawal result code and fills in the bank, amount, time
 * and arrival text. Whenever a reply reaches handleResult, a second GET asks the popup endpoint
 * about the "withdarw_success" position. If the server says to pop, a DialogTrioGuideActivity
 * intent is queued with DialogManager. A progress dialog is shown before the first request and is
 * dismissed on either its reply or its error.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ExtraCashResultBean;
import com.callazo.cardbutler.model.bean.ExtraCashResultDataBean;
import com.callazo.cardbutler.model.bean.LoanTestBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ExtraCashResultActivity extends CustomActivity {
    private boolean success;
    /**
     * Order number from the "orderId" extra. It is sent as withdrawOrderNo, the only form field of
     * the withdraw-record request.
     */
    private String orderId;
    @BindView(R.id.extra_result_img)
    ImageView extraResultImg;//提现结果
    @BindView(R.id.extra_result_type)
    TextView extraResultType;//提现类型
    @BindView(R.id.repayment_result_pay_layout)
    LinearLayout repaymentResultPayLayout;
    @BindView(R.id.extra_result_pay_states_img)
    ImageView extraResultPayStatesImg;
    @BindView(R.id.extra_result_pay_success_line)
    ImageView extraResultPaySuccessLine;
    @BindView(R.id.extra_result_pay_states_string)
    TextView extraResultPayStatesString;
    @BindView(R.id.extra_result_pay_money_string)
    TextView extraResultPayMoneyString;
    @BindView(R.id.extra_result_pay_time_string)
    TextView extraResultPayTimeString;
    @BindView(R.id.repayment_result_bank_layout)
    LinearLayout repaymentResultBankLayout;
    @BindView(R.id.extra_result_bank_states_img)
    ImageView extraResultBankStatesImg;
    @BindView(R.id.extra_result_bank_success_line)
    ImageView extraResultBankSuccessLine;
    @BindView(R.id.extra_result_bank_states_string)
    TextView extraResultBankStatesString;
    @BindView(R.id.extra_result_credit_card_states)
    ImageView extraResultCreditCardStates;
    @BindView(R.id.extra_result_credit_card_states_string)
    TextView extraResultCreditCardStatesString;
    @BindView(R.id.extra_result_user_end_status_string)
    TextView extraResultUserEndStatusString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extra_cash_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to false when the launching intent has no "success" extra.
        success = getIntent().getBooleanExtra("success", false);
        // The order number must be read before requestWithdrawResult runs, because the request
        // body is built from it.
        orderId = getIntent().getStringExtra("orderId");
        requestWithdrawResult();
    }

    @Override
    protected void initViews() {
        // Wires the title bar's back area. A tap finishes the activity, then logs the
        // "tygn_fanhui" Umeng event and passes the view to the Sensors click tracker.
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                closeActivity();
                MobclickAgent.onEvent(ExtraCashResultActivity.this, "tygn_fanhui");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Builds a one-entry form map, sized for that single key, and posts it. The callback's
     * serializer turns the JSON reply into ExtraCashResultBean before onResponse forwards it to
     * handleResult.
     */
    private void requestWithdrawResult() {
        String url = CardButlerApiUrls.withdrawRecordUrl;
        Map params = new HashMap<>(1);
        params.put("withdrawOrderNo",orderId);
        HttpUtil.newPostFormBuilder(url,TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ExtraCashResultBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(ExtraCashResultBean response, int id) {
                        handleResult(response, id);
                    }

                    // Runs before the request goes out. Both ways the request can end, reply or
                    // error, dismiss this dialog again.
                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    // A failed request only hides the progress dialog. No toast is shown, and the
                    // popup lookup started from handleResult never runs.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();

                    }

                    // Order matters here: the dialog is dismissed and the popup lookup is fired
                    // before the reply is checked, so the popup request goes out even for a null
                    // reply or an error code. A non-"0" code, or a "0" code without data, shows
                    // the server's msg as a toast. A null reply shows nothing.
                    public void handleResult(ExtraCashResultBean response, int id) {
                        dismissProgressDialog();
                        loadPopDialog();
                        if (response != null) {
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                ExtraCashResultDataBean data = response.getData();
                                if (data != null) {
                                 showResult(data);
                                } else {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                }
                            }
                        }

                    }
                });


    }

    /**
     * Result codes "0", "1", "2" and "3" all get the success picture; anything else, null
     * included, gets the failed one, so "2" shows success and "4" shows failure. Bank "X" with
     * card number "1234" is displayed as "X（尾号1234）", and amount "100.00" as "￥100.00". A null
     * field becomes the text "null" through string concatenation.
     */
    private void showResult(ExtraCashResultDataBean data) {
        String resultcode = data.getWithdrawResCode();
        if ("0".equals(resultcode) || "1".equals(resultcode) || "2".equals(resultcode) || "3".equals(resultcode)){
            extraResultImg.setImageResource(R.drawable.extra_cash_result_success_img);
        }else {
            extraResultImg.setImageResource(R.drawable.extra_cash_result_failed_img);
        }
        String bankType = data.getBankName() + "（尾号" + data.getCardNo() + "）";
        extraResultType.setText(bankType);//提现类型
        String paymoney = "￥" + data.getWithdrawAmount();
        extraResultPayMoneyString.setText(paymoney);//提现金额
        extraResultPayTimeString.setText(data.getCreateTime());//提现时间
        extraResultUserEndStatusString.setText("（" + data.getArriveAccountDesc() + "）");//到账状态
    }

    private void loadPopDialog() {
        // The position key is substituted into the popup URL format string. The same key travels
        // in the intent as "dialog_loan_position".
        String url= String.format(CardButlerApiUrls.popupInfoPositionUrl, "withdarw_success");
        HttpUtil.newGetBuilder(url, TAG)
                .build()
                .execute(new GenericsCallback<LoanTestBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(LoanTestBean response, int id) {
                        handlePopResponse(response, id);
                    }


                    // Errors are dropped, so the result page simply gets no popup.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    // A popup is queued only when the code is "0", data is present and isPop is
                    // "0"; every other combination does nothing. The channel extra is "999" when
                    // topicId is "4" and "998" otherwise, a null topicId included.
                    public void handlePopResponse(LoanTestBean response, int id) {

                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                LoanTestBean.DataBean data = response.getData();
                                if (data != null) {
                                    if ("0".equals(data.getIsPop())){
                                        String imgUrl = data.getPicUrl();
                                        String locationUrl = data.getLinkUrl();
                                        String dialogPicID = data.getPopPicId();
                                        String channel = "4".equals(data.getTopicId())? "999" : "998";
                                        Intent intent = new Intent(activityContext,DialogTrioGuideActivity.class);
                                        intent.putExtra("dialog_pic_id", dialogPicID);
                                        intent.putExtra("dialog_loan_position", "withdarw_success");
                                        intent.putExtra("action_dialog_intent_string", "提现成功点击");
                                        intent.putExtra("imageUrl", imgUrl);
                                        intent.putExtra("linkUrl", locationUrl);
                                        intent.putExtra("channel", channel);
                                        // The intent is handed to DialogManager's queue instead of
                                        // being started here.
                                        DialogManager.getInstance().enqueue(intent, 0);
                                    }
                                }
                            }
                        }

                    }
                });
    }

}
