/*
 * Shows the outcome of a card repayment. onCreate starts a GET request that shows a progress
 * dialog and then dismisses it, fills the title bar and result views from string extras on the
 * launching Intent, and posts a form request for up to two banners. The banner list from the
 * server is kept in a field, so a tap on either banner image, routed to onClick by the view
 * binding, can open the matching skip URL in PublicWebActivity with the phone number put into it.
 * Leaving by the title-bar left area or the back key goes through goFirstPage, which posts
 * bill-pay events and returns to MainActivity.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.eventbus.BillPayStatesEventbus;
import com.callazo.cardbutler.model.eventbus.BillPayStatesStickyEventbus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 还款结果
 */
public class RepaymentResultActivity extends CustomActivity {
    @BindView(R.id.repayment_result_img)
    ImageView repayment_result_img;
    @BindView(R.id.repayment_result_status)
    TextView repayment_result_status;
    @BindView(R.id.repayment_result_type)
    TextView repayment_result_type;

    /**
     * Payment-step row; of these views, showResult writes only the money and time text views.
     */
    @BindView(R.id.repayment_result_pay_states_img)
    ImageView repayment_result_pay_states_img;
    @BindView(R.id.repayment_result_pay_success_line)
    ImageView repayment_result_pay_success_line;
    @BindView(R.id.repayment_result_pay_states_string)
    TextView repayment_result_pay_states_string;
    @BindView(R.id.repayment_result_pay_money_string)
    TextView repayment_result_pay_money_string;
    @BindView(R.id.repayment_result_pay_time_string)
    TextView repayment_result_pay_time_string;

    /**
     * Bank-step row; showResult changes its icon and, in most status branches, its connecting
     * line, while its text views keep their layout content.
     */
    @BindView(R.id.repayment_result_bank_states_img)
    ImageView repayment_result_bank_states_img;
    @BindView(R.id.repayment_result_bank_success_line)
    ImageView repayment_result_bank_success_line;
    @BindView(R.id.repayment_result_bank_states_string)
    TextView repayment_result_bank_states_string;
    @BindView(R.id.repayment_result_bank_states_hint_string)
    TextView repayment_result_bank_states_hint_string;
    @BindView(R.id.repayment_result_bank_states_hint2_string)
    TextView repayment_result_bank_states_hint2_string;

    /**
     * Credit-card step icon, replaced in showResult for each status branch.
     */
    @BindView(R.id.repayment_result_credit_card_states)
    ImageView repayment_result_credit_card_states;
    @BindView(R.id.repayment_result_credit_card_states_string)
    TextView repayment_result_credit_card_states_string;
    /**
     * The two banner views become visible only in showBanners, once the server has returned a
     * banner for that slot.
     */
    @BindView(R.id.repayment_result_bannner_task_img)
    ImageView repayment_result_bannner_task_img;
    @BindView(R.id.repayment_result_bannner_network_img)
    ImageView repayment_result_bannner_network_img;
    /**
     * Last non-empty banner list from the server; it is null until a successful response arrives,
     * so onClick checks it before reading index 0 or 1.
     */
    private List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both requests report back through callbacks, and initData fills the result views from
        // the Intent without waiting for either of them.
        super.onCreate(savedInstanceState);
        loadButlerCommon();
        initData();
        requestBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repayment_result;
    }

    /**
     * 请求并显示Banner
     */
    private void requestBanners() {
        // Both parameters are fixed string values sent as form fields with every banner request.
        final Map<String, String> map = new HashMap<>();
        map.put("appEnd", "3");
        map.put("imgType", "4");


        HttpUtil.newPostFormBuilder(CardButlerApiUrls.bannerListUrl, TAG).params(map).contentType(1).build()
                .execute(new GenericsCallback<BannerImageBeanV2>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(BannerImageBeanV2 response, int id) {
                        handleBanners(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the banner views keep whatever
                        // visibility they had.
                        Log.e(TAG, e.getMessage());
                    }

                    public void handleBanners(BannerImageBeanV2 response, int id) {
                        // The activity may have been destroyed while the request was in flight, so
                        // handling stops before any view is touched.
                        if (isDestroyed()) {
                            return;
                        }

                        if (response == null) {
                            return;
                        }
                        // Code 40102 ends handling silently, without the toast that other non-zero
                        // codes show.
                        if (response.getCode().equals("40102")) {
                            return;
                        }
                        // Any code other than "0" shows the server message through
                        // showNonEmptyToast and stops.
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                            return;
                        }

                        List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList = response.data;
                        // A null or empty list leaves both the field and the banner views
                        // unchanged.
                        if (bannerList == null || bannerList.isEmpty()) {
                            return;
                        }

                        // The list is stored before display so that onClick maps each banner view
                        // to the same list index that showBanners used for it.
                        RepaymentResultActivity.this.bannerList = bannerList;

                        showBanners(bannerList);
                    }
                });
    }

    /**
     * The first entry goes to the task banner and an optional second entry to the network banner;
     * entries after index 1 are ignored, and a list of one shows only the task image. The caller
     * must pass a non-empty list, because index 0 is read unconditionally.
     */
    private void showBanners(List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList) {
        BannerImageBeanV2.DataBean.BannerInfoListBean taskBanner = bannerList.get(0);
        repayment_result_bannner_task_img.setVisibility(View.VISIBLE);
        Glide.with(this).load(taskBanner.getImgUrl()).into(repayment_result_bannner_task_img);

        if (bannerList.size() > 1) {
            BannerImageBeanV2.DataBean.BannerInfoListBean networkBanner = bannerList.get(1);

            repayment_result_bannner_network_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(networkBanner.getImgUrl()).into(repayment_result_bannner_network_img);
        }
    }

    /**
     * Fetches a ButlerCommonBean with a GET request, showing a progress dialog from onBefore until
     * onError or handleButlerCommon dismisses it.
     */
    private void loadButlerCommon() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.isFirstUrl, TAG)
                .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                handleButlerCommon(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            public void handleButlerCommon(ButlerCommonBean response, int id) {
                // The dialog is dismissed before the null and code checks, so it closes for every
                // response the callback delivers.
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                if (!"0".equals(response.getCode())) {
                    return;
                }
            }
        });
    }

    private void initData() {
        initTitleBar();
        handleIntent(getIntent());
    }

    private void initTitleBar() {
        RelativeLayout left = (RelativeLayout) findViewById(R.id.titlebar_left_layout);

        // The title-bar left area takes the same route as the back key, so both post the events
        // and reopen MainActivity instead of only finishing.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                goFirstPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText("还款结果");
    }

    /**
     * 处理传递过来的值
     */
    private void handleIntent(Intent intent) {
        showResult(intent);
    }

    /**
     * Posts a plain BillPayStatesEventbus for subscribers that are already registered and a sticky
     * BillPayStatesStickyEventbus that a subscriber registering later still receives. It then
     * starts MainActivity with extras for tab 0, first page index 0 and the dialog flag, and
     * finishes this activity so that it leaves the back stack.
     */
    public void goFirstPage() {
        EventBus.getDefault().post(new BillPayStatesEventbus());
        EventBus.getDefault().postSticky(new BillPayStatesStickyEventbus());
        MobclickAgent.onEvent(this, "tygn_fanhui");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("newTabIndex", 0);
        intent.putExtra("firstPageIndex", 0);
        intent.putExtra("dialog", true);

        startActivity(intent);
        finish();
    }

    private void showResult(Intent intent) {
        // Every value is read as a string extra from the Intent that launched this activity.
        String isFirstPay = intent.getStringExtra("isFirstPay");
        String payTime = intent.getStringExtra("payTime");
        String payType = intent.getStringExtra("payType");
        String id = intent.getStringExtra("id");
        String payActualAmount = intent.getStringExtra("payActualAmount");
        String payDebitCard = intent.getStringExtra("payDebitCard");
        String payDebitCardBank = intent.getStringExtra("payDebitCardBank");
        String payDebitCardName = intent.getStringExtra("payDebitCardName");

        // payType must be a numeric string, because Integer.valueOf throws for a missing or
        // non-numeric extra. Type 1 shows the debit card's bank and number: bank "Bank" with card
        // "1234" gives "Bank (1234) ", and a missing bank appears as "null". Every other type
        // shows the credit card label.
        int i = Integer.valueOf(payType);
        if (1 == i) {
            StringBuilder builder = new StringBuilder();
            builder.append(payDebitCardBank).append(" (").append(payDebitCard).append(") ");
            repayment_result_type.setText(builder.toString());
        } else {
            repayment_result_type.setText("信用卡支付");
        }

        // Status values 1 to 4 select the paid, bank-processing, repaid and failed images and
        // texts. Any other value leaves the main image, status text and step icons as the layout
        // defines them. The bank-processing branch does not touch the bank line image.
        String reserveFund = "1";
        if ("1".equals(reserveFund)) {
            repayment_result_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_chenggong_chatu));
            repayment_result_status.setText("付款成功");
            repayment_result_bank_states_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_weichuliyinhang_icon));

            repayment_result_bank_success_line.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_xianhui));
            repayment_result_credit_card_states.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_haikuanweidao_icon));
        } else if ("2".equals(reserveFund)) {
            repayment_result_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_chenggong_chatu));
            repayment_result_status.setText("银行处理中");
            repayment_result_bank_states_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_yinhangchulizhong_icon));
            repayment_result_credit_card_states.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_haikuanweidao_icon));
        } else if ("3".equals(reserveFund)) {
            repayment_result_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_chenggong_chatu));
            repayment_result_status.setText("还款成功");
            repayment_result_bank_states_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_yinhangchulizhong_icon));
            repayment_result_bank_success_line.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_blueline));
            repayment_result_credit_card_states.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_haikuanchenggong_icon));
        } else if ("4".equals(reserveFund)) {
            repayment_result_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_haikuanshibai_chatu));
            repayment_result_status.setText("还款失败");
            repayment_result_bank_states_img.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_yinhangchulizhong_icon));
            repayment_result_bank_success_line.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_redline));
            repayment_result_credit_card_states.setImageDrawable(getResources().getDrawable(R.drawable.repayment_result_haikuanshibai_icon));
        }
        // The amount is shown as given after a yuan sign; a missing extra shows as "￥null".
        repayment_result_pay_money_string.setText("￥" + payActualAmount);
        repayment_result_pay_time_string.setText(payTime);

        // isFirstPay must be present. Only the exact string "true" selects the task-completed
        // message; any other value selects the repayment success message.
        ToastUtils.showToast(this, isFirstPay.equals("true") ? getString(R.string.task_over_1_string) : getString(R.string.repayment_success_string));
    }

    /**
     * Both banner views share this handler. Each case reads the phone number, keeping an empty
     * string when AccountManager throws AccountException, then puts it into that banner's skip URL
     * with String.format and opens PublicWebActivity.
     */
    @OnClick({R.id.repayment_result_bannner_task_img, R.id.repayment_result_bannner_network_img})
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = null;
        String phone = "";
        switch (view.getId()) {
            case R.id.repayment_result_bannner_task_img:
                MobclickAgent.onEvent(this, "kkjg_banner");

                try {
                    phone = AccountManager.getInstance().getPhone();
                } catch (AccountException e) {
                }
                // Index 0 belongs to the task banner, as in showBanners; an empty or missing URL
                // means the tap only records the analytics events.
                String taskUrl = "";
                if (bannerList != null && !bannerList.isEmpty()) {
                    taskUrl = bannerList.get(0).getSkipUrl();
                }

                if (!TextUtils.isEmpty(taskUrl)) {
                    intent = new Intent(this, PublicWebActivity.class);
                    // The skip URL is used as a format pattern: a "%s" placeholder receives the
                    // phone number, and a URL without a placeholder passes through unchanged
                    // because String.format ignores extra arguments.
                    intent.putExtra("url", String.format(taskUrl, phone));
                    startActivity(intent);
                }
                break;
            case R.id.repayment_result_bannner_network_img:
                MobclickAgent.onEvent(this, "kkjg_banner");
                try {
                    phone = AccountManager.getInstance().getPhone();
                } catch (AccountException e) {
                }
                String loanUrl = "";
                // This needs at least two entries, the same condition under which showBanners made
                // this view visible.
                if (bannerList != null && bannerList.size() > 1) {
                    loanUrl = bannerList.get(1).getSkipUrl();
                }

                if (!TextUtils.isEmpty(loanUrl)) {
                    intent = new Intent(this, PublicWebActivity.class);
                    intent.putExtra("url", String.format(loanUrl, phone));
                    startActivity(intent);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Key code 4 is the back key; it goes to goFirstPage and returns true as handled, so the
        // default back behavior does not also run.
        if (4 == keyCode) {
            goFirstPage();

            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
