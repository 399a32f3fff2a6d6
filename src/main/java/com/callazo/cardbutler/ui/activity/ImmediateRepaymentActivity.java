/*
 * Drives the screen for repaying one credit card. The user either pays from a debit card or
 * borrows from a backup fund to repay. Launch data arrives in the "data" bundle, and initData2
 * copies it into fields, picks the mode and attaches the input listeners. The amount field's
 * watcher recomputes the handling fee and the pay button as the user types. Coupon (还款金) choice,
 * debit-card choice and credit-card completion come back through the dialog callbacks and EventBus
 * subscribers. Those update the shared fields (couponAmount, isComplement, fullCardNum,
 * amountQuota), which payCreditCard checks before it opens the final repayment dialog.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.CouponCanUseBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.bean.RepaymentRedPacketBean;
import com.callazo.cardbutler.model.eventbus.BillPayStatesEventbus;
import com.callazo.cardbutler.model.eventbus.CloseBillListFragmentDialogEventBus;
import com.callazo.cardbutler.model.eventbus.CreditCardEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogBillHandlfee;
import com.callazo.cardbutler.ui.dialog.DialogCreditCardList;
import com.callazo.cardbutler.ui.dialog.DialogCreditCardRepayment;
import com.callazo.cardbutler.ui.dialog.DialogDebitCardList;
import com.callazo.cardbutler.ui.dialog.DialogRepaymentGoldChoiceList;
import com.callazo.cardbutler.ui.listener.DialogCreditCardCallBack;
import com.callazo.cardbutler.ui.listener.DialogDebitCardCallBack;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.SoftKeyBoardListener;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the coupon-choice, credit-card and debit-card dialog callbacks, so those dialogs
 * report selections straight back into this activity's fields.
 */
public class ImmediateRepaymentActivity extends BaseLoansActivity implements
        DialogRepaymentGoldChoiceList.DialogRepaymentGoldChoiceListCallBack,
        DialogCreditCardCallBack,
        DialogDebitCardCallBack {

    @BindView(R.id.dialog_bill_layout)
    View dialog_bill_layout;

    @BindView(R.id.add_card_list)
    View add_card_list;

    @BindView(R.id.dialog_bill_pay_banner)
    ImageView dialog_bill_pay_banner;

    /**
     * First banner from the banner list response; its skip URL is opened when the banner is
     * clicked, and a null value makes that click do nothing.
     */
    private BannerImageBeanV2.DataBean.BannerInfoListBean bannerInfo;

    @BindView(R.id.dialog_bill_pay_bank_hint)
    TextView dialogBillPayBankHint;

    @BindView(R.id.dialog_bill_pay_bank_name)
    TextView dialogBillPayBankName;

    @BindView(R.id.dialog_bill_pay_check_box)
    CheckBox dialogBillPayCheckBox;

    @BindView(R.id.dialog_bill_pay_money)
    EditText dialogBillPayMoney;

    @BindView(R.id.dialog_bill_pay_lijizhifu)
    Button dialogBillPayNow;

    @BindView(R.id.dialog_bill_pay_protocol)
    TextView dialogBillPayProtocol;

    @BindView(R.id.dialog_bill_pay_replay_money_string)
    TextView dialogBillPayReplayMoneyString;

    @BindView(R.id.dialog_repayment_gold)
    TextView dialogRepaymentGold;

    @BindView(R.id.dialog_bill_pay_bankname_arrow)
    ImageView dialog_bill_pay_bankname_arrow;

    @BindView(R.id.dialog_bill_pay_red_package_layout)
    RelativeLayout dialog_bill_pay_red_package_layout;

    @BindView(R.id.dialog_bill_pay_handing_fee_sub_string_tv)
    TextView dialog_bill_pay_handing_fee_sub_string_tv;

    @BindView(R.id.dialog_bill_pay_exceed_the_limit)
    TextView dialog_bill_pay_exceed_the_limit;

    @BindView(R.id.dialog_replay_clear)
    ImageView dialog_replay_clear;

    @BindView(R.id.dialog_bill_pay_time)
    View dialog_bill_pay_time;

    @BindView(R.id.loans_hint)
    View loans_hint;

    @BindView(R.id.dialog_bill_pay_repay_red_package_layout)
    View dialog_bill_pay_repay_red_package_layout;

    @BindView(R.id.dialog_bill_pay_bank_hint_bank_info_tv)
    TextView dialog_bill_pay_bank_hint_bank_info_tv;

    @BindView(R.id.dialog_bill_pay_bank_hint_tv)
    TextView dialog_bill_pay_bank_hint_tv;

    @BindView(R.id.loans_type_btn)
    View loans_type_btn;

    @BindView(R.id.debit_type_btn)
    View debit_type_btn;

    // 借呗模式不显示该項
    @BindView(R.id.repayment_discounts)
    View repayment_discounts;

    /**
     * Text of the amount field captured just before each edit, so the watcher can put it back when
     * the new text fails the amount pattern.
     */
    String lastInputText = "";

    /**
     * Zero used in comparisons, so only strictly positive amounts produce a fee or pass the
     * payment checks.
     */
    private BigDecimal zeroAmount = new BigDecimal("0");
    /**
     * Floor for the displayed handling fee: any computed fee at or below 1 is shown as 1.00.
     */
    private BigDecimal minimumFee = new BigDecimal("1");//进行银行卡手续费四舍五入时的最低标准
    /**
     * Groups thousands and keeps two decimals, e.g. 1234.5 is shown as "1,234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");

    // activity data
    private String bankName;//银行名称
    private String cardNum;//银行卡后四位
    private String debitCardBankName;
    private String debitCardNum;
    private String repayAmount;//默认还款金额
    private String couponId;//抵用券id
    private String couponAmount;//抵用券金额
    private String cardId;
    private String fullCardNum;
    private String debitFullCardNum;
    private String bankCode;
    /**
     * The fee is amount × rateMulti + rateIncrement; both stay zero unless the launch data carries
     * a rate rule.
     */
    private BigDecimal rateMulti = BigDecimal.ZERO;
    private BigDecimal rateIncrement = BigDecimal.ZERO;
    /**
     * Copied from the launch data and forwarded unchanged to the repayment dialog.
     */
    private int goals;

    /**
     * Holds the string form of an int flag. Only "1" unlocks the pay button and the card payment;
     * creditCardEvent and crebitCardInfo can change it later.
     */
    private String isComplement;//标识是否补全信用卡0：没补全；1：补全

    // dialog data
    private String payActualAmount;// 银行卡支付时,根据还款金额和优惠金额的差值得出的实际支付金额
    /**
     * Single-payment limit of the chosen debit card, as text that may contain thousands
     * separators; payCreditCard strips commas before comparing, and a null value stops payment
     * silently.
     */
    private String amountQuota;
    private List<ImmediateRepaymentBean.PayBankQuotasBean> payBankQuotas;

    private List<ImmediateRepaymentBean.PayTypeItemsBean> payTypeItems;

    /**
     * Zero starts the screen in debit-card mode, and any other value starts it in backup-fund
     * (loans) mode.
     */
    private int paymentDefendType;
    private Bundle dataBundle;
    /**
     * Coupons offered for this card. It is only created as an ArrayList and only refilled with
     * clear/addAll, so the cast in showRepaymentGoldChoice holds.
     */
    private List<RepaymentRedPacketBean.DataBean> redPacketList = new ArrayList<>();
    /**
     * QUICK means the user picks the credit card on this screen; ITEM means the card is fixed by
     * the launch data and may need completing.
     */
    private Constants.ImmediateRepaymentType repaymentType;
    /**
     * One means coupons may be used with this card; otherwise useComment is shown in place of the
     * coupon row.
     */
    private int canUseCoupon;
    private String useComment;
    public static final int DIALOG_FREAGMENT_REPATMENT_COMPLETION_CODE = 0x00000010;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Records a page view with the analytics manager each time the activity is created.
        StatisticsManager.getInstance().trackPageView("立即还款页");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_immediate_repayment;
    }

    @Override
    protected void initViews() {
        // The shared title bar gets a white background and a back area that just finishes the
        // activity.
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
        relativeLayout.setBackgroundColor (getResources ().getColor ( R.color.bg_white ));
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTextView = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTextView.setText(R.string.activity_immediate_titlebar);
    }

    @Override
    protected void initData2() {
        // The repay-entry view is shown only when the global misleadData exists and its gate is
        // "1"; switchToDebitMode repeats this check.
        if (GlobalParams.misleadData != null) {
            if ("1".equals(GlobalParams.misleadData.gate)) {
                findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.GONE);
        }

        // get activity params data
        dataBundle = getIntent().getBundleExtra("data");
        // Without the "data" bundle nothing below runs, so no listeners are attached, and the
        // fields keep their defaults.
        if (dataBundle == null) return;
        // Any type other than QUICK, including a missing int (read as 0), is treated as ITEM.
        if (dataBundle.getInt("immediateRepaymentType") == Constants.ImmediateRepaymentType.QUICK.getType()) {
            repaymentType = Constants.ImmediateRepaymentType.QUICK;
        } else {
            repaymentType = Constants.ImmediateRepaymentType.ITEM;
        }

        ImmediateRepaymentBean.DataBean dataBean = (ImmediateRepaymentBean.DataBean) dataBundle.get("dataBean");
        if (dataBean != null) {

            paymentDefendType = dataBean.paymentDefendTpye;
            // Concatenation turns the int flag into "0" or "1" text for the string checks used
            // elsewhere.
            isComplement = dataBean.getIsComplement() + "";
            ImmediateRepaymentBean.CreditCardBean creditCardBean = dataBean.getCreditCard();
            if (creditCardBean != null) {
                fullCardNum = creditCardBean.getFullCardNum();
                cardNum = creditCardBean.getCardNum();
                bankName = creditCardBean.getBankName();
                bankCode = creditCardBean.getBankCode();
            }
            goals = dataBean.getGoals();
            ImmediateRepaymentBean.DepositCardBean depositCardBean = dataBean.getDepositCard();
            if (depositCardBean != null) {
                String debitCardBankCode = depositCardBean.getDebitCardBankCode();
                debitCardBankName = depositCardBean.getDebitCardBankName();
                debitCardNum = depositCardBean.getDebitCardNum();
                debitFullCardNum = depositCardBean.getDebitFullCardNum();
            }
            payTypeItems = dataBean.getPayTypeItems();

            payBankQuotas = dataBean.getPayBankQuotas();
            ImmediateRepaymentBean.RateRuleBean rateRuleBean = dataBean.getRateRule();
            if (rateRuleBean != null) {
                String multi = rateRuleBean.getMulti();
                // Empty rate strings become "0", so new BigDecimal never sees an empty string and
                // that part of the fee is zero.
                if (TextUtils.isEmpty(multi)) {
                    multi = "0";
                }
                rateMulti = new BigDecimal(multi);
                String incr = rateRuleBean.getIncr();
                if (TextUtils.isEmpty(incr)) {
                    incr = "0";
                }
                rateIncrement = new BigDecimal(incr);
            }

            ImmediateRepaymentBean.CouponUseCtrBean couponUseCtr = dataBean.getCouponUseCtr();
            if (couponUseCtr != null) {
                 canUseCoupon = couponUseCtr.getCanUse();
                 useComment = couponUseCtr.getUseComment();
            }
        }

        // The mode is chosen before cardId and repayAmount are read, so the pay button label set
        // by the switch can be replaced later by updatePayButtonText.
        if (paymentDefendType == 0) {
            switchToDebitMode();
        } else {
            switchToLoansMode();
        }

        cardId = dataBundle.getString("cardId");
        repayAmount = dataBundle.getString("repayAmount");

        dialog_bill_layout.requestFocus();
        // Touching the outer layout moves focus away from the amount field and hides the keyboard.
        // Returning false lets the touch continue to child views.
        dialog_bill_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog_bill_layout.setFocusable(true);
                dialog_bill_layout.setFocusableInTouchMode(true);
                dialog_bill_layout.requestFocus();
                UiUtils.hideSoftInput(dialog_bill_layout);
                return false;
            }
        });


        // Draws a line through the fee text while keeping the computed value visible.
        dialog_bill_pay_handing_fee_sub_string_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

        if (payBankQuotas != null && !payBankQuotas.isEmpty()) {

            // Reads the first two quota entries. Whichever of the first two has type 1 supplies
            // the single-payment limit kept in amountQuota, and the other entry's limit is ignored
            // for checks.
            ImmediateRepaymentBean.PayBankQuotasBean q1Bean = payBankQuotas.get(0);
            ImmediateRepaymentBean.PayBankQuotasBean q2Bean = payBankQuotas.get(1);

            if (q1Bean.getType() == 1) {
                amountQuota = q1Bean.getAmountQuota();
            } else {
                amountQuota = q2Bean.getAmountQuota();
            }

            showBankQuotaHint(payBankQuotas);

            dialogBillPayBankHint.setVisibility(View.VISIBLE);
        } else {
            dialogBillPayBankHint.setText("");
            dialogBillPayBankHint.setVisibility(View.GONE);
        }


        // Without both a debit bank name and number, the generic prompt is shown instead of the
        // "bank (number)" line.
        if (TextUtils.isEmpty(debitCardBankName) || TextUtils.isEmpty(debitCardNum)) {

            dialog_bill_pay_bank_hint_tv.setVisibility(View.VISIBLE);
            dialog_bill_pay_bank_hint_bank_info_tv.setText("");
            dialog_bill_pay_bank_hint_bank_info_tv.setVisibility(View.GONE);


        } else {
            String tips = debitCardBankName + " (" + debitCardNum + ")";
            dialog_bill_pay_bank_hint_bank_info_tv.setText(tips);
            dialog_bill_pay_bank_hint_bank_info_tv.setVisibility(View.VISIBLE);
            dialog_bill_pay_bank_hint_tv.setVisibility(View.GONE);
        }

        // For ITEM the coupon list is requested only when canUseCoupon is 1. Otherwise the
        // server's useComment replaces the coupon row and the row is disabled.
        if (repaymentType == Constants.ImmediateRepaymentType.ITEM) {
            if (canUseCoupon == 1) {//可用抵用券
                requestRedPackets();
                dialog_bill_pay_red_package_layout.setVisibility(View.VISIBLE);
                dialog_bill_pay_exceed_the_limit.setVisibility(View.GONE);
                dialog_bill_pay_repay_red_package_layout.setEnabled(true);
            } else {//不可用抵用券
                dialog_bill_pay_red_package_layout.setVisibility(View.GONE);
                dialog_bill_pay_exceed_the_limit.setVisibility(View.VISIBLE);
                dialog_bill_pay_exceed_the_limit.setText(useComment);
                dialog_bill_pay_repay_red_package_layout.setEnabled(false);

            }
            dialogBillPayReplayMoneyString.setText("");
        } else {
            // For QUICK a coupon may already be picked by the caller. If so, "-amount元" is shown
            // and the prompt is hidden; if not, only the "请选择" prompt shows.
            couponId = dataBundle.getString("couponId");
            couponAmount = dataBundle.getString("couponAmount");

            String ms = "";
            boolean couponVisibility = false;
            if (TextUtils.isEmpty(couponAmount)) {
                ms = "";
            } else {
                ms = "-" + couponAmount + "元";
                dialogBillPayReplayMoneyString.setText(ms);
                couponVisibility = true;
            }
            dialog_bill_pay_red_package_layout.setVisibility(View.VISIBLE);
            dialog_bill_pay_exceed_the_limit.setVisibility(View.GONE);
            dialog_bill_pay_repay_red_package_layout.setEnabled(true);
            dialogBillPayReplayMoneyString.setText(ms);
            dialogBillPayReplayMoneyString.setVisibility(couponVisibility ? View.VISIBLE : View.GONE);
            dialogRepaymentGold.setText("请选择");
            dialogRepaymentGold.setVisibility(couponVisibility ? View.GONE : View.VISIBLE);
        }


        // Missing bank name or number becomes empty text, so the label is at least "()";
        // updateBankNameDisplay at the end may replace it.
        String bankCardName = (TextUtils.isEmpty(bankName) ? "" : bankName) + "(" + (TextUtils.isEmpty(cardNum) ? "" : cardNum) + ")";
        dialogBillPayBankName.setText(bankCardName);

        dialogBillPayMoney.setText(TextUtils.isEmpty(repayAmount) ? "" : repayAmount);

        // 计算手续费
        if (TextUtils.isEmpty(repayAmount)) {
            dialog_bill_pay_handing_fee_sub_string_tv.setText( "0.00元");
        } else {
            // The actual payment starts as the repay amount and any coupon from the bundle is
            // subtracted from it.
            payActualAmount = repayAmount;
            updatePayButtonText();
            // Initial fee: amount × multi + incr, rounded half-up to two places, then floored.
            // With a multiplier of 0.006, 1000 gives 6.00 and 100 gives 0.60, which is raised to
            // 1.00.
            BigDecimal userMoney = new BigDecimal(repayAmount);
            BigDecimal handlingFeeAmount = userMoney.multiply(rateMulti).add(rateIncrement);
            handlingFeeAmount = handlingFeeAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (handlingFeeAmount.compareTo(minimumFee) <= 0) {
                handlingFeeAmount = minimumFee;
            }
            String zeroHandlingFee = moneyFormat.format(handlingFeeAmount) + "元";
            dialog_bill_pay_handing_fee_sub_string_tv.setText(zeroHandlingFee);
        }

        dialogBillPayCheckBox.setChecked(true);
        // Every edit re-validates the amount, recomputes the fee and refreshes the pay button text
        // and enabled state.
        dialogBillPayMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    dialog_replay_clear.setVisibility(View.VISIBLE);
                } else {
                    dialog_replay_clear.setVisibility(View.GONE);
                }

                String value = s.toString();
                // Accepts up to six integer digits with an optional point and at most two
                // decimals. So "123456.78", "12." and "." pass, while "1234567" and "1.234" do
                // not.
                String regEx = "^(\\d{0,6})$|^(\\d{0,6}\\.(\\d{1,2})?)$";
                if (!value.matches(regEx)) {
                    // On a rejected edit the old text is restored. The cursor index works out to
                    // lastInputText.length(), which puts it at the end of the restored text.
                    int i = value.length() - lastInputText.length();
                    dialogBillPayMoney.setText(lastInputText);
                    dialogBillPayMoney.setSelection(value.length() - i);
                }
                // A lone "." cannot be parsed as a BigDecimal, so it and an empty field both show
                // a 0.00 fee.
                if (s.length() > 0 && !".".equals(s.toString())) {
                    BigDecimal userMoney = new BigDecimal(s.toString());
                    if (userMoney.compareTo(zeroAmount) > 0) {
                        // Here the fee is floored first and then rounded, e.g. 50 at 0.006 is
                        // 0.30, raised to 1, shown as "1.00元"; a zero amount leaves the previous
                        // fee text unchanged.
                        BigDecimal handlingFeeAmount = userMoney.multiply(rateMulti).add(rateIncrement);
                        if (handlingFeeAmount.compareTo(minimumFee) <= 0) {
                            handlingFeeAmount = minimumFee;
                        }
                        handlingFeeAmount = handlingFeeAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
                        String zeroHandlingFee = moneyFormat.format(handlingFeeAmount) + "元";
                        dialog_bill_pay_handing_fee_sub_string_tv.setText(zeroHandlingFee);
                    }

                } else {
                    String zeroHandlingFee = "0.00元";
                    dialog_bill_pay_handing_fee_sub_string_tv.setText(zeroHandlingFee);
                }


                updatePayButtonText();
                updatePayButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Runs before every change, including the restoring setText above, so
                // lastInputText always holds the text the field had just before the latest edit.
                lastInputText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dialogBillPayMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 6 is Android's IME "done" action. When it is pressed the field is
                // validated against the selected coupon and the keyboard is hidden.
                if (6 == actionId) {
                    dialog_replay_clear.setVisibility(View.GONE);
                    dialogBillPayMoney.clearFocus();
                    dialog_bill_layout.requestFocus();
                    Editable editabler = dialogBillPayMoney.getText();
                    if (editabler != null) {
                        if (editabler.length() > 0) {
                            String payValue = editabler.toString();
                            if (TextUtils.isEmpty(payValue) || payValue.equals(".")) {
                                payValue = "0";
                            }
                            BigDecimal payBigDecimal = new BigDecimal(payValue);
                            BigDecimal couponBigDecimal = TextUtils.isEmpty(couponAmount) ? new BigDecimal("0") : new BigDecimal(couponAmount);
                            int couponCompareResult = payBigDecimal.compareTo(couponBigDecimal);
                            // The amount must be strictly greater than the coupon (zero when none
                            // is picked). For example, 20 with a 20 coupon is rejected and the
                            // field and fee are cleared.
                            if (couponCompareResult != 0 && couponCompareResult >= 0) {//还款金额大于优惠券金额 ,或者 和优惠券金额无关
                                //处理输入的小数点如:.01 转成0.01
                                if (payValue.startsWith(".")) {
                                    BigDecimal payBigDecimal1 = new BigDecimal(payValue);
                                    dialogBillPayMoney.setText(payBigDecimal1.toString());
                                }
                            } else {
                                ToastUtils.showNonEmptyToast( "还款金额需大于所选还款金");
                                //清空输入框
                                dialogBillPayMoney.setText("");
                                //清空手续费
                                dialog_bill_pay_handing_fee_sub_string_tv.setText("0.00元");
                            }
                        }
                    }
                    UiUtils.hideSoftInput(dialog_bill_layout);
                }
                return false;
            }
        });

        dialogBillPayMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with text present shows the clear button again; losing focus
                // leaves it as set elsewhere.
                if (hasFocus) {
                    if (dialogBillPayMoney.getText().length() > 0) {
                        dialog_replay_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        SoftKeyBoardListener.register(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Whenever the keyboard closes, the best coupon for the entered amount is applied
                // through the same callback the choice dialog uses.
                RepaymentRedPacketBean.DataBean dataBean = findBestRedPacket();
				if (dataBean != null) {
					repaymentGold(dataBean.getCouponAmount(), dataBean.getId());
		        }
             }
        });

        updateBankNameDisplay();

        loadBannerImage();
    }

    /**
     * Picks the coupon with the largest amount strictly below the entered amount. For input 100
     * and coupons 20, 50 and 120, the differences are 80 and 50, and 120 is skipped, so 50 is
     * chosen. It returns null when the list is empty, when the caller already supplied a coupon,
     * or when the input is not positive.
     */
    private RepaymentRedPacketBean.DataBean findBestRedPacket() {
        RepaymentRedPacketBean.DataBean dataBean = null;
        if (redPacketList == null || redPacketList.isEmpty()) {
            return dataBean;
        }
        //用户选择
        if (dataBundle != null && !TextUtils.isEmpty(dataBundle.getString("couponAmount"))) {
            return dataBean;
        }

        if (!dispatchGenerationStatus()) {
            return dataBean;
        }
        String couponAmount = dialogBillPayMoney.getText().toString();
        // Starting distance is far larger than any amount the six-digit pattern allows, so the
        // first qualifying coupon always replaces it.
        double disSm = 1000000000;
        try {
            for (RepaymentRedPacketBean.DataBean packet : redPacketList) {
                double dis = Double.valueOf(couponAmount) - Double.valueOf(packet.getCouponAmount());
                if (Double.valueOf(packet.getCouponAmount()) < Double.valueOf(couponAmount)) {
                    if (dis < disSm) {
                        disSm = dis;
                        dataBean = packet;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataBean = null;
        }
        return dataBean;
    }

    /**
     * True only for a parsable amount above zero; empty text and a lone "." count as false.
     */
    private boolean dispatchGenerationStatus() {
        String couponAmount = dialogBillPayMoney.getText().toString();
        if (TextUtils.isEmpty(couponAmount) || ".".equals(couponAmount) || Double.valueOf(couponAmount) <= 0) {
            return false;
        }
        return true;
    }

    private void selectBestRedPacket() {
        RepaymentRedPacketBean.DataBean dataBean = findBestRedPacket();
        if (dataBean != null) {
            repaymentGold(dataBean.getCouponAmount(), dataBean.getId());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a started activity may have changed the coupon or amount, so the pay
        // label is recomputed.
        updatePayButtonText();
    }

    /**
     * 查询红包列表 （这里只是简单处理，如果红包列表大于1张，默认选择最优，如果只有一张，默认显示“无可用还款券”）
     */
    private void requestRedPackets() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("couponType", "1");
        params.put("useType", "1");
        params.put("creditCardNum", this.fullCardNum);

        // Posts the coupon query for the current full card number. Only a code of "0" with more
        // than one coupon stores the list and auto-selects the best coupon; every other outcome
        // shows the "无可用还款金" text.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.couponList4PayUrl, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RepaymentRedPacketBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RepaymentRedPacketBean response, int id) {
                        handleRedPacketResponse(response, id);

                    }

                    public void handleRedPacketResponse(RepaymentRedPacketBean response, int id) {
                        if (response == null) {
                            dialogRepaymentGold.setText("无可用还款金");
                            return;
                        }
                        if (!"0".equals(response.getCode())) {
                            dialogRepaymentGold.setText("无可用还款金");
                            return;
                        }
                        List<RepaymentRedPacketBean.DataBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
							if (data.size() > 1) {
								redPacketList.clear();
								redPacketList.addAll(data);
                                dialogRepaymentGold.setText("请选择");
                                selectBestRedPacket();
							} else {
                                dialogRepaymentGold.setText("无可用还款金");
							}
                        } else {
                            dialogRepaymentGold.setText("无可用还款金");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogRepaymentGold.setText("无可用还款金");
                        dialogRepaymentGold.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 更改支付按钮文字显示
     */
    private void updatePayButtonText() {
        // In loans mode the button keeps the label set by switchToLoansMode.
        if (loans_type_btn.isSelected()) {
            return;
        }
        String payVale = dialogBillPayMoney.getEditableText().toString();
        if (TextUtils.isEmpty(payVale)) {
            dialogBillPayNow.setText("立即支付");
            return;
        }

        if (".".equals(payVale)) {
            ToastUtils.showNonEmptyToast( "还款金额输入错误");
            return;
        }


        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        BigDecimal payBigDecimal = new BigDecimal(payVale);
        BigDecimal couponBigDecimal = TextUtils.isEmpty(couponAmount) ? new BigDecimal("0") : new BigDecimal(couponAmount);

        // The net payment is amount minus coupon, formatted with two decimals. For example, 100
        // with a 20 coupon gives "80.00" and the label "立即支付 80.00"; a result at or below zero
        // shows the plain label.
        payActualAmount = decimalFormat.format(payBigDecimal.subtract(couponBigDecimal));

        if (payBigDecimal.subtract(couponBigDecimal).compareTo(new BigDecimal("0.00")) < 1) {
            dialogBillPayNow.setText("立即支付");
        } else {
            dialogBillPayNow.setText("立即支付 " + payActualAmount);
        }
    }

    //更新银行名称标题
    private void updateBankNameDisplay() {

        // QUICK always asks for a card to be chosen. ITEM shows "bank(number)" only when the card
        // is complete; otherwise it asks the user to complete it and shows the arrow.
        if (repaymentType == Constants.ImmediateRepaymentType.QUICK) {
            dialogBillPayBankName.setText("请选择");
            dialog_bill_pay_bankname_arrow.setVisibility(View.VISIBLE);
        } else {
            String bankCardName = bankName + "(" + cardNum + ")";
            dialogBillPayBankName.setText(bankCardName);
            if ("1".equals(isComplement)) {
                dialog_bill_pay_bankname_arrow.setVisibility(View.GONE);
            } else {
                dialogBillPayBankName.setText("请补全信用卡");
                dialog_bill_pay_bankname_arrow.setVisibility(View.VISIBLE);
            }
        }
    }


    //显示额度文字
    private void showBankQuotaHint(List<ImmediateRepaymentBean.PayBankQuotasBean> payBankQuotas) {
        // Builds "debit bank:  (name1:quota1 name2:quota2)" from the first two quota entries, in
        // the order the server sent them.
        ImmediateRepaymentBean.PayBankQuotasBean q1Bean = payBankQuotas.get(0);
        String q1s = q1Bean.getTypeName() + ":" + q1Bean.getAmountQuota();
        ImmediateRepaymentBean.PayBankQuotasBean q2Bean = payBankQuotas.get(1);
        String q2s = q2Bean.getTypeName() + ":" + q2Bean.getAmountQuota();
        String tips = "";
        tips = debitCardBankName + ":" + "  (" + q1s + " " + q2s + ")";

        dialogBillPayBankHint.setText(tips);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume because completion or card changes made elsewhere can alter
        // isComplement.
        updatePayButtonEnabled();

    }


    /**
     * 更改支付按钮是否可以点击
     */
    private void updatePayButtonEnabled() {
        // Starts disabled and turns on only when the credit card is complete and the amount field
        // is not empty; the empty ITEM branch has no effect.
        dialogBillPayNow.setEnabled(false);
        if (!"1".equals(isComplement)) {
            if (repaymentType == Constants.ImmediateRepaymentType.ITEM) {
            }
            return;
        }
        if (!TextUtils.isEmpty(dialogBillPayMoney.getText().toString())) {
            dialogBillPayNow.setEnabled(true);
        }
    }


    @OnClick({R.id.add_card_list, R.id.bank_name_holder, R.id.debit_type_btn, R.id.dialog_bill_pay_banner,
            R.id.dialog_bill_pay_handling_fee_string_tv, R.id.dialog_bill_pay_lijizhifu, R.id.dialog_bill_pay_protocol,
            R.id.dialog_bill_pay_repay, R.id.dialog_bill_pay_repay_red_package_layout, R.id.dialog_replay_clear,
            R.id.loans_type_btn})
    public void onClick(View v) {
        // Each clicked view is handled by its id. Most branches hide the keyboard before opening a
        // dialog or page so the keyboard does not cover it.
        switch (v.getId()) {
            case R.id.add_card_list:
                MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_hkfs");
                hideKeyboard();
                DialogDebitCardList dialogDebitCardList = new DialogDebitCardList();
                // The debit list's add action starts card binding with toType 0 through the
                // inherited createWithdrawRule; the current full debit number is passed so the
                // list can mark it.
                dialogDebitCardList.setOnClickListener2(new DialogDebitCardList.OnClickListener() {

                    @Override
                    public void onClick5(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("toType", 0);
                        createWithdrawRule(true, bundle).addDebitCard(bundle);
                    }
                });
                Bundle debitCardBundle = new Bundle();
                debitCardBundle.putString("debitCardNum", debitFullCardNum);
                dialogDebitCardList.setArguments(debitCardBundle);
                dialogDebitCardList.show(getFragmentManager(), TAG);
                break;
            case R.id.dialog_bill_pay_banner: {
                MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_banner");
                hideKeyboard();
                // If the account lookup throws, the phone stays empty. The banner's skip URL is
                // used as a format pattern, with the phone filled into its placeholder.
                String phone = "";
                try {
                    phone = AccountManager.getInstance().getPhone();
                } catch (AccountException e) {
                }
                if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.getSkipUrl())) {
                    return;
                }
                String url = String.format(bannerInfo == null ? "" : bannerInfo.getSkipUrl(), phone);
                Intent mIntent = new Intent(ImmediateRepaymentActivity.this, PublicWebActivity.class);
                mIntent.putExtra("url", url);
                startActivity(mIntent);
            }
                break;
            case R.id.dialog_bill_pay_repay:
                StatisticsManager.getInstance().trackApplyLoan("立即还款页面", "", "", GlobalParams.getUserData.realName, GlobalParams.getUserData.mobile);

                IntentUtils.openCommonWeb(ImmediateRepaymentActivity.this, "https://card.lender.example/app/#/one-card-excessive", true);
                break;
            case R.id.loans_type_btn:
                StatisticsManager.getInstance().trackElementClick("立即还款页-选择备用金模式");
                // Backup-fund mode only changes visibility and the button label; the amount and
                // coupon fields are left as they are.
                switchToLoansMode();
                break;

            case R.id.debit_type_btn:
                switchToDebitMode();
                // Leaving loans mode, the label is rebuilt from the current amount and coupon,
                // since switchToDebitMode resets it.
                updatePayButtonText();
                break;

            case R.id.dialog_bill_pay_handling_fee_string_tv: {
                MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_sxf");
                hideKeyboard();
                DialogBillHandlfee dialogBillHandlfee = new DialogBillHandlfee();
                dialogBillHandlfee.show(getFragmentManager(), TAG);
            }
            break;

            case R.id.dialog_bill_pay_lijizhifu:
                // The selected state of the mode buttons, set only by the two switch methods,
                // decides which payment path runs.
                if (debit_type_btn.isSelected()) {
                    payCreditCard();
                } else {
                    payWithBackupFund();
                }
                break;

            case R.id.dialog_bill_pay_protocol: {
                MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_fwxy");
                hideKeyboard();
                Intent mIntent = new Intent(this, PublicWebActivity.class);
                mIntent.putExtra("url", "https://portal.lender.example/app/assets/agreement_repay.html");
                startActivity(mIntent);
            }
                break;

            case R.id.dialog_replay_clear:
                // Clearing the text also fires the watcher, which resets the clear button, fee and
                // pay button.
                dialogBillPayMoney.setText("");
                dialog_bill_pay_handing_fee_sub_string_tv.setText("0.00元");
                break;

            case R.id.bank_name_holder:
                hideKeyboard();
                // QUICK opens the credit card list with the current card. ITEM either reports that
                // the card is already complete or starts completion with the card's bank name,
                // code and last digits and toType 2.
                if (repaymentType == Constants.ImmediateRepaymentType.QUICK) {
                    MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_xzxyk");
                    DialogCreditCardList dialogCreditCardList = new DialogCreditCardList();
                    Bundle bundle = new Bundle();
                    bundle.putString("fullCardNum", fullCardNum);
                    dialogCreditCardList.setArguments(bundle);
                    dialogCreditCardList.show(getFragmentManager(), TAG);
                } else {
                    if ("1".equals(isComplement)) {
                        ToastUtils.showNonEmptyToast("已补全信用卡");
                    } else {
                        MobclickAgent.onEvent(ImmediateRepaymentActivity.this, "ljhk_bqxyk");
                        Bundle bundle = new Bundle();
                        bundle.putString("bankName", bankName);
                        bundle.putString("bankCode", bankCode);
                        bundle.putString("bankNum", cardNum);
                        bundle.putInt("toType", 2);
                        createWithdrawRule(true, bundle).addCreditCard(bundle);
                    }
                }
                break;
            case R.id.dialog_bill_pay_repay_red_package_layout:
                hideKeyboard();
                // In QUICK mode with no card chosen, the coupon list is fetched before the choice
                // dialog opens; otherwise the dialog opens with the list already stored.
                if (repaymentType == Constants.ImmediateRepaymentType.QUICK && TextUtils.isEmpty(fullCardNum)) {
                    fetchRedPacketsBeforeSelect();
                } else {
                    showRepaymentGoldChoice();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 备用金还款
     */
    private void payWithBackupFund() {
        // The backup fund path only checks that the amount is positive before starting the loan
        // flow.
        if (AppUtil.parseDoubleOrDefault(dialogBillPayMoney.getText().toString(), 0.0d) <= 0) {
            ToastUtils.showNonEmptyToast("还款金额不能小于等于0元");
            return;
        }
        // Hands off to the inherited loan flow; its result comes back through generationSuccess.
        startLoanFlow();
        StatisticsManager.getInstance().trackElementClick("立即还款页-点击备用金还款");
    }

    /**（信用卡）还款，储蓄卡支付方式选中时调用 */
    private void payCreditCard() {
        hideKeyboard();
        // An incomplete card blocks payment, with a different prompt for ITEM (complete the card)
        // and QUICK (choose an account).
        if (!"1".equals(isComplement)) {
            if (repaymentType == Constants.ImmediateRepaymentType.ITEM) {
                ToastUtils.showNonEmptyToast("请补全信用卡");
            } else {
                ToastUtils.showNonEmptyToast("请选择还款账户");
            }
            return;
        }

        Editable editabler = dialogBillPayMoney.getText();
        if (null == editabler) {
            ToastUtils.showNonEmptyToast("还款金额不能为空");
        }
        String payValue = editabler.toString();
        // A lone "." is treated as 0 and then fails the positive-amount check below.
        if (".".equals(payValue)) {
            payValue = "0";
        }
        BigDecimal payBigDecimal;
        try {
            payBigDecimal = new BigDecimal(payValue);
        } catch (Exception e) {
            ToastUtils.showNonEmptyToast("还款金额需大于0元");
            return;
        }
        if (payBigDecimal.compareTo(zeroAmount) <= 0) {
            ToastUtils.showNonEmptyToast("还款金额不能小于等于0元");
            return;
        }

        // The coupon checks run in order: the amount must exceed the coupon, then must not be
        // below it. For example, an amount of 20 with a 20 coupon stops at the first check.
        BigDecimal couponBigDecimal = TextUtils.isEmpty(couponAmount) ? new BigDecimal("0") : new BigDecimal(couponAmount);
        if (payBigDecimal.subtract(couponBigDecimal).compareTo(new BigDecimal("0.00")) < 1) {
            ToastUtils.showNonEmptyToast("还款金额需大于所选还款金");
            return;
        }
        if (payBigDecimal.compareTo(couponBigDecimal) < 0) {
            ToastUtils.showNonEmptyToast("还款金额不能小于还款金");
            return;
        }

        if (amountQuota == null) {
            return;
        }
        // Thousands separators are removed before comparing, so "50,000" becomes 50000. The toast
        // shows the limit text as received.
        BigDecimal amountQuotaBigDecimal = new BigDecimal(amountQuota.replaceAll(",", ""));
        if (payBigDecimal.compareTo(amountQuotaBigDecimal) > 0) {
            ToastUtils.showNonEmptyToast("输入金额不得超过单笔还款金额" + amountQuota + "元！");
            return;
        }
        if (!dialogBillPayCheckBox.isChecked()) {
            ToastUtils.showNonEmptyToast("请同意还款服务协议");
            return;
        }

        // Everything the repayment dialog needs is sent in its arguments: card numbers, entered
        // and net amounts, coupon, display names, source and goals. The bill month, protocol
        // number and openid are sent empty.
        DialogCreditCardRepayment dialogCreditCardRepayment = new DialogCreditCardRepayment();
        Bundle bundle = new Bundle();

        bundle.putString("creditCard", fullCardNum);//信用卡

        bundle.putString("payAmount", payValue);
        bundle.putString("payActualAmount", payActualAmount);
        bundle.putString("payType", "1");//银行卡
        bundle.putString("debitCardNo", debitFullCardNum);

        bundle.putString("couponId", couponId);
        bundle.putString("couponAmount", couponAmount);
        bundle.putString("billMonth", "");
        bundle.putString("protocolNo", "");
        bundle.putString("openid", "");

        bundle.putString("bankName", bankName);
        bundle.putString("bankNum", cardNum);


        bundle.putString("debitCardBankName", debitCardBankName);
        bundle.putString("debitCardNum", debitCardNum);
        if (dataBundle != null) {
            bundle.putString("source", dataBundle.getString("source"));
        }
        bundle.putInt("goals", goals);
        dialogCreditCardRepayment.setArguments(bundle);
        dialogCreditCardRepayment.show(getFragmentManager(), TAG);
    }

    private void switchToDebitMode() {
        if (GlobalParams.misleadData != null) {
            if ("1".equals(GlobalParams.misleadData.gate)) {
                findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.GONE);
        }
        // The selected flags set here are read by onClick and updatePayButtonText, so the two
        // switch methods must stay the only place that sets them.
        debit_type_btn.setSelected(true);
        loans_type_btn.setSelected(false);
        repayment_discounts.setVisibility(View.VISIBLE);
        add_card_list.setVisibility(View.VISIBLE);
        dialog_bill_pay_time.setVisibility(View.VISIBLE);
        loans_hint.setVisibility(View.GONE);
        dialogBillPayNow.setText("立即支付");
    }

    private void switchToLoansMode() {
        // In loans mode the repay entry, discounts row, debit card row and pay-time row are hidden
        // and the loan hint is shown.
        findViewById(R.id.dialog_bill_pay_repay).setVisibility(View.GONE);
        debit_type_btn.setSelected(false);
        loans_type_btn.setSelected(true);
        repayment_discounts.setVisibility(View.GONE);
        add_card_list.setVisibility(View.GONE);
        dialog_bill_pay_time.setVisibility(View.GONE);
        loans_hint.setVisibility(View.VISIBLE);
        dialogBillPayNow.setText("借钱还款");
    }


    /**
     * 隐藏输入软键盘
     */
    private void hideKeyboard() {
        // Focus moves to the outer layout before hiding the keyboard, so the amount field does not
        // keep the cursor.
        dialogBillPayMoney.clearFocus();
        dialog_bill_layout.requestFocus();
        UiUtils.hideSoftInput(dialog_bill_layout);
    }

    @Override
    public void generationSuccess(GenerationHint.DataBean dataBean) {
        // The progress dialog is dismissed before the status check, so it closes in both branches
        // and also when dataBean is null.
        dismissProgressDialog();
        if (dataBean != null) {
            String inputMoney = dialogBillPayMoney.getText().toString();
            // When the status is "60000" and the granted amount is below the entered amount, a
            // notice suggests paying by debit card. Otherwise the card number and entered amount
            // are attached and the base class continues the flow.
            if ("60000".equals(dataBean.status) && AppUtil.parseDoubleOrDefault(dataBean.grantAmount, 0.00d) < AppUtil.parseDoubleOrDefault(inputMoney, 0.00d)) {
                // 输入还款金额，大于备用金额度，建议使用储蓄卡还款
                DialogUtils.showCommonDialogNewNewNew(ImmediateRepaymentActivity.this, null, null, "", "知道了", "输入还款金额，大于备用金额度，建议使用储蓄卡还款");
            } else {
                dataBean.fullCardNumT = fullCardNum;
                dataBean.inputMoney = inputMoney;
                super.generationSuccess(dataBean);
            }
        }
    }


    /**
     * 查询红包列表，结束后显示还款金选择弹窗
     */
    private void fetchRedPacketsBeforeSelect() {
        // Same coupon query as requestRedPackets, but it only stores a list of two or more.
        // onAfter then hides the progress dialog and opens the choice dialog with whatever list is
        // held.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("couponType", "1");
        params.put("useType", "1");
        String creditCardNum = TextUtils.isEmpty(this.fullCardNum) ? "" : this.fullCardNum;
        params.put("creditCardNum", creditCardNum);

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.couponList4PayUrl, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RepaymentRedPacketBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RepaymentRedPacketBean response, int id) {
                        handleRedPacketResponse(response, id);

                    }

                    public void handleRedPacketResponse(RepaymentRedPacketBean response, int id) {
                        if (response == null) {
                            return;
                        }
                        if (!"0".equals(response.getCode())) {
                            return;
                        }
                        List<RepaymentRedPacketBean.DataBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            if (data.size() > 1) {
                                redPacketList.clear();
                                redPacketList.addAll(data);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        dismissProgressDialog();
                        showRepaymentGoldChoice();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Passes the entered amount under "repayment" ("0.00" when empty or "."), together with the
     * current coupon and the stored list, so the dialog can judge which coupons fit.
     */
    private void showRepaymentGoldChoice() {
        DialogRepaymentGoldChoiceList dialogRepaymentGoldChoiceList = new DialogRepaymentGoldChoiceList();
        Bundle bundle = new Bundle();
        bundle.putString("fullCardNum", fullCardNum);
        Editable text = dialogBillPayMoney.getText();
        String selectedCouponAmount;
        if (text != null && text.length() > 0) {
            selectedCouponAmount = text.toString();
            if (TextUtils.isEmpty(selectedCouponAmount) || ".".equals(selectedCouponAmount)) {
                selectedCouponAmount = "0.00";
            }
        } else {
            selectedCouponAmount = "0.00";
        }
        bundle.putString("repayment", selectedCouponAmount);
        bundle.putString("couponAmount", couponAmount);
        bundle.putString("couponId", couponId);
        bundle.putParcelableArrayList("redPacketList", (ArrayList<? extends Parcelable>) redPacketList);
        dialogRepaymentGoldChoiceList.setArguments(bundle);
        dialogRepaymentGoldChoiceList.show(getFragmentManager(), TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillPayStatesEventbus event) {
        // A bill payment state event closes this screen.
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseBillListFragmentDialogEventBus event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void creditCardEvent(CreditCardEvent creditCardEvent) {
        // Completion results arrive as a bundle; isComplement and fullCardNum are taken from it,
        // and the label changes only when the card is now complete.
        isComplement = creditCardEvent.data.getString("isComplement");
        if ("1".equals(isComplement)) {
            String bankCardName = bankName + "(" + cardNum + ")";
            dialogBillPayBankName.setText(bankCardName);
            dialog_bill_pay_bankname_arrow.setVisibility(View.GONE);
        } else {
            dialog_bill_pay_bankname_arrow.setVisibility(View.VISIBLE);
        }
        fullCardNum = creditCardEvent.data.getString("fullCardNum");
    }


    @Override
    public void debitCardInfo(DebitCardBean.DataBean dataBean) {
        // Replaces the chosen debit card. Only the first two quota entries are read; the one with
        // type 1 sets amountQuota and is listed first in the hint.
        debitCardNum = dataBean.getDebitCardNum();
        debitCardBankName = dataBean.getDebitCardBankName();
        debitFullCardNum = dataBean.getDebitFullCardNum();

        List<DebitCardBean.PayBankQuotasBean> p1 = dataBean.getPayBankQuotas();

        DebitCardBean.PayBankQuotasBean p1Bean = p1.get(0);
        DebitCardBean.PayBankQuotasBean p2Bean = p1.get(1);
        String p1s = "";
        String p2s = "";
        // This local bankName hides the credit card field of the same name. The hint uses the
        // first quota entry's bank name in both branches, and the credit card name stays
        // unchanged.
        String bankName = "";
        if (p1Bean.getType() == 1) {
            amountQuota = p1Bean.getAmountQuota();
            p1s = p1Bean.getTypeName() + ":" + p1Bean.getAmountQuota();
            p2s = p2Bean.getTypeName() + ":" + p2Bean.getAmountQuota();
            bankName = p1Bean.getBankName();
        } else {
            amountQuota = p2Bean.getAmountQuota();
            p1s = p2Bean.getTypeName() + ":" + p2Bean.getAmountQuota();
            p2s = p1Bean.getTypeName() + ":" + p1Bean.getAmountQuota();
            bankName = p1Bean.getBankName();
        }

        String tips = bankName + ":" + "  (" + p1s + " " + p2s + ")";
        dialogBillPayBankHint.setText(tips);
        dialogBillPayBankHint.setVisibility(View.VISIBLE);

        tips = debitCardBankName + " (" + debitCardNum + ")";
        dialog_bill_pay_bank_hint_bank_info_tv.setText(tips);
        dialog_bill_pay_bank_hint_bank_info_tv.setVisibility(View.VISIBLE);
        dialog_bill_pay_bank_hint_tv.setVisibility(View.GONE);

        updatePayButtonText();
    }


    @Override
    public void repaymentGold(String couponAmount, String couponId) {

        this.couponAmount = couponAmount;
        this.couponId = couponId;


        // A coupon amount of "0" means the user chose no coupon: the deduction text is cleared and
        // "不使用还款金" is shown. Any other amount is shown as "-amount元" and the prompt is hidden.
        if (couponAmount.equals("0")) {
            dialogBillPayReplayMoneyString.setText("");
            dialogRepaymentGold.setText("不使用还款金");
            dialogRepaymentGold.setVisibility(View.VISIBLE);
        } else {
            String mString = "-" + couponAmount + "元";
            dialogBillPayReplayMoneyString.setText(mString);
            dialogRepaymentGold.setText("还款金");
            dialogRepaymentGold.setVisibility(View.GONE);
        }
        updatePayButtonText();
    }

    @Override
    public void crebitCardInfo(CreditCardDataBean creditCardDataBean) {
        if (creditCardDataBean != null) {
            // A card picked from the list counts as complete ("1"). Coupon rules are then queried
            // again for the new card number before the button is refreshed.
            fullCardNum = creditCardDataBean.getFullCardNum();
            bankCode = creditCardDataBean.getBankCode();
            bankName = creditCardDataBean.getBankName();
            cardNum = creditCardDataBean.getCardNum();
            String bankCardName = (TextUtils.isEmpty(bankName) ? "" : bankName) + "(" + (TextUtils.isEmpty(cardNum) ? "" : cardNum) + ")";
            dialogBillPayBankName.setText(bankCardName);
            isComplement = "1";
            loadCouponUseCtr(fullCardNum);
            updatePayButtonText();
            updatePayButtonEnabled();
        }
    }

    /**
     * 优惠券使用控制查询
     */
    private void loadCouponUseCtr(final String fullCardNum) {

        // The card number fills the placeholder in the coupon-control URL. The progress dialog
        // shown in onBefore is dismissed on every exit, except the can-use branch, which leaves it
        // for loadRedPacketsAndUpdate to close.
        String url = String.format(CardButlerApiUrls.couponUseCtrUrl, fullCardNum);
        HttpUtil.newGetBuilder(url, TAG)
                .build()
                .execute(new GenericsCallback<CouponCanUseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(CouponCanUseBean response, int id) {
                        handleCouponResponse(response, id);
                    }

                    public void handleCouponResponse(CouponCanUseBean response, int id) {
                        if (response == null) {
                            dismissProgressDialog();
                            return;
                        }
                        if (!"0".equals(response.getCode())) {
                            dismissProgressDialog();
                            return;
                        }
                        CouponCanUseBean.DataBean data = response.getData();
                        if (data == null) {
                            dismissProgressDialog();
                            return;
                        }
                        CouponCanUseBean.DataBean.CouponUseCtrBean couponUseCtrBean = data.getCouponUseCtr();
                        if (couponUseCtrBean == null) {
                            dismissProgressDialog();
                            return;
                        }
                        if (1 == couponUseCtrBean.getCanUse()) {// 0:不可用，1：可用
                            dialog_bill_pay_red_package_layout.setVisibility(View.VISIBLE);
                            dialog_bill_pay_exceed_the_limit.setVisibility(View.GONE);
                            dialog_bill_pay_repay_red_package_layout.setEnabled(true);

                            loadRedPacketsAndUpdate();

                        } else {
                            // When coupons are not allowed for this card, any picked coupon is
                            // dropped so the pay label and payCreditCard no longer subtract it.
                            dismissProgressDialog();
                            couponAmount = "";
                            couponId = "";
                            dialogBillPayReplayMoneyString.setText("");
                            dialog_bill_pay_red_package_layout.setVisibility(View.GONE);
                            dialog_bill_pay_exceed_the_limit.setVisibility(View.VISIBLE);
                            dialog_bill_pay_exceed_the_limit.setText(couponUseCtrBean.getUseComment());
                            dialog_bill_pay_repay_red_package_layout.setEnabled(false);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }
                });
    }

    /**查询红包列表，未选择还款金时更新还款金提示*/
    private void loadRedPacketsAndUpdate() {
        // Refreshes the stored coupon list for the current card. The prompt text changes only when
        // no coupon is chosen, so an existing selection is never overwritten.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("couponType", "1");
        params.put("useType", "1");
        String creditCardNum = TextUtils.isEmpty(this.fullCardNum) ? "" : this.fullCardNum;
        params.put("creditCardNum", creditCardNum);

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.couponList4PayUrl, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<RepaymentRedPacketBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(RepaymentRedPacketBean response, int id) {
                        handleRedPacketResponse(response, id);

                    }

                    public void handleRedPacketResponse(RepaymentRedPacketBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                                dialogRepaymentGold.setText("无可用还款金");
                                dialogRepaymentGold.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        if (!"0".equals(response.getCode())) {
                            if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                                dialogRepaymentGold.setText("无可用还款金");
                                dialogRepaymentGold.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        List<RepaymentRedPacketBean.DataBean> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            // A single coupon is treated like none: the list is kept as it was and
                            // the "no coupon available" text is shown.
                            if (data.size() > 1) {
                                redPacketList.clear();
                                redPacketList.addAll(data);
                                if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                                    dialogRepaymentGold.setText("请选择");
                                    dialogRepaymentGold.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                                    dialogRepaymentGold.setText("无可用还款金");
                                    dialogRepaymentGold.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                                dialogRepaymentGold.setText("无可用还款金");
                                dialogRepaymentGold.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(couponAmount) && TextUtils.isEmpty(couponId)) {
                            dialogRepaymentGold.setText("无可用还款金");
                            dialogRepaymentGold.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }




    private void loadBannerImage() {
        // Requests the banner list with appEnd 3 and imgType 6. A failed request is only logged,
        // and the banner stays hidden.
        HashMap<String, String> param1 = new HashMap<>();
        param1.put("appEnd", 3 + "");
        param1.put("imgType", 6 + "");

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.bannerListUrl, TAG)
                .params(param1)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<BannerImageBeanV2>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(BannerImageBeanV2 response, int id) {
                        handleBannerResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, String.valueOf(e.getMessage()));

                    }

                    public void handleBannerResponse(BannerImageBeanV2 response, int id) {
                        // Results arriving after the activity is destroyed are ignored, so Glide
                        // and the views are not touched then.
                        if (!isDestroyed()) {
                            if (response == null) {
                                return;
                            }
                            // Code "40102" returns silently; any other non-zero code shows the
                            // server message as a toast.
                            if (response.getCode().equals("40102")) {
                                return;
                            }
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerBeans = response.data;

                            if (bannerBeans != null && !bannerBeans.isEmpty()) {
                                // Only the first banner is used. It is stored for the click
                                // handler and loaded into the image view with Glide.
                                bannerInfo = bannerBeans.get(0);
                                dialog_bill_pay_banner.setVisibility(View.VISIBLE);
                                Glide.with(ImmediateRepaymentActivity.this).load(bannerInfo.getImgUrl()).into(dialog_bill_pay_banner);
                            }
                        }

                    }
                });
    }

}
