/*
 * Shows one credit card's bill: each onStart it fetches the bill detail and the payment records
 * over HTTP, fills the header views, and passes the list rows to two tab fragments through the
 * static lists datas and payments, signalling each update with an EventBus post. The page also
 * follows a per-card refresh state kept in PollingVar.refreshBeans, which the polling service and
 * this page both read and write. That state decides whether the progress bar, a status text or the
 * refresh button is visible, and bus events from the polling side move it between states. A
 * refresh starts only after the bank-authorisation check passes or an AuthEvent arrives, and then
 * takes the email path or the free-secret-login path. Repayment and repayment-mark actions call
 * the server and then reload the bill.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.BillDetailBean;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.CardRgigts;
import com.callazo.cardbutler.model.bean.CreateTaskBean;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.bean.IsauthData;
import com.callazo.cardbutler.model.bean.PaymentRecordBean;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.model.eventbus.AuthEvent;
import com.callazo.cardbutler.model.eventbus.BillDetailActivityEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailListEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailMoxieEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailRefreshEventBus;
import com.callazo.cardbutler.model.eventbus.BillDetailRepaymentEventBus;
import com.callazo.cardbutler.model.eventbus.FreeSecretLoginEventBus;
import com.callazo.cardbutler.model.eventbus.HeadVerificationStickyEventBus;
import com.callazo.cardbutler.model.eventbus.PollEventBus;
import com.callazo.cardbutler.model.eventbus.PollHeadStopEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeEventBus;
import com.callazo.cardbutler.model.eventbus.PollVerificationCodeResultEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.service.PollServerV2;
import com.callazo.cardbutler.ui.dialog.DialogBankVerificationCode;
import com.callazo.cardbutler.ui.dialog.DialogBillFullRemark;
import com.callazo.cardbutler.ui.dialog.DialogBillPartRemark;
import com.callazo.cardbutler.ui.dialog.DialogBillRepaymentOver;
import com.callazo.cardbutler.ui.dialog.DialogNoCurrentMonthBill;
import com.callazo.cardbutler.ui.fragment.BillDetailListFragment;
import com.callazo.cardbutler.ui.fragment.BillDetailRepaymentFragment;
import com.callazo.cardbutler.utils.ButlerMoxieSDKUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单明细页
 */

public class BillDetailActivity extends CustomActivity {

    /**
     * Static, so it is shared by every instance of this page. onCreate sets it from the "cardId"
     * intent extra, and it is then the key for PollingVar.refreshBeans and the card part of every
     * request URL.
     */
    public static String cardId;
    /**
     * Static. initFragments copies whatever this holds at onCreate, which is before
     * applyBillDetail sets the server value. startRefreshTask treats "2" as the email refresh
     * path.
     */
    public static String source;
    /**
     * Set from the last bill load; resetRefreshState copies it into the new RefreshBean it stores.
     */
    String taskKey;
    @BindView(R.id.img_card)
    ImageView img_card;
    @BindView(R.id.tv_card_type)
    TextView tv_card_type;
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;
    @BindView(R.id.detailEditImg)
    ImageView detailEditImg;
    @BindView(R.id.refreshTv)
    TextView refreshTv;
    @BindView(R.id.tv_current_balance_money)
    TextView tv_current_balance_money;
    @BindView(R.id.tv_lowest_repay)
    TextView tv_lowest_repay;
    @BindView(R.id.tv_interestfree_period)
    TextView tv_interestfree_period;
    @BindView(R.id.tv_remaining_undrawn)
    TextView tv_remaining_undrawn;
    @BindView(R.id.bill_date)
    TextView bill_date;
    @BindView(R.id.repaymentDateNew)
    TextView repaymentDateNew;
    @BindView(R.id.bill_detail_imm_repay)
    Button bill_detail_imm_repay;
    @BindView(R.id.bill_detail_repay_full_remark)
    LinearLayout bill_detail_repay_full_remark;
    @BindView(R.id.bill_detail_repay_remark_divider)
    ImageView bill_detail_repay_remark_divider;
    @BindView(R.id.bill_detail_repay_part_remark)
    LinearLayout bill_detail_repay_part_remark;
    @BindView(R.id.bill_details_record)
    TextView bill_details_record;
    @BindView(R.id.bill_payment_record)
    TextView bill_payment_record;
    @BindView(R.id.bill_payment_record_indicator1)
    ImageView bill_payment_record_indicator1;
    @BindView(R.id.bill_payment_record_indicator2)
    ImageView bill_payment_record_indicator2;
    @BindView(R.id.repayment_full_completion_img)
    ImageView repayment_full_completion_img;
    @BindView(R.id.repayment_part_completion_img)
    ImageView repayment_part_completion_img;
    /**
     * Rows for the detail list tab. onCreate creates the list, applyBillDetail refills it and
     * posts BillDetailListEventBus, and onDestroy clears it and sets it to null, so callbacks that
     * arrive late test it for null before writing.
     */
    public static List<MultiItemEntity> datas;
    /**
     * Rows for the repayment tab. loadPaymentRecords refills the list and then posts
     * BillDetailRepaymentEventBus. It goes through the same create-in-onCreate and
     * null-in-onDestroy cycle as datas.
     */
    public static List<PaymentRecordBean.DataBean.PayPmentsBean> payments;
    /**
     * Subscription to the progress ticker started in observeRefreshProgress; onDestroy disposes it
     * so ticks stop touching views after the page is gone.
     */
    Disposable disposable;
    /**
     * Pending 8-second timer from showSuccessState. A new success disposes the old timer first, so
     * only one reset-and-reload is waiting at a time.
     */
    private Disposable successTimer;
    /**
     * Holds a BillDetailHandler, which keeps only a weak reference to this page.
     */
    Handler handler;

    /**
     * Index 0 holds the bill detail list fragment and index 1 the repayment fragment. The tab
     * clicks pass these indices to showTabFragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    // 标志是否有过签记
    private boolean repaySigned = false;
    /**
     * This field and the card fields after it stay null until the first bill load that returns
     * data, so actions taken before then pass nulls on to dialogs and events.
     */
    private String bankCode;
    private String bankName;
    private String cardNum;
    private String fullCardNum;
    /**
     * Holds the same value as bankCode. The auth check and the accredit page receive this copy.
     */
    private String refreshBankCode;
    /**
     * openImmediateRepaymentPage parses it with BigDecimal, so it must hold a plain decimal string
     * by the time repayment opens.
     */
    private String shouldRepayAmount;
    /**
     * handleImmediateRepay compares this with "1" to open the already-repaid dialog.
     * onUserInfoReceived makes the remark areas clickable only when this is "2" and the bill is
     * for the current month.
     */
    private String fullPay;
    private String flag;
    /**
     * "1" marks a current-month bill; handleImmediateRepay and onUserInfoReceived both branch on
     * it.
     */
    private String isCurrentFlag;
    String channel;
    /**
     * Null until a bill load returns data. handleCardRightsClick and the repayment bundles check
     * it before reading isComplement or source from it.
     */
    private BillDetailBean.DataBean billData;
    @BindView(R.id.refreshLayout)
    RelativeLayout refreshLayout;
    @BindView(R.id.refreshStateTv)
    TextView refreshStateTv;
    @BindView(R.id.itemProcessLayout)
    RelativeLayout itemProcessLayout;
    @BindView(R.id.updateProcessTv)
    TextView updateProcessTv;
    @BindView(R.id.updateProcessBar)
    ProgressBar updateProcessBar;

    /**
     * This page's copy of the refresh state. The ticker moves the bar only while this is
     * REFRESHING or VERIFICATION_DOWN, so every state change must update this field as well as the
     * views.
     */
    private RefreshState refreshState;
    /**
     * Progress percentage shown in the bar. It is seeded from PollingVar on create, raised by the
     * ticker and set back to 0 on success or failure, so the next refresh starts from an empty
     * bar.
     */
    private int process;
    /**
     * Mailbox sender from the bill data, used by the email refresh and by its failure report.
     */
    private String mailSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering also delivers any pending sticky HeadVerificationStickyEventBus at once, so
        // the verification dialog can open while the page is still being created.
        EventBus.getDefault().register(this);
        // Both lists must exist before the fragments are built and before the first HTTP callback
        // writes into them.
        datas = new ArrayList<>();
        payments = new ArrayList<>();
        handler = new BillDetailHandler(this);
        startService(new Intent(this, PollServerV2.class));
        // cardId must be read before the three calls below, because each one uses it as the
        // PollingVar key or as a fragment argument.
        cardId = getIntent().getStringExtra("cardId");

        // Order matters: observeRefreshProgress loads the stored progress and state into the
        // fields before restoreRefreshState picks which views to show.
        initFragments();
        observeRefreshProgress();
        restoreRefreshState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initViews() {
        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView leftImg = (ImageView) findViewById(R.id.titlebar_back_img);
        leftImg.setImageResource(R.drawable.arrow_left_black);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // repaySigned becomes true only after a repayment mark succeeds, so the caller
                // gets RESULT_OK only when a mark was saved during this visit.
                if (repaySigned) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setTextSize(18);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setText(R.string.titlebar_bill_detail_string);
        TextView extraCash = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        extraCash.setText("卡权益");
        extraCash.setVisibility(View.VISIBLE);
        extraCash.setTextColor(Color.parseColor("#000000"));
        extraCash.setCompoundDrawables(null, null, null, null);
        extraCash.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleCardRightsClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.titlebar_setting_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentUtils.openBillDetailSetting(BillDetailActivity.this, 1, cardId, bankName, cardNum, fullCardNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The card-rights entry in the title bar stays visible only when the starting intent
        // carried a "cardRgigts" extra.
        CardRgigts cardRgigts = (CardRgigts) getIntent().getSerializableExtra("cardRgigts");
        if (cardRgigts == null) {
            extraCash.setVisibility(View.GONE);
        }
    }

    /**
     * isComplement 1 on the loaded bill leads to loadWelfareCredit. Any other value, or no bill
     * loaded yet, opens the add-card flow, the same target as the edit icon.
     */
    private void handleCardRightsClick() {
        if (billData != null && billData.getIsComplement() == 1) {
            loadWelfareCredit(cardId);
        } else {
            openAddCreditCard();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        // Disposing the ticker and success timer here stops them from calling show methods or
        // loadBillDetail on a finished page.
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (successTimer != null && !successTimer.isDisposed()) {
            successTimer.dispose();
        }
        // The lists are set to null and not just cleared, so HTTP callbacks that arrive later skip
        // their writes through their null checks.
        if (datas != null) {
            if (!datas.isEmpty()) {
                datas.clear();
            }
            datas = null;
        }
        if (payments != null) {
            if (!payments.isEmpty()) {
                payments.clear();
            }
            payments = null;
        }
        // Unregistering here balances the register call in onCreate, so no bus event reaches this
        // instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 128 with RESULT_OK closes this page as well; any other code or
        // result is ignored here.
        if (requestCode == 128) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    private void initFragments() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("source", source);
        Bundle bundle2 = new Bundle();
        bundle2.putString("cardId", cardId);
        // The list fragment receives only source and the repayment fragment only cardId. Their row
        // data comes from the static lists instead of the bundles.
        BillDetailListFragment billDetailListFragment = (BillDetailListFragment) Fragment.instantiate(this, BillDetailListFragment.class.getName(), bundle1);
        BillDetailRepaymentFragment billDetailRepaymentFragment = (BillDetailRepaymentFragment) Fragment.instantiate(this, BillDetailRepaymentFragment.class.getName(), bundle2);
        fragments.add(billDetailListFragment);
        fragments.add(billDetailRepaymentFragment);
        // The detail list tab is shown first, so its label starts bold and the payment label
        // plain, matching the styling that the tab clicks apply later.
        showTabFragment(0);
        bill_details_record.getPaint().setFakeBoldText(true);
        bill_payment_record.getPaint().setFakeBoldText(false);
    }

    /**
     * Takes the stored progress and state if PollingVar holds an entry for this card when the
     * page is created, and always subscribes the ticker.
     * Each tick adds the emitted Integer to process while refreshState is REFRESHING or
     * VERIFICATION_DOWN and process is below 80. The check comes before the add, so the bar can
     * pass 80 by one tick: 75 plus a tick of 8 shows 83%, and then it stops growing.
     */
    private void observeRefreshProgress() {
        RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
        if (refreshBean != null) {
            process = refreshBean.getProcess();
            refreshState = refreshBean.getState();
        }
            // The subscription is made even when PollingVar has no entry, so a refresh started
            // later on this page still moves the bar. Errors and completion are ignored, and after
            // either one the bar stops moving.
            Utils.timerRandomInt()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Object value) {

                            if ((BillDetailActivity.this.refreshState == RefreshState.REFRESHING ||
                                    BillDetailActivity.this.refreshState == RefreshState.VERIFICATION_DOWN) && BillDetailActivity.this.process < 80) {

                                BillDetailActivity.this.process += (Integer) value;
                                updateProcessTv.setText(BillDetailActivity.this.process + "%");
                                updateProcessBar.setProgress(BillDetailActivity.this.process);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    private void restoreRefreshState() {
        // Maps the stored state onto one of the seven show methods. With no stored entry for this
        // card nothing is shown or hidden here.
        RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
        if (refreshBean != null) {
            RefreshState state = refreshBean.getState();
            if (RefreshState.REFRESHING == state) {
                showRefreshingState();
            } else if (RefreshState.VERIFICATION == state) {
                showVerificationState();
            } else if (RefreshState.VERIFICATION_DOWN == state) {
                showVerificationDownState();
            } else if (RefreshState.VERIFICATION_AGAIN == state) {
                showVerificationAgainState();
            } else if (RefreshState.SUCCESS == state) {
                showSuccessState();
            } else if (RefreshState.FAILED == state) {
                showFailedState();
            } else {
                showDefaultState();
            }
        }
    }

    /**
     * Every other fragment that is already added goes to t.hide. The chosen one goes to t.show if it is
     * already added, and otherwise to t.add with the container, so each fragment is added at most
     * once.
     */
    private void showTabFragment(int index) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0, size = fragments.size(); i < size; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    t.hide(fragment);
                }
            }
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            t.show(fragment);
        } else {
            t.add(R.id.fragment_container, fragment);
        }
        // Committing with state loss allowed means a tab switch after the state is saved does not
        // throw, but the switch can be lost when the page is restored.
        t.commitAllowingStateLoss();
    }

    /**
     * The progress bar replaces both the status text and the refresh button. VERIFICATION_DOWN
     * uses exactly the same layout.
     */
    private void showRefreshingState() {
        itemProcessLayout.setVisibility(View.VISIBLE);
        refreshStateTv.setVisibility(View.GONE);
        refreshTv.setVisibility(View.GONE);
    }


    /**
     * The status text asks for a verification code, in blue, and the progress bar is hidden.
     */
    private void showVerificationState() {
        itemProcessLayout.setVisibility(View.GONE);
        refreshStateTv.setVisibility(View.VISIBLE);
        refreshStateTv.setText(R.string.bill_list_refresh_item_verification_string);
        refreshStateTv.setTextColor(getResources().getColor(R.color.font_blue));
        refreshTv.setVisibility(View.GONE);
    }

    private void showVerificationDownState() {
        itemProcessLayout.setVisibility(View.VISIBLE);
        refreshStateTv.setVisibility(View.GONE);
        refreshTv.setVisibility(View.GONE);
    }

    /**
     * Same layout as showVerificationState but with the "again" string in red.
     */
    private void showVerificationAgainState() {
        itemProcessLayout.setVisibility(View.GONE);
        refreshStateTv.setVisibility(View.VISIBLE);
        refreshStateTv.setText(R.string.bill_list_refresh_item_verification_again_string);
        refreshStateTv.setTextColor(getResources().getColor(R.color.font_other_red));
        refreshTv.setVisibility(View.GONE);
    }

    private void showSuccessState() {
        // Resetting here means the next refresh starts the bar from 0 and not from the last
        // percentage.
        process = 0;
        itemProcessLayout.setVisibility(View.GONE);
        refreshStateTv.setVisibility(View.VISIBLE);
        refreshStateTv.setText(R.string.bill_refresh_success_string);
        refreshStateTv.setTextColor(getResources().getColor(R.color.font_black_gray));
        refreshTv.setVisibility(View.GONE);
        // 8s后恢复默认状态并重新加载账单
        if (successTimer != null && !successTimer.isDisposed()) {
            successTimer.dispose();
        }
        successTimer = Observable
                .timer(8000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        showDefaultState();
                        loadBillDetail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void showFailedState() {
        // Same reset as in the success case. This 8-second timer is not stored, so onDestroy
        // cannot cancel it.
        process = 0;
        itemProcessLayout.setVisibility(View.GONE);
        refreshStateTv.setVisibility(View.VISIBLE);
        refreshStateTv.setText(R.string.bill_refresh_failed_string);
        refreshStateTv.setTextColor(getResources().getColor(R.color.font_other_red));
        refreshTv.setVisibility(View.GONE);
        // 8s后恢复默认状态
        Observable
                .timer(8000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        showDefaultState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void showDefaultState() {
        // Only the refresh button is visible; every failure path of loadBillDetail returns to this
        // state.
        itemProcessLayout.setVisibility(View.GONE);
        refreshStateTv.setVisibility(View.GONE);
        refreshTv.setVisibility(View.VISIBLE);
    }


    private void loadBillDetail() {
        // The URL comes from formatting cardId into billDetailUrl. onStart, the success timer, the
        // email refresh's onReady and a successful repayment mark all call this method.
        HttpUtil
                .newGetBuilder(String.format(CardButlerApiUrls.billDetailUrl, cardId), TAG)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<BillDetailBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(BillDetailBean response, int id) {
                        // The isDestroyed check prevents touching views or dialogs after the page
                        // has finished. The progress dialog shown in onBefore is dismissed only
                        // after that check passes.
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                        if (response == null) {
                            showDefaultState();
                            return;
                        }
                        // Only code "0" counts as success. Any other code shows the server message
                        // and resets the refresh area without changing the stored card fields.
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showToast(BillDetailActivity.this, response.getMsg());
                            showDefaultState();
                            return;
                        }
                        applyBillDetail(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                        showDefaultState();
                    }
                });
    }

    private void applyBillDetail(BillDetailBean response) {
        billData = response.getData();
        // With no data in the response, the fields keep their values from the previous load.
        if (billData == null) return;
        fullPay = billData.getFullPay();
        flag = billData.getFlag();
        isCurrentFlag = billData.getIsCurrentFlag();
        channel = billData.getChannel();
        source = billData.getSource();
        taskKey = billData.getTaskKey();
        bankCode = billData.getBankCode();
        bankName = billData.getBankName();
        cardNum = billData.getCardNum();
        shouldRepayAmount = billData.getShouldRepayAmount();
        fullCardNum = billData.getFullCardNum();
        refreshBankCode = billData.getBankCode();
        mailSender = billData.getMailSender();
        // A loading value of "1" means a refresh is already running for this card. The progress
        // bar is shown, a stored state other than DEFAULT is adopted, and otherwise the card is
        // marked REFRESHING in PollingVar. The poll event is then posted so polling runs for the
        // bill's task.
        if ("1".equals(billData.getLoading())) {
            itemProcessLayout.setVisibility(View.VISIBLE);
            refreshStateTv.setVisibility(View.GONE);
            refreshTv.setVisibility(View.GONE);
            RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
            if (refreshBean == null) {
                refreshBean = new RefreshBean();
            }
            RefreshState refreshState = refreshBean.getState();
            if (refreshState != RefreshState.DEFAULT) {
                this.refreshState = refreshState;
            } else {
                this.refreshState = RefreshState.REFRESHING;
                refreshBean.setState(RefreshState.REFRESHING);
                PollingVar.refreshBeans.put(cardId, refreshBean);
            }
            // This post happens on every load while loading is "1", including loads started by the
            // success timer or by onStart.
            PollingVar.postPollEvent(new PollEventBus(billData.getTaskKey(), billData.getCardId(), billData.getChannel(), billData.getSource()));
        } else {
            showDefaultState();
        }
        // The header is filled before the list is rebuilt, so it shows the new data even when the
        // detail list is empty.
        onUserInfoReceived(billData);
        List<BillDetailBean.Detail> details = billData.getDetails();
        // When there are no details, datas keeps its previous rows and no list event is posted.
        if (details != null && !details.isEmpty() && datas != null) {
            datas.clear();
            // Each Detail gets its Shopping entries as sub items, so the list holds the month
            // groups with their purchases attached. The list is cleared first, so reloading never
            // duplicates groups.
            for (BillDetailBean.Detail detail : details) {
                for (BillDetailBean.Shopping shopping : detail.getShopings()) {
                    detail.addSubItem(shopping);
                }
                datas.add(detail);
            }
            EventBus.getDefault().post(new BillDetailListEventBus());
        }
    }

    private void onUserInfoReceived(BillDetailBean.DataBean response) {
        // Loading through the application context ties the image request to the app and not to
        // this page's lifecycle.
        Glide.with(getApplicationContext())
                .load(response.getLogo())
                .into(img_card);
        tv_card_type.setText(response.getBankName());
        String cardNumStr = "(" + response.getCardNum() + ")";
        tv_card_number.setText(cardNumStr);
        // When isComplement is 1, the edit icon is hidden and handleCardRightsClick opens card
        // rights instead of the add-card page.
        detailEditImg.setVisibility(response.getIsComplement() == 1 ? View.GONE : View.VISIBLE);
        // 账单金额
        tv_current_balance_money.setText(response.shouldRepayAmountCNNew);
        // Only a current-month bill with fullPay "2" shows the minimum payment and makes both
        // remark areas clickable with their incomplete images. For example, isCurrentFlag "1" with
        // fullPay "1", or any isCurrentFlag other than "1", takes the else branch: the text shows
        // "--" and both areas show the completed images and stop responding to clicks.
        if ("1".equals(response.getIsCurrentFlag()) && "2".equals(fullPay)) {
            tv_lowest_repay.setText(response.getMinPayment());
            Bitmap full_un_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_full_un_completion);
            repayment_full_completion_img.setImageBitmap(full_un_bitmap);
            bill_detail_repay_full_remark.setClickable(true);
            Bitmap part_un_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_part_un_completion);
            repayment_part_completion_img.setImageBitmap(part_un_bitmap);
            bill_detail_repay_part_remark.setClickable(true);
        } else {
            tv_lowest_repay.setText("--");
            Bitmap full_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_full_completion);
            repayment_full_completion_img.setImageBitmap(full_bitmap);
            bill_detail_repay_full_remark.setClickable(false);
            Bitmap part_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_part_completion);
            repayment_part_completion_img.setImageBitmap(part_bitmap);
            bill_detail_repay_part_remark.setClickable(false);
        }
        // 可用额度
        tv_remaining_undrawn.setText(response.getCashBalance());
        // 免息期
        tv_interestfree_period.setText(response.getInterestFreePeriod() + getString(R.string.bill_detail_day_string));
        // 账单日
        bill_date.setText(response.billDateNew);
        repaymentDateNew.setText(response.repaymentDateNew);

    }

    @Override
    protected void onStart() {
        // Both requests run on every start, so returning from the repayment page or the settings
        // page shows fresh data.
        super.onStart();
        loadBillDetail();
        loadPaymentRecords();
    }

    private void loadPaymentRecords() {
        // No progress dialog is shown for this request, and errors are ignored.
        HttpUtil
                .newGetBuilder(String.format(CardButlerApiUrls.payPmentsUrl, cardId), TAG)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<PaymentRecordBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(PaymentRecordBean response, int id) {
                        if (isDestroyed()) return;
                        if (response == null) return;
                        PaymentRecordBean.DataBean data = response.getData();
                        if (data == null) return;
                        List<PaymentRecordBean.DataBean.PayPmentsBean> beans = data.getPayPments();
                        // A null or empty list returns before payments is cleared. For example, if
                        // the last load had 3 records and this one has none, the tab keeps showing
                        // those 3 and no event is posted.
                        if (beans == null || beans.isEmpty()) return;
                        if (payments != null) {
                            payments.clear();
                            payments.addAll(beans);
                            EventBus.getDefault().post(new BillDetailRepaymentEventBus());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                });
    }


    private void startRefreshTask() {
        // The field becomes REFRESHING on both paths, but only the non-email path shows the
        // progress views and stores the state in PollingVar.
        refreshState = RefreshState.REFRESHING;
        if ("2".equals(source)) {
            // 邮箱刷新
            startMoxieRefresh();
        } else {
            // 免密等刷新
            showRefreshingState();
            // Reuses any stored entry for the card but forces it to REFRESHING with progress 0, so
            // the service and this page start counting again from 0.
            RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
            if (refreshBean == null) {
                refreshBean = new RefreshBean();
            }
            refreshBean.setState(RefreshState.REFRESHING);
            refreshBean.setProcess(0);
            PollingVar.refreshBeans.put(cardId, refreshBean);
            // The login request is only posted on the bus; the subscriber that receives it does
            // the work.
            postFreeSecretLogin(cardId, bankCode, cardNum);
        }
    }

    // 邮箱刷新
    private void startMoxieRefresh() {
        // onReady reloads the bill so the page picks up what the email import produced. A result
        // with from equal to -1 reports the import failure for this mailbox sender.
        ButlerMoxieSDKUtils.refreshMoxieEmail(this, cardId, mailSender, new ButlerMoxieSDKUtils.MoxieBackgroundResultListener() {
            @Override
            public void onReady() {
                loadBillDetail();
            }

            @Override
            public void onResult(int from, String taskId) {
                if (from == -1) {
                    NetworkUtils.reportEmailImportFailed(mailSender);
                }
            }
        });
    }

    /**
     * For a current-month bill, fullPay "1" opens the already-repaid dialog and any other value
     * requests repayment data. For any other bill, the dialog only offers an update, and that
     * update starts only from the DEFAULT state or when the card has no refresh entry yet.
     */
    private void handleImmediateRepay() {
        if ("1".equals(isCurrentFlag)) {
            if (fullPay.equals("1")) {
                DialogBillRepaymentOver dialogBillRepaymentOver = new DialogBillRepaymentOver();
                Bundle over_bundle = new Bundle();
                over_bundle.putString("bankName", bankName);
                over_bundle.putString("bankNum", cardNum);
                over_bundle.putString("fullCardNum", fullCardNum);
                over_bundle.putString("cardId", cardId);
                if (billData != null) {
                    over_bundle.putString("source", billData.getSource());
                }
                dialogBillRepaymentOver.setArguments(over_bundle);
                dialogBillRepaymentOver.show(getFragmentManager(), TAG);
            } else {
                // Any fullPay other than "1" on a current-month bill fetches repayment data before
                // the repayment page opens.
                requestImmediateRepay(cardId);
            }
        } else {
            DialogNoCurrentMonthBill dialogNoCurrentMonthBill = new DialogNoCurrentMonthBill();
            dialogNoCurrentMonthBill.show(getFragmentManager(), TAG);
            dialogNoCurrentMonthBill.setBillUpdateListener(new DialogNoCurrentMonthBill.DialogOnClickListener() {
                @Override
                public void onUpdateBill() {
                    RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
                    // An update from this dialog is ignored while the card is in any state other
                    // than DEFAULT, so it never restarts a refresh that is already running or
                    // waiting for a code.
                    if (refreshBean == null || RefreshState.DEFAULT == refreshBean.getState()) {
                        refreshState = RefreshState.REFRESHING;
                        resetRefreshState();
                        // 调用空闲状态刷新逻辑
                        postFreeSecretLogin(cardId, bankCode, cardNum);
                    }
                }
            });
        }
    }

    private void requestImmediateRepay(@NonNull String cardId) {
        // The card id fills the {cardID} placeholder in the URL template.
        String cardRenewUrlNew = CardButlerApiUrls.cardRenewUrl.replace("{cardID}", cardId);
        HttpUtil
                .newGetBuilder(cardRenewUrlNew, TAG)
                .build()
                .execute(new GenericsCallback<ImmediateRepaymentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }


                    @Override
                    public void onResponse(ImmediateRepaymentBean response, int id) {
                        // The progress dialog is closed in onAfter, so these early returns still
                        // remove it.
                        if (response == null) return;
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showToast(BillDetailActivity.this, response.getMsg());
                            return;
                        }
                        ImmediateRepaymentBean.DataBean dataBean = response.getData();
                        if (dataBean == null) return;
                        // The repayment page opens only on code "0" with data present; any other
                        // code shows the server message.
                        openImmediateRepaymentPage(dataBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissProgressDialog();
                    }
                });
    }

    private void openImmediateRepaymentPage(ImmediateRepaymentBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataBean", dataBean);
        bundle.putString("bankName", bankName);
        bundle.putString("bankNum", cardNum);
        bundle.putString("fullCardNum", fullCardNum);
        bundle.putString("cardId", cardId);
        // shouldRepayAmount must be a decimal string, because the BigDecimal constructor throws on
        // null or on anything that is not a number. A value such as "1234.50" passes through as
        // "1234.50".
        bundle.putString("repayAmount", new BigDecimal(shouldRepayAmount).toString());
        bundle.putString("debitCardBankName", dataBean.getDebitCardBankName());
        bundle.putString("debitCardNum", dataBean.getDebitCardNum());
        bundle.putString("bankCode", dataBean.getBankCode());
        bundle.putString("cardNum", dataBean.getCardNum());
        bundle.putInt("paymentDefendTpye", dataBean.paymentDefendTpye);
        // isComplement, isBind and rateRule are sent as strings by appending an empty string.
        bundle.putString("isComplement", dataBean.getIsComplement() + "");
        bundle.putString("dialogBillPayChuxukaIsBind", dataBean.getIsBind() + "");
        // The raw ArrayList cast requires getPayTypeItems and getPayBankQuotas to return ArrayList
        // instances; any other List type makes the cast throw.
        bundle.putParcelableArrayList("payTypeItems", (ArrayList) dataBean.getPayTypeItems());
        bundle.putParcelableArrayList("payBankQuotas", (ArrayList) dataBean.getPayBankQuotas());
        bundle.putString("rateRule", dataBean.getRateRule() + "");
        bundle.putString("repayActivityImgUrl", dataBean.getRepayActivityImgUrl());
        if (billData != null) {
            bundle.putString("source", billData.getSource());
        }
        // The ITEM repayment type is passed along with the bundle, which goes under the single
        // "data" extra.
        bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.ITEM.getType());
        Intent intent = new Intent(this, ImmediateRepaymentActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * 账单签记
     *
     * @param signFlag 1为部分签记，2为全部签记
     * @param amount   部分签记金额
     */
    private void submitRepaymentRemark(final int signFlag, String amount) {
        // The map is sized for the three form fields cardId, signFlag and amount.
        Map<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("cardId", cardId);
        paramsMap.put("signFlag", signFlag + "");
        paramsMap.put("amount", amount);
        HttpUtil
                .newPostFormBuilder(CardButlerApiUrls.billSignUrl, TAG)
                .params(paramsMap)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        // On success the progress dialog stays open here. loadBillDetail then
                        // shows it again and dismisses it when the bill response arrives.
                        if (isDestroyed()) return;
                        if (response == null) {
                            dismissProgressDialog();
                            return;
                        }
                        if (!"0".equals(response.getCode())) {
                            dismissProgressDialog();
                            ToastUtils.showToast(BillDetailActivity.this, response.getMsg());
                            return;
                        }
                        // Only the area that was just marked is locked: signFlag 2 locks the full
                        // area, and any other value locks the part area. The reload that follows
                        // sets both areas again from the server flags in onUserInfoReceived.
                        if (signFlag == 2) {
                            // 全额签记点亮全额签记区域
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_full_completion);
                            repayment_full_completion_img.setImageBitmap(bitmap);
                            bill_detail_repay_full_remark.setClickable(false);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.repayment_part_completion);
                            repayment_part_completion_img.setImageBitmap(bitmap);
                            bill_detail_repay_part_remark.setClickable(false);
                        }
                        // This flag makes the back button return RESULT_OK.
                        repaySigned = true;
                        loadBillDetail();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * This event carries no card id, so the refresh always runs for this page's card, and only
     * from the DEFAULT state or when the card has no refresh entry yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillDetailRefreshEventBus event) {
        if (event != null && event.isActivityRefresh()) {
            RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
            // The same guard as the update dialog in handleImmediateRepay, so a stored
            // VERIFICATION or REFRESHING state is left alone.
            if (refreshBean == null || RefreshState.DEFAULT == refreshBean.getState()) {
                refreshState = RefreshState.REFRESHING;
                resetRefreshState();
                postFreeSecretLogin(cardId, bankCode, cardNum);
            }
        }
    }

    @OnClick({R.id.bill_detail_imm_repay, R.id.bill_detail_repay_full_remark, R.id.bill_detail_repay_part_remark,
            R.id.bill_details_record, R.id.bill_payment_record,
            R.id.detail_edit_img, R.id.img_refresh, R.id.img_refresh_state_tv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every case runs on the main thread through ButterKnife, and each one falls through to
        // the tracking call after the switch.
        switch (v.getId()) {
            case R.id.bill_detail_imm_repay: {
                // The double-click guard stops two fast taps from opening two dialogs or sending
                // two repayment requests.
                if (!Utils.isDoubleClick()) {
                    MobclickAgent.onEvent(BillDetailActivity.this, "bill_detail_ljhk");
                    handleImmediateRepay();
                }
            }
            break;
            case R.id.bill_detail_repay_full_remark: {
                // 全额签记
                if (!Utils.isDoubleClick()) {
                    MobclickAgent.onEvent(BillDetailActivity.this, "bill_detail_bjyhq");
                    DialogBillFullRemark dialogBillFullRemark = new DialogBillFullRemark();
                    dialogBillFullRemark.show(getFragmentManager(), TAG);
                    dialogBillFullRemark.setListener(new DialogBillFullRemark.DialogBillFullRemarkListener() {
                        @Override
                        public void onConfirm() {
                            // A full-amount mark always sends signFlag 2 with amount "0".
                            submitRepaymentRemark(2, "0");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
            break;
            case R.id.bill_detail_repay_part_remark: {
                // 部分签记
                if (!Utils.isDoubleClick()) {
                    MobclickAgent.onEvent(BillDetailActivity.this, "bill_detail_bjhbf");
                    DialogBillPartRemark dialogBillPartRemark = new DialogBillPartRemark();
                    dialogBillPartRemark.show(getFragmentManager(), TAG);
                    dialogBillPartRemark.setListener(new DialogBillPartRemark.DialogBillPartRemarkListener() {
                        @Override
                        public void onRemarkEntered(String amount) {
                            // A partial mark sends signFlag 1 with the amount typed into the
                            // dialog.
                            submitRepaymentRemark(1, amount);
                        }
                    });
                }
            }
            break;
            case R.id.bill_details_record: {
                // Each tab click shows its fragment, then turns its own label dark and bold and
                // shows its own indicator, while the other tab's label turns grey and plain.
                showTabFragment(0);
                bill_details_record.setTextColor(Color.parseColor("#333333"));
                bill_payment_record.setTextColor(Color.parseColor("#999999"));
                bill_details_record.getPaint().setFakeBoldText(true);
                bill_payment_record.getPaint().setFakeBoldText(false);
                bill_payment_record_indicator1.setVisibility(View.VISIBLE);
                bill_payment_record_indicator2.setVisibility(View.INVISIBLE);
            }
            break;
            case R.id.bill_payment_record: {
                showTabFragment(1);
                bill_payment_record.setTextColor(Color.parseColor("#333333"));
                bill_details_record.setTextColor(Color.parseColor("#999999"));
                bill_details_record.getPaint().setFakeBoldText(false);
                bill_payment_record.getPaint().setFakeBoldText(true);
                bill_payment_record_indicator1.setVisibility(View.INVISIBLE);
                bill_payment_record_indicator2.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.detail_edit_img:
                openAddCreditCard();
                break;
            case R.id.img_refresh: {
                // 校验授权，结果在onBankAuthPassed中处理
                checkBankAuth(refreshBankCode);
            }
            break;
            case R.id.img_refresh_state_tv: {
                // 列表点击刷新按钮，如果状态是待输入验证码，弹起验证码
                RefreshBean refreshBean = PollingVar.refreshBeans.get(cardId);
                // With no stored entry for the card, the tap does nothing.
                if (refreshBean == null) {
                    break;
                }
                RefreshState refreshState = refreshBean.getState();
                // The dialog reopens only in the two waiting-for-code states, using the task data
                // saved in the card's RefreshBean.
                if (refreshState == RefreshState.VERIFICATION || refreshState == RefreshState.VERIFICATION_AGAIN) {
                    CreateTaskBean.DataBean taskBean = refreshBean.getRefreshBean();
                    showDialog(
                            taskBean.getTaskKey(),
                            taskBean.getCardId(),
                            taskBean.getSource(),
                            taskBean.getChannel(),
                            taskBean.getNote()
                    );
                }

            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onBankAuthError(String message) {
        super.onBankAuthError(message);
        // The base class's error message is shown as a toast; the non-empty variant skips blank
        // messages.
        ToastUtils.showNonEmptyToast(message);
    }

    @Override
    protected void onBankAuthPassed(IsauthData isauth) {
        super.onBankAuthPassed(isauth);
        // No auth data, or an auth value other than "1", opens the accredit page with request code
        // 1002 and 2 as the last argument. The AuthEvent handler below acts only on events whose
        // from is 2.
        if (isauth.data == null) {
            IntentUtils.openAccreditBook(this, 1002, refreshBankCode, 2);
        } else if ("1".equals(isauth.data.auth)) {
            startRefreshTask();
        } else {
            IntentUtils.openAccreditBook(this, 1002, refreshBankCode, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // Events from any other source are ignored. From source 2 the refresh starts at once,
        // without checking the stored state first.
        if (event.from != 2) return;
        startRefreshTask();
    }

    private void resetRefreshState() {
        // The stored entry is replaced with a new one, so any earlier progress and task data for
        // the card are dropped. taskKey comes from the last bill load.
        showRefreshingState();
        RefreshBean refreshBean = new RefreshBean();
        refreshBean.setCardId(cardId);
        refreshBean.setTaskKey(taskKey);
        refreshBean.setState(RefreshState.REFRESHING);
        refreshBean.setProcess(0);
        PollingVar.refreshBeans.put(cardId, refreshBean);
    }

    private void postFreeSecretLogin(String cardId, String bankCode, String bankNum) {
        // This method only posts the event; the subscriber that receives it performs the login.
        EventBus.getDefault().post(new FreeSecretLoginEventBus(cardId, bankCode, bankNum));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillDetailActivityEventBus event) {
        if (event == null) return;
        // Events for other cards are ignored. The event's state is copied into both the field and
        // the views, because the ticker reads the field.
        if (!cardId.equals(event.getCardId())) return;
        RefreshState state = event.getState();
        if (state == RefreshState.VERIFICATION) {
            // 验证码状态
            refreshState = RefreshState.VERIFICATION;
            showVerificationState();
        } else if (state == RefreshState.FAILED) {
            // 失败
            refreshState = RefreshState.FAILED;
            showFailedState();
        } else if (state == RefreshState.SUCCESS) {
            // 成功
            refreshState = RefreshState.SUCCESS;
            showSuccessState();
        } else if (state == RefreshState.REFRESHING) {
            // 正在刷新
            refreshState = RefreshState.REFRESHING;
            showRefreshingState();
        } else if (state == RefreshState.VERIFICATION_DOWN) {
            refreshState = RefreshState.VERIFICATION_DOWN;
            showVerificationDownState();
        } else if (state == RefreshState.VERIFICATION_AGAIN) {
            refreshState = RefreshState.VERIFICATION_AGAIN;
            showVerificationAgainState();
        } else {
            // 其他状态
            refreshState = RefreshState.DEFAULT;
            showDefaultState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillDetailMoxieEventBus event) {
        // Any non-null Moxie event opens the import list with the slide-in animation.
        if (event == null) return;
        openImportBillList();
    }

    private void openImportBillList() {
        startActivity(new Intent(this, ImportBillListActivity.class));
        overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PollHeadStopEventBus event) {
        // Events are ignored while the page is paused. They are not filtered by card, so a stop
        // reported for another card can also show a toast here.
        if (paused || event == null || event.getCode() == null) return;
        switch (event.getCode()) {
            case "1":
                ToastUtils.showToast(BillDetailActivity.this, event.getMessage());
                break;
            case "2":
                ToastUtils.showToast(BillDetailActivity.this, event.getMessage());
                break;
            case "0":
                // For code "0" the message inside the task data replaces the event message when
                // both the bean and its data are present.
                String msg = event.getMessage();
                CreateTaskBean bean = event.getBean();
                if (bean != null) {
                    CreateTaskBean.DataBean data = bean.getData();
                    if (data != null) {
                        msg = data.getMsg();
                    }
                }
                ToastUtils.showToast(BillDetailActivity.this, msg);
                break;
            case "404":
                // 网络异常
                ToastUtils.showToast(BillDetailActivity.this, "网络异常，请检查网络后重试");
                break;
            case "500":
                ToastUtils.showToast(BillDetailActivity.this, event.getMessage());
                break;
            case "101":
                // Code "101" requires a bean with data. The bank login page opens only when the
                // data carries a non-empty bank code, passed under "Abbr".
                CreateTaskBean.DataBean dataBean = event.getBean().getData();
                String abbrTwo = dataBean.getBankCode();
                if (!TextUtils.isEmpty(abbrTwo)) {
                    Intent intent = new Intent(this, BankLoginActivity.class);
                    intent.putExtra("Abbr", abbrTwo);
                    intent.putExtra("BankName", dataBean.getBankName());
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PollVerificationCodeResultEventBus eventBus) {
        // Unlike the head-stop handler, this one also filters by card id. Only code "101" is
        // handled, and it opens bank login the same way; other codes are ignored.
        if (paused || eventBus == null || !cardId.equals(eventBus.getCardId())) return;
        String code = eventBus.getCode();
        String channel = eventBus.getChannel();
        if (code == null) return;
        switch (code) {
            case "101":
                if ("1".equals(channel)) {
                }
                CreateTaskBean.DataBean dataBean = eventBus.getBean().getData();
                String abbrTwo = dataBean.getBankCode();
                if (!TextUtils.isEmpty(abbrTwo)) {
                    Intent intent = new Intent(BillDetailActivity.this, BankLoginActivity.class);
                    intent.putExtra("Abbr", abbrTwo);
                    intent.putExtra("BankName", dataBean.getBankName());
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(HeadVerificationStickyEventBus event) {
        if (event == null) return;
        CreateTaskBean bean = event.getBean();
        // Removing the sticky event means it is shown once; otherwise the next registration would
        // deliver it again and reopen the dialog. The event must carry a bean with data.
        EventBus.getDefault().removeStickyEvent(event);
        CreateTaskBean.DataBean data = bean.getData();
        showDialog(
                data.getTaskKey(),
                data.getCardId(),
                data.getSource(),
                data.getChannel(),
                data.getNote()
        );
    }

    /**
     * The parameters hide the fields with the same names, so the callbacks use the task's own
     * taskKey, cardId, channel and source and not the page's values.
     */
    public void showDialog(final String taskKey, final String cardId, final String source, final String channel, String note) {
        DialogBankVerificationCode code = new DialogBankVerificationCode();
        Bundle noteBundle = new Bundle();
        noteBundle.putString("note", note);
        code.setArguments(noteBundle);
        code.show(getFragmentManager(), TAG);
        code.setCallBack(new DialogBankVerificationCode.DialogVerificationCodeCallBack() {
            @Override
            public void onConfirm(String verificationCode) {
                // 发送验证码录入通知
                PollingVar.postPollVerificationCodeEvent(new PollVerificationCodeEventBus(taskKey, verificationCode, channel, cardId));
                PollingVar.onVerificationCodeFinished(cardId);
            }

            @Override
            public void onClose() {
                // 点击取消，相当于用户拒绝输入验证码
                NetworkUtils.cancelTask(taskKey, cardId, channel, source);
                PollingVar.setPolling(false);
                PollingVar.resetDefaultState(cardId);
                showDefaultState();
            }
        });
    }

    private void openAddCreditCard() {
        MobclickAgent.onEvent(this, "bill_detail_bqxyk");
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        bundle.putString("bankCode", bankCode);
        bundle.putString("bankNum", cardNum);
        // toType 2 goes in the same bundle, and createWithdrawRule receives that bundle before
        // addCreditCard receives it too.
        bundle.putInt("toType", 2);
        createWithdrawRule(true, bundle)
                .addCreditCard(bundle);
    }

    /**
     * Static, and holding the page only through a WeakReference, so messages waiting in the queue
     * do not keep a finished page in memory.
     */
    public static class BillDetailHandler extends Handler {

        WeakReference<BillDetailActivity> activityRef;

        public BillDetailHandler(BillDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BillDetailActivity activity = activityRef.get();
            // Message 34 reads the bank code under "abbr" and the name under "BankName", then
            // opens bank login with them when the code is non-empty. If the page has already been
            // collected, the message is dropped.
            switch (msg.what) {
                case 34: {
                    if (activity != null) {
                        Bundle data = msg.getData();
                        String abbrTwo = data.getString("abbr");
                        String bankName = data.getString("BankName");
                        if (!TextUtils.isEmpty(abbrTwo)) {
                            Intent intent = new Intent(activity, BankLoginActivity.class);
                            intent.putExtra("Abbr", abbrTwo);
                            intent.putExtra("BankName", bankName);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }
}
