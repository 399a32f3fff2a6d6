/*
 * Displays an order's payment details and lets the user cancel the order or continue paying it.
 * initData2 reads the order, card and record ids from the launching Intent and fetches the
 * details. onUserInfoReceived fills the text views, stores the debit bank name and mobile number,
 * and starts a countdown to the order's effective timestamp. Continuing opens a verification-code
 * activity for a result; onActivityResult posts the returned code with orderId, and on success
 * this screen opens RepaymentResultActivity and closes. The countdown's Disposable is kept in a
 * field so onDestroy can stop the ticks.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CancelUnpayOrderBean;
import com.callazo.cardbutler.model.bean.PaymentResultBean;
import com.callazo.cardbutler.model.bean.RepaymentBillOrderBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.DecimalUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Field views are bound by PayedOrderInfoActivity_ViewBinding, which also routes both button
 * clicks to onClick.
 */
public class PayedOrderInfoActivity extends CustomActivity {

    /**
     * Request code (18) pairing openVerificationCode's startActivityForResult with the check in
     * onActivityResult.
     */
    public static final int UNPAY_ORDER_CODE = 0x12;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.cancel_unpay_order_btn)
    Button cancelUnPayOrderBtn;

    @BindView(R.id.unpay_order_btn)
    Button unpayOrderBtn;

    @BindView(R.id.payment_result_start_string)
    TextView paymentResultStartStringTv;

    @BindView(R.id.payment_result_start_time)
    TextView paymentResultStartTimeTv;

    @BindView(R.id.payment_result_bank_states_string)
    TextView paymentResuleBankStatesStringTv;

    @BindView(R.id.payment_result_bank_states_time)
    TextView paymentResultBankStatesTimeTv;

    @BindView(R.id.payment_result_success_string)
    TextView paymentResultSuccessStringTv;

    @BindView(R.id.payment_result_success_time)
    TextView paymentResultSuccessTimeTv;

    @BindView(R.id.payment_result_type)
    TextView paymentResultTypeTv;

    @BindView(R.id.payment_result_money)
    TextView paymentResultMoneyTv;

    @BindView(R.id.payment_result_money_red_package)
    TextView paymentResultMoneyRedPackageTv;

    @BindView(R.id.payment_result_money_actual_amount)
    TextView paymentResultMoneyActualAmountTv;

    @BindView(R.id.payment_result_address)
    TextView paymentResultAddressTv;

    @BindView(R.id.payment_result_create_time)
    TextView paymentResultCreateTimeTv;

    @BindView(R.id.payment_result_order)
    TextView paymentResultOrderTv;

    @BindView(R.id.payed_count_down_tv)
    TextView payedCountDownTv;


    /**
     * Set in onSubscribe once a countdown starts; stays null when the timestamp is "0" or already
     * past, which onDestroy allows for.
     */
    Disposable disposable;
    /**
     * orderId is used for cancelling and paying; cardId and recordId only build the detail URL.
     */
    private String orderId;
    /**
     * Assigned only when the channel is 1, so for other channels openVerificationCode passes null
     * for "bankName".
     */
    private String debitBankName;
    /**
     * debitCardMobileNum is filled from the detail response and is null until that response
     * arrives.
     */
    private String debitCardMobileNum, cardId, recordId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payed_order_info;
    }

    @Override
    protected void initViews() {
        // The title bar views come from the shared layout and are looked up directly rather than
        // through bindings.
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title_bar);
        title.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        // The back area hides the keyboard and logs an analytics event before closing the screen.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                MobclickAgent.onEvent(PayedOrderInfoActivity.this,"tygn_fanhui");
                finish();
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.title_bar_title_tv);
        title_tv.setText(R.string.titlebar_payed_info);
    }

    private void hideKeyboard() {
        UiUtils.hideSoftInput(rootLayout);
    }

    /**
     * The ids must be stored before requestPaymentResult, because it formats them into the URL.
     */
    @Override
    protected void initData2() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        cardId = intent.getStringExtra("cardId");
        recordId = intent.getStringExtra("id");
        requestPaymentResult();
    }

    /**
     * Fetches the order details with a GET and shows a progress dialog from onBefore until onAfter
     * or onError.
     */
    private void requestPaymentResult() {
        String url = String.format(CardButlerApiUrls.payPmentDetailUrl, cardId, recordId);
        // contentType(1) and the TAG are passed to HttpUtil as on every request in this class; the
        // JSON body is parsed into PaymentResultBean.
        HttpUtil.newGetBuilder(url, TAG).contentType(1).build().execute(new GenericsCallback<PaymentResultBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(PaymentResultBean response, int id) {
                handlePaymentResult(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // onError dismisses the dialog too, so it closes whichever of onAfter or onError
                // runs.
                dismissProgressDialog();
            }

            // Only code "0" with non-null data fills the screen; any other code, or missing data,
            // shows the server message instead. A null response does nothing.
            public void handlePaymentResult(PaymentResultBean response, int id) {
                if (response != null) {
                    String code = response.getCode();
                    if (!code.equals("0")) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    } else {
                        PaymentResultBean.DataBean data = response.getData();
                        if (data == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        } else {
                            onUserInfoReceived(data);
                        }
                    }
                }
            }
        });

    }

    /**
     * Fills every detail view from one response and then starts the countdown, so the countdown
     * begins only after a successful fetch.
     */
    private void onUserInfoReceived(PaymentResultBean.DataBean data) {
        int channel = data.getChannel();
        String pType;
        // Channel 1 shows the debit bank name plus the last four digits of the debit card; every
        // other channel uses getChannelName.
        if (channel == 1) {
            debitBankName = data.getDebitBankName();
            String debitCardNo = data.getDebitCardNo();
            // For a debit card number "12345678" the label is the bank name followed by "(5678)".
            pType = debitBankName + "(" + debitCardNo.substring(debitCardNo.length() - 4, debitCardNo.length()) + ")";
        } else {
            pType = getChannelName(channel);
        }

        // The cardholder name is appended directly after the payment-type label, with no
        // separator.
        paymentResultTypeTv.setText(pType + data.nameOnCard);
        String amount = data.getAmount();
        BigDecimal bigDecimalAsStrip;
        // An empty or null amount is shown as 0.00 instead of being passed to BigDecimal.
        if (TextUtils.isEmpty(amount)) {
            bigDecimalAsStrip = new BigDecimal("0.00");
        } else {
            bigDecimalAsStrip = new BigDecimal(amount);
        }
        paymentResultMoneyTv.setText(DecimalUtils.formatAmount(bigDecimalAsStrip));
        String actualAmount = data.getActualAmount();
        // The coupon amount is displayed with a leading minus sign, and an empty value is treated
        // as 0.00.
        BigDecimal bigDecimal = new BigDecimal(TextUtils.isEmpty(data.getCouponAmount()) ? "0.00" : data.getCouponAmount());
        paymentResultMoneyRedPackageTv.setText("-" + DecimalUtils.formatAmount(bigDecimal));

        BigDecimal bigDecimal1 = new BigDecimal(TextUtils.isEmpty(actualAmount) ? "0.00" : actualAmount);
        paymentResultMoneyActualAmountTv.setText(DecimalUtils.formatAmount(bigDecimal1));

        String cardNo = data.getCreditCardNo();
        // Only the last four digits of the credit card are shown, so the address reads like
        // "Bank(5678)" followed by the cardholder name.
        String lastBankNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        String address = data.getBankName() + "(" + lastBankNo + ")" + data.nameOnCard;
        paymentResultAddressTv.setText(address);
        paymentResultCreateTimeTv.setText(data.createTimeFormat);
        paymentResultOrderTv.setText(data.getOrderId());
        paymentResultStartTimeTv.setText(data.getCreateTimeCN());
        String effectiveTimestamp = data.getEffectiveTimestamp();
        // Kept for openVerificationCode, which sends it to the verification dialog as "mobile".
        debitCardMobileNum = data.getDebitCardMobileNum();

        startCountDown(effectiveTimestamp);
    }

    /**
     * Returns the first label for channel 1 and the second for any other value.
     */
    private String getChannelName(int channle) {
        if (1 == channle) {
            return "储蓄卡";
        } else {
            return "微信支付";
        }
    }

    /**
     * Shows the minutes and seconds left until the given timestamp and counts them down every second.
     */
    private void startCountDown(String timeMills) {
        // The "00" pattern zero-pads both fields, so 5 minutes 3 seconds formats as "05" and "03".
        DecimalFormat format = new DecimalFormat("00");
        // A timestamp of "0" shows zero minutes and seconds at once, and no timer is started.
        if ("0".equals(timeMills)) {
            String s = String.format("%s分%s秒", format.format(new BigDecimal(0)), format.format(new BigDecimal(0)));
            if (payedCountDownTv != null) {
                payedCountDownTv.setText(s);
            }
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Both times are reduced to whole seconds before subtracting: a timestamp of
            // 1000125000 ms and a current time of 1000000000 ms give 1000125 - 1000000 = 125
            // seconds.
            long remainingTime = (Long.valueOf(timeMills)) / 1000 - currentTimeMillis / 1000;
            // With 1 second or less remaining the else branch shows zeros and starts no timer.
            if (remainingTime > 1) {
                long minute = remainingTime / 60;
                long second = remainingTime % 60;
                // For 125 seconds this shows minute 02 and second 05 right away, before the first
                // tick is delivered.
                String initialTime = String.format("%s分%s秒", format.format(new BigDecimal(minute)), format.format(new BigDecimal(second)));
                payedCountDownTv.setText(initialTime);
                // interval emits 0, 1, 2 and so on each second starting immediately;
                // take(remainingTime) keeps exactly that many ticks, and map turns them into the
                // seconds left.
                Observable.interval(0L, 1L, TimeUnit.SECONDS).take(remainingTime).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // For 125 seconds the ticks 0..124 map to 125..1, so the display counts
                        // down to 1 and onComplete then shows zero.
                        return remainingTime - aLong;
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the Disposable lets onDestroy cancel the ticks when the activity
                        // is destroyed.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks are produced on the computation scheduler but observed on the main
                        // thread, so updating the TextView here is allowed.
                        updateCountDown(aLong);
                    }

                    private void updateCountDown(Long aLong) {
                        // 125 seconds splits into 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
                        String s = String.format("%s分%s秒", format.format(new BigDecimal(aLong / 60)), format.format(new BigDecimal(aLong % 60)));
                        if (payedCountDownTv != null) {
                            payedCountDownTv.setText(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached after the last tick (value 1), so the display ends at zero
                        // minutes and zero seconds.
                        String s = String.format("%s分%s秒", format.format(new BigDecimal(0)), format.format(new BigDecimal(0)));
                        if (payedCountDownTv != null) {
                            payedCountDownTv.setText(s);
                        }
                    }
                });
            } else {
                String s = String.format("%s分%s秒", format.format(new BigDecimal(0)), format.format(new BigDecimal(0)));
                if (payedCountDownTv != null) {
                    payedCountDownTv.setText(s);
                }
            }
        }


    }

    /**
     * Disposes the countdown subscription before the activity is torn down, so no further ticks
     * reach its views.
     */
    @Override
    protected synchronized void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Handles the verification-code activity started by openVerificationCode.
     */
    @Override
    protected void onActivityResult(int requestId, int resultCode, Intent data) {
        super.onActivityResult(requestId, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK; cancelled results and results without data are
        // ignored.
        if (requestId == UNPAY_ORDER_CODE && resultCode == -1 && data != null) {
            String validateCode = data.getStringExtra("validateCode");
            if (!TextUtils.isEmpty(validateCode)) {
                // An empty uniqueCode is always sent together with the verification code.
                String uniqueCode = "";
                submitValidateCode(validateCode, uniqueCode, orderId);
            }
        }
    }

    /**
     * Posts the code and order id to the pay endpoint; the progress dialog is shown before the
     * request and dismissed in onError or handleRepaymentResult.
     */
    private void submitValidateCode(String validateCode, String uniqueCode, String orderId) {
        showProgressDialog();
        // The form keys are "validatecode" (all lower case), "uniqueCode" and "orderId".
        Map map = new HashMap(3);
        map.put("validatecode", validateCode);
        map.put("uniqueCode", uniqueCode);
        map.put("orderId", orderId);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.payOrderUrl, TAG).params(map).contentType(1).build()
                .execute(new GenericsCallback<RepaymentBillOrderBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(RepaymentBillOrderBean response, int id) {
                        handleRepaymentResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // No dialog is shown here because submitValidateCode already showed it
                        // before building the request.
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    // Code "50005" shows the message and closes the screen, any other non-zero
                    // code only shows the message, and "0" with data opens the result screen.
                    public void handleRepaymentResult(RepaymentBillOrderBean response, int id) {
                        dismissProgressDialog();
                        if (response != null) {
                            String code = response.getCode();
                            if ("50005".equals(code)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                finish();
                            } else if (!"0".equals(code)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                RepaymentBillOrderBean.DataBean data = response.getData();
                                if (data == null) {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                    return;
                                }
                                // Forwards the payment result fields to RepaymentResultActivity
                                // and then finishes, so going back skips this screen.
                                Intent intent = new Intent(activityContext, RepaymentResultActivity.class);
                                intent.putExtra("isFirstPay", data.getIsFirstPay());
                                intent.putExtra("payTime", data.getPayTime());
                                intent.putExtra("payType", data.getPayType());
                                intent.putExtra("id", data.getId());
                                intent.putExtra("payActualAmount", data.getPayActualAmount());
                                intent.putExtra("payDebitCard", data.getPayDebitCard());
                                intent.putExtra("payDebitCardBank", data.getPayDebitCardBank());
                                intent.putExtra("payDebitCardName", data.getPayDebitCardName());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Both buttons log an analytics event before acting.
     */
    @OnClick({R.id.cancel_unpay_order_btn, R.id.unpay_order_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_unpay_order_btn:
                MobclickAgent.onEvent(activityContext,"dzfdd_dzfxq_qxzf");
                cancelUnpayOrder(orderId);
                break;
            case R.id.unpay_order_btn:
                MobclickAgent.onEvent(activityContext,"dzfdd_dzfxq_jxzf");
                openVerificationCode();
                break;
            default:
        }
    }

    /**
     * Posts only the order id to the cancel endpoint; the dialog is shown in onBefore and
     * dismissed in onError or handleCancelResult.
     */
    private void cancelUnpayOrder(String orderId) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.cancelPayOrderUrl, TAG)
                .addParams("orderId", orderId).contentType(1).build()
                .execute(new GenericsCallback<CancelUnpayOrderBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(CancelUnpayOrderBean response, int id) {
                        handleCancelResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    // On code "0" with data, shows the server's cancel message and closes the
                    // screen.
                    public void handleCancelResult(CancelUnpayOrderBean response, int id) {
                        dismissProgressDialog();
                        if (response != null) {
                            String code = response.getCode();
                            // Like the pay handler, "50005" also closes the screen after showing
                            // the message.
                            if ("50005".equals(code)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                finish();
                            } else if (!"0".equals(code)) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                CancelUnpayOrderBean.DataBean data = response.getData();
                                if (data == null) {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                } else {

                                    ToastUtils.showNonEmptyToast(data.getCancelResMsg());
                                    finish();
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Opens the verification-code activity with the stored debit bank name and mobile number; its
     * answer returns to onActivityResult under UNPAY_ORDER_CODE.
     */
    private void openVerificationCode() {
        Intent intent = new Intent(activityContext, DialogBankVerificationCode2Activity.class);
        intent.putExtra("bankName", debitBankName);
        intent.putExtra("mobile", debitCardMobileNum);
        intent.putExtra("help", true);
        intent.putExtra("pay", true);
        intent.putExtra("isTel", false);
        startActivityForResult(intent, UNPAY_ORDER_CODE);
    }
}
