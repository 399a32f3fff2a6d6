/*
 * Lets the user take reward money out in one of two ways: withdraw it to a debit card, or convert
 * it into repayment funds. onCreate fetches the balances and limits, and the banner list, at the
 * same time. onUserInfoReceived stores those limits both as strings and as BigDecimal values, and
 * submitWithdraw and submitRepayment later compare the typed amount against them. A text watcher
 * keeps the clear icon, both action buttons and the remaining/expected amount label in step with
 * the amount field. A valid withdrawal passes through a confirm AlertDialog to
 * submitWithdrawRequest, and a valid conversion passes through DialogExtraCashHint to
 * requestRepaymentConversion; on success each one posts CloseWebViewPagerEvent and finishes.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.ExtraCase2CounpBean;
import com.callazo.cardbutler.model.bean.ExtraCashBean;
import com.callazo.cardbutler.model.bean.ExtraCashDataBean;
import com.callazo.cardbutler.model.bean.ExtraCashInfoBean;
import com.callazo.cardbutler.model.eventbus.CloseWebViewPagerEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogDebitCardList;
import com.callazo.cardbutler.ui.dialog.DialogExtraCashError;
import com.callazo.cardbutler.ui.dialog.DialogExtraCashHint;
import com.callazo.cardbutler.ui.dialog.DialogExtraCashResult;
import com.callazo.cardbutler.ui.dialog.DialogExtraCashSpection;
import com.callazo.cardbutler.ui.listener.DialogDebitCardCallBack;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:奖励金提现页面
 */

public class ExtraCashActivity extends CustomActivity implements DialogDebitCardCallBack {
    /**
     * Used as the tag for every HTTP request built here and as the fragment tag for every dialog
     * this screen shows.
     */
    private static final String simpleTag = ExtraCashActivity.class.getSimpleName();
    @BindView(R.id.extra_all_amount)
    TextView extraAllAmount;
    @BindView(R.id.extra_cash_amount_et)
    EditText extraAmountEt;
    @BindView(R.id.extra_cash_amount_clear)
    View extraCashAmountClear;
    @BindView(R.id.extra_cash_debit_card_tv)
    TextView edbitCardTv;
    @BindView(R.id.extra_cash_amount_btn)
    View extra_cash_amount_btn;
    @BindView(R.id.extra_cash_immediately_btn)
    Button extra_cash_immediately_btn;
    @BindView(R.id.extra_cash_banner)
    Banner banner;
    @BindView(R.id.extra_cash_over_amount_reward_tv)
    TextView overRewardAmountTv;
    @BindView(R.id.extra_cash_time_string_tv)
    TextView rewardAmountTimeString;
    @BindView(R.id.extra_cash_root_layout)
    LinearLayout rootLayout;

    /**
     * Full card number sent as cardNum in the withdraw request and passed to the card list dialog.
     * It is set from the server's deposit card or from debitCardInfo, and stays null if neither
     * has supplied one.
     */
    private String debitFullCardNum;
    /**
     * 本月可提现金额
     */
    private String monthCash;
    private String totalRewardAmount;
    /**
     * 剩余奖励金最小提现金额
     */
    private String minCashAmount;

    /**
     * 单笔转换成还款金的最大金额
     */
    private String perCash2CouponMax;
    /**
     * 剩余奖励金
     */
    private String surplusRewardAmount;
    /**
     * Numeric copies of the limits, parsed in onUserInfoReceived. They are null until the info
     * request succeeds, so the submit methods null-check them to reject input typed before the
     * data has loaded.
     */
    private BigDecimal minCash;
    private BigDecimal surplusRewardValue;
    private BigDecimal monthCashValue;
    private BigDecimal perCash2CouponMaxValue;
    /**
     * Upper limit for a single withdrawal, checked only in submitWithdraw. When the server leaves
     * it empty it becomes 0, so any positive amount then exceeds it.
     */
    private BigDecimal perCashMaxValue;

    /**
     * Set by whichever action button was pressed to that button's Chinese label, and passed to
     * every trackWithdraw call so the tracking records which path was taken.
     */
    private String withdrawType;

    /**
     * Holds the field's text as it was before each edit, recorded by beforeTextChanged.
     */
    String previousText = "";
    /**
     * Mirrors whether the amount field is non-empty; onTextChanged updates it.
     */
    private boolean hasText = false;
    /**
     * Pattern with no grouping separator, so the output always parses back with new BigDecimal;
     * for example "5" becomes "5.00" and "1234.5" becomes "1234.50".
     */
    private DecimalFormat amountFormat = new DecimalFormat("#0.00");

    /**
     * Positive-button listener for showConfirmDialog. It logs the event, closes the dialog, then
     * sends the withdraw request.
     */
    private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_ljtx_qd");
            dialog.dismiss();
            // By this point submitWithdraw has already rewritten the field to its two-decimal
            // form, and submitWithdrawRequest reads the amount straight from the field.
            submitWithdrawRequest();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    };
    /**
     * Holds the items from the latest banner response in the same order as the image URLs given to
     * the banner, so a click position indexes the matching item.
     */
    private List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two independent asynchronous requests are started here; their callbacks can arrive in
        // either order, and neither depends on the other.
        loadExtraCashInfo();
        loadBanners();
    }

    private void loadExtraCashInfo() {
        // GET for balances and limits. The progress dialog is shown in onBefore and dismissed in
        // onAfter or onError.
        HttpUtil.newGetBuilder(CardButlerApiUrls.cashInfoUrl, simpleTag).build().execute(new GenericsCallback<ExtraCashInfoBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ExtraCashInfoBean response, int id) {
                handleInfo(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            // Only code "0" with non-null data fills the screen; any other code, or missing data,
            // shows the server message as a toast. A null response is ignored with no feedback.
            public void handleInfo(ExtraCashInfoBean response, int id) {
                if (response != null) {
                    String code = response.getCode();
                    if ("0".equals(code)) {
                        ExtraCashInfoBean.DataBean data = response.getData();
                        if (data != null) {
                            onUserInfoReceived(data);
                        } else {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        }
                    } else {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    }
                }

            }
        });
    }

    private void loadBanners() {
        final Map<String, String> params = new HashMap<>();
        params.put("appEnd", "3");
        params.put("imgType", "2");

        // Every failure path here hides the banner: a network error, a null response, a non-"0"
        // code, or a null or empty list.
        HttpUtil.newGetBuilder(CardButlerApiUrls.bannerListUrl, simpleTag).params(params).contentType(1).build().execute(new GenericsCallback<BannerImageBeanV2>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(BannerImageBeanV2 response, int id) {
                handleBanners(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                banner.setVisibility(View.GONE);
            }

            public void handleBanners(BannerImageBeanV2 response, int id) {
                if (response == null) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                String code = response.getCode();
                if ("0".equals(code)) {
                    List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerInfoListBeen = response.data;
                    if (bannerInfoListBeen == null) {
                        banner.setVisibility(View.GONE);
                        return;
                    } else {
                        if (!bannerInfoListBeen.isEmpty()) {
                            // Cleared before refilling so that repeated responses do not append
                            // duplicates and break the position-to-item mapping.
                            bannerList.clear();
                            bannerList.addAll(bannerInfoListBeen);
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < bannerInfoListBeen.size(); i++) {
                                list.add(bannerInfoListBeen.get(i).getImgUrl());
                            }
                            banner.setVisibility(View.VISIBLE);
                            // Images are handed over as URL strings; the ImageLoader set in
                            // initData2 casts each one back to String for Glide.
                            banner.setImages(list);
                            banner.start();
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Normalizes each server amount before parsing it: an empty value becomes "0.00" and commas
     * are removed. For example "1,200.50" becomes "1200.50", since new BigDecimal would throw
     * NumberFormatException on the comma.
     */
    private void onUserInfoReceived(ExtraCashInfoBean.DataBean data) {
        String monthCash = data.getMonthCash();
        String totalRewardAmount = data.getTotalRewardAmount();
        String minCashAmount = data.getMinCashAmount();
        String surplusRewardAmount = data.getSurplusRewardAmount();
        String perCash2CouponMax = data.getPerCash2CouponMax();
        // Read directly from the field rather than through a getter, and normalized separately
        // further down, where an empty value becomes "0".
        String maxCash2CouponMax = data.perCashMax;

        this.monthCash = TextUtils.isEmpty(monthCash) ? "0.00" : monthCash;
        this.totalRewardAmount = TextUtils.isEmpty(totalRewardAmount) ? "0.00" : totalRewardAmount;
        this.minCashAmount = TextUtils.isEmpty(minCashAmount) ? "0.00" : minCashAmount;
        this.surplusRewardAmount = TextUtils.isEmpty(surplusRewardAmount) ? "0.00" : surplusRewardAmount;
        this.perCash2CouponMax = TextUtils.isEmpty(perCash2CouponMax) ? "0.00" : perCash2CouponMax;
        if (this.minCashAmount.contains(",")) {
            this.minCashAmount = this.minCashAmount.replaceAll(",", "");
        }
        if (this.surplusRewardAmount.contains(",")) {
            this.surplusRewardAmount = this.surplusRewardAmount.replaceAll(",", "");
        }
        if (this.monthCash.contains(",")) {
            this.monthCash = this.monthCash.replaceAll(",", "");
        }
        if (this.perCash2CouponMax.contains(",")) {
            this.perCash2CouponMax = this.perCash2CouponMax.replace(",", "");
        }


        // Each of these is built from the cleaned string; a value still not numeric after comma
        // removal would throw here.
        minCash = new BigDecimal(this.minCashAmount);
        surplusRewardValue = new BigDecimal(this.surplusRewardAmount);
        monthCashValue = new BigDecimal(this.monthCash);
        perCash2CouponMaxValue = new BigDecimal(this.perCash2CouponMax);
        perCashMaxValue = new BigDecimal(TextUtils.isEmpty(maxCash2CouponMax) ? "0" : maxCash2CouponMax.replace(",", ""));


        // Builds the field hint from a prefix string, the minimum amount and a unit string, so an
        // empty field shows the lowest amount that can be withdrawn.
        StringBuilder minCanCashBuilder = new StringBuilder()
                .append(getString(R.string.extra_cash_extra_lowest_reward_amount_hint_string))
                .append(this.minCashAmount)
                .append(getString(R.string.extra_cash_extra_lowest_reward_amount_hint_unit_string));
        extraAmountEt.setHint(minCanCashBuilder.toString());
        // Called with an empty input so the label shows the remaining balance rather than an
        // expected amount.
        showRewardAmount("", this.surplusRewardAmount);
        rewardAmountTimeString.setText(data.getCashSuccessTime());

        // When no deposit card is returned, the card label and debitFullCardNum keep whatever they
        // held before.
        ExtraCashInfoBean.DataBean.DepositCardBean depositCard = data.getDepositCard();
        if (depositCard != null) {
            debitFullCardNum = depositCard.getDebitFullCardNum();
            StringBuilder builder = new StringBuilder();
            builder.append(depositCard.getDebitCardBankName())
                    .append("(")
                    .append(depositCard.getDebitCardNum())
                    .append(")");
            edbitCardTv.setText(builder.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extra_cash;
    }

    @Override
    protected void initViews() {
        RelativeLayout view = (RelativeLayout) findViewById(R.id.title_bar);
        view.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titlebarLeftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        // The keyboard is hidden and focus cleared before finishing, so the soft input does not
        // stay open over the previous screen.
        titlebarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearAmountFocus();
                MobclickAgent.onEvent(ExtraCashActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setText(R.string.titlebar_extra_cash);

        TextView extraCashTv = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        extraCashTv.setVisibility(View.VISIBLE);
        // Shows an explanatory dialog from the title bar; it has no effect on the amount or the
        // card.
        extraCashTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_sm");
                DialogExtraCashSpection dialog = new DialogExtraCashSpection();
                dialog.show(getFragmentManager(), simpleTag);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData2() {
        // Any touch on the root moves focus off the amount field and hides the keyboard. Returning
        // false leaves the touch unconsumed, so normal handling continues.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
                rootLayout.requestFocus();
                UiUtils.hideSoftInput(rootLayout);
                return false;
            }
        });

        extraAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                // The clear icon, hasText and the submit enabled state all follow whether the
                // field has text.
                if (s != null) {
                    if (s.length() > 0) {
                        extraCashAmountClear.setVisibility(View.VISIBLE);
                        hasText = true;
                    } else {
                        extraCashAmountClear.setVisibility(View.GONE);
                        hasText = false;
                    }
                    setSubmitEnabled(hasText);
                }
                // The "all amount" shortcut is shown only while the field is empty, the withdraw
                // button is restyled between its disabled and red backgrounds, and the conversion
                // button appears only when there is text.
                extraAllAmount.setVisibility(TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(s.toString())) {
                    extra_cash_immediately_btn.setEnabled(false);
                    extra_cash_immediately_btn.setBackgroundResource(R.drawable.common_shape_bg_100_un_enable);
                } else {
                    extra_cash_immediately_btn.setEnabled(true);
                    extra_cash_immediately_btn.setBackgroundResource(R.drawable.shape_btn_bg_red);
                }
                extra_cash_amount_btn.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                // Uses a smaller text size for the hint when empty (15) and a larger one for a
                // typed amount (24).
                extraAmountEt.setTextSize(TextUtils.isEmpty(s.toString()) ? 15 : 24);
                // Refreshes the label on every keystroke. Once text exists it switches from the
                // remaining balance to the formatted typed amount.
                showRewardAmount(s.toString(), surplusRewardAmount);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        extraAmountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On the keyboard's Done action, focus moves from the field to the root. Returning
                // false leaves the action unconsumed.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    extraAmountEt.clearFocus();
                    rootLayout.requestFocus();
                }
                return false;
            }
        });

        extraAmountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear icon shows only while the field is focused and non-empty, and is
                // always hidden on focus loss.
                Editable text = extraAmountEt.getText();
                if (hasFocus) {
                    if (text.length() > 0) {
                        extraCashAmountClear.setVisibility(View.VISIBLE);
                    } else {
                        extraCashAmountClear.setVisibility(View.GONE);
                    }
                } else {
                    extraCashAmountClear.setVisibility(View.GONE);
                }
            }
        });

        // Glide loads each URL scaled with fitCenter into the banner's image view.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, View imageView) {
                loadImage(context, o, (ImageView) imageView);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load((String) path).fitCenter().into(imageView);
            }
        });

        // Banner style, timing and click handling are configured after the image loader is set.
        initBanner();
    }

    /**
     * With an empty input, the label reads "剩余奖励金额" followed by the remaining balance; otherwise
     * it reads "预计到账金额" followed by Utils.formatMoney of the input. For example, an empty field
     * with a balance of "35.20" gives "剩余奖励金额: 35.20 (元)".
     */
    private void showRewardAmount(String s, String surplusRewardAmount) {
        String title;
        if (TextUtils.isEmpty(s)) {
            title = "剩余奖励金额: ";
        } else {
            title = "预计到账金额: ";
        }

        // The unit is appended before highlighting, so the highlighted span covers both the amount
        // and " (元)".
        String money = TextUtils.isEmpty(s) ? surplusRewardAmount : Utils.formatMoney(s);
        money += " (元)";

        overRewardAmountTv.setText(title + money);

        // Colors the money part of the label red within the text just set.
        Utils.highlightText(overRewardAmountTv, money, "#ff505d");
    }

    /**
     * Only toggles the enabled flag; onTextChanged sets the matching background separately.
     */
    private void setSubmitEnabled(boolean hasText) {
        extra_cash_immediately_btn.setEnabled(hasText);
    }

    private void initBanner() {
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置轮播时间
        banner.setDelayTime(3000);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //广告位
                MobclickAgent.onEvent(activityContext, "home_banner");
                AccountManager accountManager = AccountManager.getInstance();
                // Logged-in users open the banner target in the web screen; anyone else is sent to
                // the login page instead.
                if (accountManager.isLoggedIn()) {
                    // The position comes from the banner and indexes bannerList, which
                    // handleBanners filled in the same order as the images.
                    BannerImageBeanV2.DataBean.BannerInfoListBean bannerBean = bannerList.get(position);
                    String bannerUrl;
                    // Picks the separator for the tk parameter. For example, "/p" becomes
                    // "/p?tk=%s" and "/p?a=1" becomes "/p?a=1&tk=%s".
                    String tkSep = bannerBean.getSkipUrl() != null && bannerBean.getSkipUrl().contains("?") ? "&" : "?";
                    try {
                        // The skip URL gets "tk=" (after "?", or "&" when it has a query) plus the
                        // account phone. If reading it throws AccountException, the parameter is
                        // sent with an empty value instead.
                        bannerUrl = appendToken(bannerBean.getSkipUrl() + tkSep + "tk=%s");
                    } catch (AccountException e) {
                        bannerUrl = bannerBean.getSkipUrl() + tkSep + "tk=";
                    }
                    // The final URL and a show-back flag are passed to PublicWebActivity.
                    Intent webIntent = new Intent(activityContext, PublicWebActivity.class);
                    webIntent.putExtra("url", bannerUrl);
                    webIntent.putExtra("isShowBack", true);
                    activityContext.startActivity(webIntent);
                } else {
                    IntentUtils.openButlerLoginUrl(ExtraCashActivity.this, "");
                }
            }
        });
    }

    /**
     * The url must contain exactly one %s placeholder; it is replaced with the phone.
     */
    private String appendToken(String url) throws AccountException {
        String newUrl = url;
        final AccountManager accountManager = AccountManager.getInstance();
        // String.replace works on literal text, so "%s" is not treated as a format specifier and
        // every occurrence is replaced with the phone value.
        return newUrl.replace("%s", String.valueOf(accountManager.getPhone()));
    }

    @OnClick({R.id.extra_all_amount, R.id.extra_cash_amount_btn, R.id.extra_cash_immediately_btn, R.id.extra_cash_amount_clear, R.id.extra_cash_debit_card_tv
    })
    @SensorsDataInstrumented
    public void onClick(View view) {
        // One handler serves all five bound views; the analytics tracking call at the end runs for
        // every branch.
        switch (view.getId()) {
            case R.id.extra_cash_amount_clear:
                // Clearing the text fires the watcher, which hides the clear icon, disables the
                // buttons and restores the balance label.
                extraAmountEt.setText("");
                break;
            case R.id.extra_cash_amount_btn:
                // withdrawType must be set before submitting, because the later tracking calls
                // read it.
                withdrawType = "转换成还款金";
                MobclickAgent.onEvent(this, "mine_qtx_hkjtx");
                submitRepayment();
                break;
            case R.id.extra_cash_immediately_btn:
                withdrawType = "立即提现";
                MobclickAgent.onEvent(this, "mine_qtx_ljtx");
                submitWithdraw();
                break;
            case R.id.extra_all_amount:
                MobclickAgent.onEvent(this, "mine_qtx_qb");
                extraAmountEt.requestFocus();
                // Fills the field with the whole remaining balance in two-decimal form, for
                // example 35.2 becomes "35.20". Before the info has loaded, surplusRewardAmount is
                // empty and the field is cleared instead.
                extraAmountEt.setText(TextUtils.isEmpty(surplusRewardAmount) ? "" : amountFormat.format(surplusRewardValue));
                clearAmountFocus();
                break;
            case R.id.extra_cash_debit_card_tv:
                clearAmountFocus();
                DialogDebitCardList dialogDebitCardList = new DialogDebitCardList();
                // Adding a new card from the list dialog is delegated to createWithdrawRule with a
                // bundle whose toType is 0.
                dialogDebitCardList.setOnClickListener2(new DialogDebitCardList.OnClickListener() {
                    @Override
                    public void onClick5(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("toType", 0);
                        createWithdrawRule(true, bundle).addDebitCard(bundle);
                    }
                });
                Bundle args = new Bundle();
                // The current full card number is passed to the dialog as the debitCardNum
                // argument.
                args.putString("debitCardNum", debitFullCardNum);
                dialogDebitCardList.setArguments(args);
                dialogDebitCardList.show(getFragmentManager(), simpleTag);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /*转换成还款金*/
    private void submitRepayment() {
        // Validation order: empty input, data not loaded, then a non-numeric value each show the
        // same toast. After rounding, an amount above the per-conversion maximum or below the
        // minimum opens the error dialog with both limits, and an amount above the balance shows a
        // toast.
        final String amount = extraAmountEt.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        if (minCash == null || perCash2CouponMaxValue == null || surplusRewardValue == null) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        final String amountFormat2;
        try {
            // DecimalFormat rounds half-even to two decimals, so "10.005" gives "10.00" and
            // "10.015" gives "10.02". Every later comparison uses this rounded value, not the raw
            // input.
            amountFormat2 = amountFormat.format(new BigDecimal(amount));
        } catch (NumberFormatException e) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        BigDecimal userAmount = new BigDecimal(amountFormat2);

        // For example, with a maximum of 500.00 an input of 600 is rejected here, before the
        // minimum is checked.
        if (userAmount.compareTo(perCash2CouponMaxValue) > 0) {
            DialogExtraCashError errorDialog = new DialogExtraCashError();
            Bundle bundle = new Bundle();
            bundle.putString("minMoney", minCashAmount);
            bundle.putString("maxMoney", perCash2CouponMax);
            errorDialog.setArguments(bundle);
            errorDialog.show(getFragmentManager(), simpleTag);
            return;
        }

        if (userAmount.compareTo(minCash) < 0) {
            DialogExtraCashError errorDialog = new DialogExtraCashError();
            Bundle bundle = new Bundle();
            bundle.putString("minMoney", minCashAmount);
            bundle.putString("maxMoney", perCash2CouponMax);
            errorDialog.setArguments(bundle);
            errorDialog.show(getFragmentManager(), simpleTag);
            return;
        }

        // The last gate is the remaining balance; only amounts within all three bounds reach the
        // hint dialog.
        if (userAmount.compareTo(surplusRewardValue) > 0) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        } else {
            extraAmountEt.requestFocus();
            // The field is rewritten with the rounded value so the user sees the same amount that
            // will be sent.
            extraAmountEt.setText(amountFormat2);

            clearAmountFocus();
            DialogExtraCashHint dialogExtraCashHint = new DialogExtraCashHint();
            dialogExtraCashHint.show(getFragmentManager(), simpleTag);
            dialogExtraCashHint.setDialogClickListener(new DialogExtraCashHint.DialogClickListener() {
                @Override
                public void onCancel() {
                    MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_hkjtx_qx");
                }

                @Override
                public void onConfirm() {
                    MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_hkjtx_qd");
                    // Sends the rounded string captured at validation time, even if the field
                    // changes while the dialog is open.
                    requestRepaymentConversion(amountFormat2);
                }
            });
        }
    }

    /**
     * Checks the minimum, then the single-withdrawal maximum, then the balance, using toasts
     * rather than the error dialog. monthCashValue is only checked for having loaded and is not
     * compared with the amount.
     */
    private void submitWithdraw() {
        final String amount = extraAmountEt.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        if (minCash == null || monthCashValue == null || surplusRewardValue == null) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        String amountFormat2;
        try {
            amountFormat2 = amountFormat.format(new BigDecimal(amount));
        } catch (NumberFormatException e) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        }
        BigDecimal userAmount = new BigDecimal(amountFormat2);


        if (userAmount.compareTo(minCash) < 0) {
            ToastUtils.showNonEmptyToast("未达到最低提现金额，请重新输入");
            return;
        }

        // For example, with perCashMaxValue at 200.00 an input of 250 is stopped here.
        if (userAmount.compareTo(perCashMaxValue) > 0) {
            ToastUtils.showNonEmptyToast("已超出单笔最高提现金额，请重新输入");
            return;
        }

        if (userAmount.compareTo(surplusRewardValue) > 0) {
            ToastUtils.showNonEmptyToast(getString(R.string.extra_cash_toast_1));
            return;
        } else {

            extraAmountEt.requestFocus();
            // The rounded text is written back because submitWithdrawRequest later reads the
            // amount from the field, not from this local value.
            extraAmountEt.setText(amountFormat2);

            clearAmountFocus();
            // The request is sent only if the user presses the positive button of this dialog.
            showConfirmDialog();
        }
    }

    private void requestRepaymentConversion(final String amount) {
        // POST form with type "2" and the two-decimal amount.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.withdrawCouponUrl, simpleTag).addParams("type", "2").addParams("amount", amount).contentType(1).build()
                .execute(new GenericsCallback<ExtraCase2CounpBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(ExtraCase2CounpBean response, int id) {
                        handleConversionResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("操作失败");
                    }

                    public void handleConversionResult(ExtraCase2CounpBean response, int id) {
                        // This callback overrides no onAfter, so the progress dialog is dismissed
                        // here and in onError.
                        dismissProgressDialog();
                        if (response == null) {
                            ToastUtils.showNonEmptyToast("操作失败");
                            return;
                        }

                        String code = response.getCode();
                        if ("0".equals(code)) {
                            // Success is tracked as soon as the code is "0", before the null-data
                            // check, so a "0" response without data still counts as a success in
                            // tracking.
                            StatisticsManager.getInstance().trackWithdraw("首页", true, edbitCardTv.getText().toString(),
                                    debitFullCardNum, amount, !TextUtils.isEmpty(surplusRewardAmount), withdrawType, true, "");
                            ExtraCase2CounpBean.DataBean data = response.getData();
                            if (data == null) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }

                            String withdrawComment = data.getWithdrawComment();
                            // Shows the server's withdraw comment. Pressing confirm posts
                            // CloseWebViewPagerEvent for other subscribers and then closes this
                            // screen.
                            DialogExtraCashResult dialogExtraCashResult = new DialogExtraCashResult();
                            Bundle bundle = new Bundle();
                            bundle.putString("content", withdrawComment);
                            dialogExtraCashResult.setArguments(bundle);
                            dialogExtraCashResult.show(getFragmentManager(), simpleTag);
                            dialogExtraCashResult.setDialogClickListener(new DialogExtraCashResult.DialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_hkjtx_cg_qd");
                                    EventBus.getDefault().post(new CloseWebViewPagerEvent());
                                    finish();
                                }
                            });

                        } else {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            StatisticsManager.getInstance().trackWithdraw("首页", true, edbitCardTv.getText().toString(),
                                    debitFullCardNum, amount, !TextUtils.isEmpty(surplusRewardAmount), withdrawType, false, response.getMsg());
                        }
                    }
                });
    }

    private void showConfirmDialog() {

        // Not cancelable, so the dialog can only be closed through its two buttons; the negative
        // button only records analytics.
        new AlertDialog.Builder(this)
                .setTitle(R.string.extra_cash_dialog_title)
                .setPositiveButton(R.string.extra_cash_dialog_positive, confirmListener)
                .setNegativeButton(R.string.extra_cash_dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(ExtraCashActivity.this, "mine_qtx_ljtx_qx");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void submitWithdrawRequest() {
        Editable amountEt = extraAmountEt.getText();
        // Reads the amount at confirm time. The card number is whichever card is currently
        // selected, or null if none has been set.
        final String amount = amountEt != null ? amountEt.toString() : "";
        final Map<String, String> params = new HashMap<>(2);
        params.put("cardNum", debitFullCardNum);
        params.put("amount", amount);

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.withdrawUrl, simpleTag).params(params).contentType(1).build()
                .execute(new GenericsCallback<ExtraCashBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ExtraCashBean response, int id) {
                        handleWithdraw(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Keeps the base callback's onBefore behavior before showing progress.
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        // A network failure is tracked as unsuccessful with the reason "网络错误",
                        // using the amount captured in params.
                        StatisticsManager.getInstance().trackWithdraw("首页", true, edbitCardTv.getText().toString(),
                                debitFullCardNum, params.get("amount"), !TextUtils.isEmpty(surplusRewardAmount), withdrawType, false, "网络错误");
                    }

                    public void handleWithdraw(ExtraCashBean response, int id) {
                        // On a null response the progress dialog is closed and nothing else is
                        // shown or tracked.
                        dismissProgressDialog();
                        if (response == null) {
                            return;
                        }
                        String code = response.getCode();
                        if ("0".equals(code)) {
                            ExtraCashDataBean data = response.getData();
                            // As in the conversion path, success is tracked before the data null
                            // check.
                            StatisticsManager.getInstance().trackWithdraw("首页", true, edbitCardTv.getText().toString(),
                                    debitFullCardNum, params.get("amount"), !TextUtils.isEmpty(surplusRewardAmount), withdrawType, true, "");
                            if (data == null) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                                return;
                            }
                            // Passes the success flag and order number to the result screen,
                            // notifies subscribers, then closes this one.
                            Intent extraCashIntent = new Intent(ExtraCashActivity.this, ExtraCashResultActivity.class);
                            extraCashIntent.putExtra("success", data.isWithdrawFlag());
                            extraCashIntent.putExtra("orderId", data.getWithdrawOrderNo());
                            startActivity(extraCashIntent);
                            EventBus.getDefault().post(new CloseWebViewPagerEvent());
                            finish();
                        } else {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            StatisticsManager.getInstance().trackWithdraw("首页", true, edbitCardTv.getText().toString(),
                                    debitFullCardNum, params.get("amount"), !TextUtils.isEmpty(surplusRewardAmount), withdrawType, false, response.getMsg());
                        }
                    }
                });
    }

    /**
     * Shared by the back button, the shortcut, the card picker and both submit paths, so the
     * keyboard is gone before a dialog or screen change.
     */
    private void clearAmountFocus() {
        extraAmountEt.clearFocus();
        UiUtils.hideSoftInput(rootLayout);
    }

    @Override
    public void debitCardInfo(DebitCardBean.DataBean data) {
        if (data != null) {
            debitFullCardNum = data.getDebitFullCardNum();
            StringBuilder sb = new StringBuilder();
            sb.append(data.getDebitCardBankName());
            sb.append("(" + data.getDebitCardNum() + ")");
            edbitCardTv.setText(sb.toString());
        }
    }
}
