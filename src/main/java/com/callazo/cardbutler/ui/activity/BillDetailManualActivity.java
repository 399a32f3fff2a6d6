/*
 * Shows a card's bill details: the bank logo, name, card number and bill text come from intent
 * extras, and the card's repayment records are fetched over HTTP into a RecyclerView. onCreate
 * reads the extras, fills the header through bindBillInfo, attaches the adapter to the
 * paymentRecords list and then calls loadPaymentRecords, whose callback refills that same list.
 * The title-bar buttons close the screen, open card rights or open bill settings for this card,
 * and onActivityResult handles request code 128. Two bound buttons start bill import or an
 * immediate repayment through RepaymentPresenter.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CardRgigts;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.bean.PaymentRecordBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.presenter.RepaymentPresenter;
import com.callazo.cardbutler.ui.adapter.PaymentRecordQuickAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class BillDetailManualActivity extends CustomActivity {


    @BindView(R.id.bill_detail_manual_bank_logo_img)
    ImageView billDetailManualBankLogoImg;
    @BindView(R.id.bill_detail_manual_bank_name_tv)
    TextView billDetailManualBankNameTv;
    @BindView(R.id.bill_detail_manual_bank_card_num_tv)
    TextView billDetailManualBankCardNumTv;
    @BindView(R.id.bill_detail_manual__repayment_record_string_tv)
    TextView billDetailManualRepaymentRecordStringTv;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.bill_detail_manual_bill_info)
    TextView billDetailManualBillInfoTv;

    /**
     * These header values are read once from intent extras in onCreate. A missing extra stays
     * null, and TextView.setText(null) shows empty text.
     */
    private String bankName;
    private String cardNum;
    private String bankLogo;
    private String billInfo;

    /**
     * cardId keys the payment-record request, the repayment, card rights and the settings screen.
     * fullCardNum is only forwarded to the settings screen.
     */
    private String cardId;
    private String fullCardNum;
    private PaymentRecordQuickAdapter paymentRecordAdapter;
    /**
     * The adapter is built on this one instance, which is why loadPaymentRecords clears and
     * refills it in place instead of assigning a new list.
     */
    private List<PaymentRecordBean.DataBean.PayPmentsBean> paymentRecords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail_manual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setStatusBarColorAndStyle(this, false, R.color.font_new_red);
        // The extras must be read before bindBillInfo below, which pushes them into the header
        // views.
        cardId = getIntent().getStringExtra("cardId");
        bankName = getIntent().getStringExtra("bankName");
        cardNum = getIntent().getStringExtra("cardNum");
        bankLogo = getIntent().getStringExtra("bankLogo");
        fullCardNum = getIntent().getStringExtra("fullCardNum");
        billInfo = getIntent().getStringExtra("billInfo");
        bindBillInfo();
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(new WrapLinearLayoutManager(this));
        paymentRecordAdapter = new PaymentRecordQuickAdapter(R.layout.item_payment_record_layout, paymentRecords);
        rvList.setAdapter(paymentRecordAdapter);
        // The view is inflated with rvList as parent but not attached, so it gets RecyclerView
        // layout params while the adapter decides where it goes. It appears while paymentRecords
        // has no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_payment_result_hint, rvList, false);
        paymentRecordAdapter.setEmptyView(emptyView);

        //增加footerView
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_payment_result_footer, rvList, false);
        paymentRecordAdapter.setFooterView(footerView);

        paymentRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: a record with channelDetail 12 opens PaymentResultNewActivity, and any
                // other value keeps PaymentResultActivity. Both screens receive the record's id
                // and card id.
                PaymentRecordBean.DataBean.PayPmentsBean bean = (PaymentRecordBean.DataBean.PayPmentsBean) adapter.getItem(position);
                //还款结果
                Intent repayResultIntent = new Intent(BillDetailManualActivity.this, PaymentResultActivity.class);
                //还款结果新版
                if (bean.channelDetail == 12) {
                    repayResultIntent = new Intent(BillDetailManualActivity.this, PaymentResultNewActivity.class);
                }
                repayResultIntent.putExtra("record_id", bean.getId());
                repayResultIntent.putExtra("card_id", bean.getCardId());
                startActivity(repayResultIntent);
                overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
            }
        });
        // This runs after the adapter is attached, so the response can notify it.
        loadPaymentRecords();
    }

    /**
     * The back area closes the screen, the right-hand text becomes a card-rights button, and the
     * settings entry opens bill settings. The listeners read cardId, bankName and the other fields
     * when the click happens, not when the listener is created, so values assigned later in
     * onCreate are the ones forwarded. The card-rights button is hidden when the intent has no
     * cardRgigts extra, and that extra is only checked for null.
     */
    @Override
    protected void initViews() {
        RelativeLayout backRl = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        ImageView backImg = (ImageView) findViewById(R.id.titlebar_back_img);
        backImg.setImageResource(R.drawable.arrow_left_white);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BillDetailManualActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setTextSize(18);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setText("账单详情");

        TextView cardBenefitsTv = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        cardBenefitsTv.setText("卡权益");
        cardBenefitsTv.setVisibility(View.VISIBLE);
        cardBenefitsTv.setTextColor(Color.parseColor("#ffffff"));
        // This removes any drawables the layout places beside the card-rights text.
        cardBenefitsTv.setCompoundDrawables(null, null, null, null);
        cardBenefitsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openCardRights();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.titlebar_setting_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentUtils.openBillDetailSetting(BillDetailManualActivity.this, 2, cardId, bankName, cardNum, fullCardNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Object object = getIntent().getSerializableExtra("cardRgigts");
        CardRgigts cardRgigts = (CardRgigts) object;
        if (cardRgigts == null) {
            cardBenefitsTv.setVisibility(View.GONE);
        }
    }

    private void openCardRights() {
        loadWelfareCredit(cardId);
    }

    /**
     * Only request code 128 with RESULT_OK is handled. A null data intent closes this screen, and
     * a non-empty remindDate extra replaces the bill info text. An empty or missing remindDate
     * leaves the text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (128 == requestCode && RESULT_OK == resultCode) {
            if (data == null) {
                finish();
            } else {
                String remindDate = data.getStringExtra("remindDate");
                if (!TextUtils.isEmpty(remindDate)) {
                    billDetailManualBillInfoTv.setText(remindDate);
                }
            }
        }
    }


    /**
     * This fills the header from the extra-backed fields. It is called once from onCreate, so
     * later changes to those fields do not show until it runs again.
     */
    private void bindBillInfo() {
        Glide.with(this).load(bankLogo).into(billDetailManualBankLogoImg);
        billDetailManualBankNameTv.setText(bankName);
        billDetailManualBankCardNumTv.setText(cardNum);
        billDetailManualBillInfoTv.setText(billInfo);
    }


    /**
     * The request URL is built by substituting cardId into payPmentsUrl with String.format. The
     * progress dialog is shown in onBefore and dismissed on either the response or an error.
     */
    private void loadPaymentRecords() {
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.payPmentsUrl, cardId), TAG).contentType(1).build()
                .execute(new GenericsCallback<PaymentRecordBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(PaymentRecordBean response, int id) {
                        handlePaymentRecords(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The activity may already be destroyed when the callback runs, so the
                        // dialog is only touched while the activity is alive.
                        if (!isDestroyed())
                            dismissProgressDialog();
                    }

                    private void handlePaymentRecords(PaymentRecordBean response, int id) {
                        // The method returns early if the activity is destroyed. Otherwise it
                        // dismisses the dialog before any null check, so a null or partial
                        // response still closes it.
                        if (isDestroyed())
                            return;
                        dismissProgressDialog();
                        if (null == response) {
                            return;
                        }
                        PaymentRecordBean.DataBean dataBean = response.getData();
                        if (null == dataBean) {
                            return;
                        }
                        List<PaymentRecordBean.DataBean.PayPmentsBean> payPmentsBeanList = response.getData().getPayPments();
                        // A null or empty list returns without clearing, so whatever
                        // paymentRecords already held stays on screen. On the first load that list
                        // is empty, so the empty view remains.
                        if (null == payPmentsBeanList || payPmentsBeanList.isEmpty()) {
                            return;
                        }
                        // Example: 3 returned records replace all previous rows, and the full
                        // refresh then shows 3 items plus the footer.
                        paymentRecords.clear();
                        paymentRecords.addAll(payPmentsBeanList);
                        paymentRecordAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * This handles the two bound buttons. The debouncing listener calls it, and each branch also
     * checks Utils.isDoubleClick().
     */
    @OnClick({R.id.bill_detail_manual_btn, R.id.import_bill_btn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.import_bill_btn:
                //导入账单
                MobclickAgent.onEvent(BillDetailManualActivity.this, "bill_detail_drzd");
                // For import, the analytics event comes before the isDoubleClick check, so it is
                // sent even for a repeated click.
                if (!Utils.isDoubleClick()) {
                    // While PollingVar reports polling, a toast asks the user to wait. The break
                    // then leaves the switch without opening ImportBillActivity, but the click is
                    // still tracked below.
                    if (PollingVar.isPolling()) {
                        ToastUtils.showToast(this, "有账单导入，请稍后");
                        break;
                    }
                    Intent intent = new Intent(this, ImportBillActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
                }
                break;
            case R.id.bill_detail_manual_btn:
                //立即还款
                if (!Utils.isDoubleClick()) {
                    // For repayment, the event is only sent when the click passes the
                    // isDoubleClick check.
                    MobclickAgent.onEvent(BillDetailManualActivity.this, "bill_detail_ljhk");
                    repay(cardId);
                }
                break;
        }
        // Tracking runs for every click that reaches this method, including ignored repeats.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 立即还款
     */
    private void repay(@NonNull String cardId) {
        // A new RepaymentPresenter is created per call, and both callbacks dismiss the dialog
        // shown here. A failure shows msg through showNonEmptyToast. Success opens the
        // immediate-repayment screen with the returned data, this cardId and two empty strings.
        showProgressDialog();
        RepaymentPresenter repaymentPresenter = new RepaymentPresenter();
        repaymentPresenter.loadImmediateRepayment(cardId, new RepaymentPresenter.ImmediateRepaymentCallBack() {
            @Override
            public void onRepaymentFail(String msg) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast(msg);
            }

            @Override
            public void onRepaymentSuccess(ImmediateRepaymentBean.DataBean data) {
                dismissProgressDialog();
                IntentUtils.openImmediateRepayment(activityContext, data, cardId, "", "");
            }
        });
    }

}
