/*
 * Bottom confirmation dialog for a repayment: it shows the amount and the credit and debit cards
 * passed in its arguments, and on confirm runs a two-step payment. Step one posts the argument
 * values to the pre-order endpoint, stores the returned orderId and uniqueCode in fields, and
 * opens DialogBankVerificationCode2Activity to collect a code. Step two, in onActivityResult,
 * posts that code with the stored uniqueCode and orderId to the pay endpoint. It then branches on
 * the result code to open the paid-order list, show an error, or open RepaymentResultActivity, and
 * sends statistics in every branch. While the dialog is registered on EventBus, any
 * BillPayStatesEventbus event dismisses it.
 */
package com.callazo.cardbutler.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.RepaymentBillOrderBean;
import com.callazo.cardbutler.model.bean.RepaymentBillPreOrderBean;
import com.callazo.cardbutler.model.eventbus.BillPayStatesEventbus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.DialogBankVerificationCode2Activity;
import com.callazo.cardbutler.ui.activity.PayedOrderListActivity;
import com.callazo.cardbutler.ui.activity.RepaymentResultActivity;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 即将还款弹窗
 */
public class DialogCreditCardRepayment extends DialogBaseFragment implements View.OnClickListener{

    /**
     * Sent as the "goals" form field in decimal text; onCreateDialog sets it with getInt, which
     * gives 0 when the key is absent.
     */
    private int goals;
    /**
     * Used only for statistics: the flag passed to trackPromptlyRecharge is true only when this is
     * "1" or "2".
     */
    private String source;
    /**
     * Each field from here to debitCardNo becomes a pre-order form value; onCreateDialog
     * overwrites the empty defaults, and getString without a default yields null for an absent
     * key.
     */
    private String creditCard = "";
    private String payAmount = "";
    private String payActualAmount = "";
    private String payType = "";
    private String couponId = "";
    private String couponAmount = "";
    private String billMonth = "";
    private String protocolNo = "";
    private String openid = "";
    private String debitCardNo = "";

    //银行名称和银行卡号
    private String bankNum = "";
    /**
     * Displayed together with bankNum as "name(number)" for the credit card being repaid.
     */
    private String bankName = "";
    /**
     * Displayed with debitCardNum and a debit-card label as the paying card; the bank name is also
     * passed on to the verification screen.
     */
    private String debitCardBankName = "";
    private String debitCardNum = "";

    /*订单号 */
    private String orderId = "";
    //追加验证码接口流水号
    private String uniqueCode = "";
    //view
    Button confirmButton;

    /**
     * Request code that lets onActivityResult recognise the result coming back from the
     * verification screen.
     */
    public static final int DIALOG_BANK_VERIFICATION_CODE =18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Keys are read without a default, but the coupon keys, null when no coupon is chosen,
        // read as empty values, as the pre-order form takes no null.
        creditCard = arguments.getString("creditCard");
        payAmount = arguments.getString("payAmount");
        payActualAmount = arguments.getString("payActualAmount");
        payType = arguments.getString("payType");
        couponId = arguments.getString("couponId", "");
        couponAmount = arguments.getString("couponAmount", "");
        billMonth = arguments.getString("billMonth");
        protocolNo = arguments.getString("protocolNo");
        openid = arguments.getString("openid");
        debitCardNo = arguments.getString("debitCardNo");
        bankNum = arguments.getString("bankNum");
        bankName = arguments.getString("bankName");
        debitCardBankName = arguments.getString("debitCardBankName");
        debitCardNum = arguments.getString("debitCardNum");
        source = arguments.getString("source");
        goals = arguments.getInt("goals");

        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog_1);
        // 拿到dialog 得到当前Activity的Window ==>Window 是个抽象类 实现类PhoneWindow
        //去掉Dialog默认的标题
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_credit_card_repayment);

        // Outside taps do not close this dialog, unlike the card list dialog.
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        //得到dialog界面属性并设置
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度

        window.setAttributes(lp);

        confirmButton = (Button) mDialog.findViewById(R.id.dialog_credit_card_repayment_btn);
        View closeLayout = mDialog.findViewById(R.id.dialog_credit_card_repayment_close_layout);

        // Pattern "#0.00" always gives two decimals and at least one integer digit, so "12.5"
        // shows as "12.50" and ".5" as "0.50". The default HALF_EVEN rounding turns "12.345" into
        // "12.34".
        DecimalFormat oneDecimal = new DecimalFormat("#0.00");

        ((TextView)mDialog.findViewById(R.id.dialog_bill_pay_amount)).setText(oneDecimal.format(new BigDecimal(payActualAmount)));
        ((TextView)mDialog.findViewById(R.id.dialog_bill_pay_bankname)).setText(bankName + "(" + bankNum + ")");
        ((TextView)mDialog.findViewById(R.id.dialog_bill_pay_replay_money)).setText(debitCardBankName + "储蓄卡" + "(" + debitCardNum + ")");
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs dismiss on the main thread; any non-null event dismisses the dialog
     * whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillPayStatesEventbus eventbus){
        if(eventbus!=null){
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The confirm button starts the pre-order request; the close layout only dismisses, and
        // neither path submits payment directly.
        if (v.getId() == R.id.dialog_credit_card_repayment_btn) {
            MobclickAgent.onEvent(context, "tygn_zhifu");
            createPreOrder();
        }

        if (v.getId() == R.id.dialog_credit_card_repayment_close_layout) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void createPreOrder() {
        showProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("creditCard", creditCard);
        paramsMap.put("payAmount", payAmount);
        paramsMap.put("payType", payType);
        // Without a coupon, both coupon fields are sent as empty strings rather than null.
        paramsMap.put("couponId", couponId);
        paramsMap.put("couponAmount", couponAmount);
        paramsMap.put("debitCardNo", debitCardNo);
        paramsMap.put("billMonth", billMonth);
        paramsMap.put("protocolNo", protocolNo);
        paramsMap.put("openid", openid);
        // For example, goals 3 is sent as "3".
        paramsMap.put("goals", "" + goals);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.prePayOrderUrl, "DialogCreditCardRepayment")
                .params(paramsMap)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RepaymentBillPreOrderBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RepaymentBillPreOrderBean response, int id) {
                        handlePreOrder(response,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed pre-order only hides the progress dialog; no message is shown
                        // and the verification screen is not opened.
                        dismissProgressDialog();
                    }

                    public void handlePreOrder(RepaymentBillPreOrderBean response, int id){

                        // Returns early when isDestroyed reports true, before touching the
                        // progress dialog or starting an activity.
                        if (isDestroyed()) {
                            return;
                        }

                        dismissProgressDialog();

                        if (response != null) {
                            // A non-"0" code shows the server message and stops, so the
                            // verification screen does not open.
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                RepaymentBillPreOrderBean.DataBean data = response.getData();
                                // With no data, orderId and uniqueCode keep their previous values
                                // and the verification screen still opens, but with a null mobile.
                                if (null != data) {
                                    orderId = data.getOrderId();
                                    uniqueCode=data.getUniqueCode();
                                }
                                Intent intent = new Intent(context, DialogBankVerificationCode2Activity.class);
                                intent.putExtra("bankName",debitCardBankName);
                                intent.putExtra("mobile", null != data ? data.getDebitCardMobileNum() : null);
                                intent.putExtra("help",true);
                                intent.putExtra("pay",true);
                                intent.putExtra("isTel",false);
                                // Starting the activity from the fragment routes its result to
                                // this fragment's onActivityResult under
                                // DIALOG_BANK_VERIFICATION_CODE.
                                startActivityForResult(intent, DIALOG_BANK_VERIFICATION_CODE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled screen, a missing intent or an empty code leaves
        // the order unpaid without any message.
        if (requestCode == DIALOG_BANK_VERIFICATION_CODE && resultCode == -1 && null != data) {
            // 验证码
            String code=data.getStringExtra("validateCode");
            if(!TextUtils.isEmpty(code)) {
                // Sends the orderId and uniqueCode stored from the pre-order reply, so step one
                // must have succeeded first.
                submitVerificationCode(code,uniqueCode,orderId);
            }
        }
    }

    private void submitVerificationCode(String validateCode,String uniqueCode,String orderId) {
        showProgressDialog();
        // Capacity 3 matches the three form fields put below.
        Map<String, String> paramsMap = new HashMap<>(3);
        // The key is sent in lower case as "validatecode", unlike the camel-case keys beside it.
        paramsMap.put("validatecode",validateCode);
        paramsMap.put("uniqueCode",uniqueCode);
        paramsMap.put("orderId",orderId);

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.payOrderUrl, "DialogCreditCardRepayment").params(paramsMap)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RepaymentBillOrderBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RepaymentBillOrderBean response, int id) {
                        handlePayResult(response,id);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    public void handlePayResult(RepaymentBillOrderBean response, int id){

                        if (isDestroyed()) {
                            return;
                        }

                        // The progress dialog is hidden before branching, so each of the three
                        // outcomes starts with it closed.
                        dismissProgressDialog();
                        if (response != null) {
                            // Code "50005" opens the paid-order list instead of a result screen
                            // and records failure status "1" in both the pay and coupon events.
                            if ("50005".equals(response.getCode())) {
                                Intent intent = new Intent(context, PayedOrderListActivity.class);
                                startActivity(intent);
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildPayEventMap("1", orderId, couponId,
                                                "1", response.getMsg()));
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildCouponEventMap(TextUtils.isEmpty((couponAmount)) ? "" : "1", couponId, couponAmount, "1", response.getMsg()));
                            } else if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());

                                // The source flag is true only for "1" or "2", so "3" or null
                                // gives false; the coupon flag is true whenever couponAmount is
                                // non-empty.
                                StatisticsManager.getInstance().trackPromptlyRecharge("首页", payActualAmount, orderId,
                                        !TextUtils.isEmpty(source) && ("1".equals(source) || "2".equals(source)),
                                        debitCardNo, "储蓄卡", !TextUtils.isEmpty(couponAmount), couponAmount,
                                        false, response.getMsg());
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildPayEventMap("1", orderId, couponId,
                                                "1", response.getMsg()));
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildCouponEventMap(TextUtils.isEmpty((couponAmount)) ? "" : "1", couponId, couponAmount, "1", response.getMsg()));
                            } else {
                                // On code "0", the result screen is filled from this data block.
                                // Without it only the server's message shows, as the result
                                // screen needs the block's payType and isFirstPay.
                                RepaymentBillOrderBean.DataBean data = response.getData();

                                Intent intent = new Intent(getActivity(), RepaymentResultActivity.class);
                                if (null != data) {
                                // Every result-screen extra comes from the server's data block,
                                // not from the dialog's own fields.
                                intent.putExtra("isFirstPay", data.getIsFirstPay());
                                intent.putExtra("payTime", data.getPayTime());
                                intent.putExtra("payType", data.getPayType());
                                intent.putExtra("id", data.getId());
                                intent.putExtra("payActualAmount", data.getPayActualAmount());
                                intent.putExtra("payDebitCard", data.getPayDebitCard());
                                intent.putExtra("payDebitCardBank", data.getPayDebitCardBank());
                                intent.putExtra("payDebitCardName", data.getPayDebitCardName());
                                startActivity(intent);
                                } else {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                }

                                //推送埋点
                                StatisticsManager.getInstance().trackPromptlyRecharge("首页", payActualAmount, orderId,
                                        !TextUtils.isEmpty(source) && ("1".equals(source) || "2".equals(source)),
                                        debitCardNo, "储蓄卡", !TextUtils.isEmpty(couponAmount), couponAmount,
                                        true, "");
                                // On success the pay and coupon events carry status "0" and an
                                // empty message, where both failure branches send "1" with the
                                // server message; they are sent even when data was null.
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildPayEventMap("1", orderId, couponId,
                                                "0", ""));
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance()
                                        .buildCouponEventMap(TextUtils.isEmpty((couponAmount)) ? "" : "1", couponId, couponAmount, "0", ""));
                            }
                        }
                    }
                });
    }
}
