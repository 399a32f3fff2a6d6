/*
 * Result screen for a failed borrow-to-repay order. onCreate records a page view and sends a GET
 * to borrowUpdateFailUrl whose reply is ignored. It then fills the views from the
 * GenerationHint.DataBean passed as the "generationHint" extra, or shows a toast and finishes if
 * that extra is absent. One button repays by debit card: it fetches immediate-repayment data
 * through RepaymentPresenter and then opens that page. The other starts the inherited
 * startLoanFlow. The title bar offers back and a link to the order detail list.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.presenter.RepaymentPresenter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

/**
 * 带钱还卡：失败
 */

public class GenerationErrorActivity extends BaseLoansActivity {
    @BindView(R.id.g_reason)
    TextView g_reason;
    @BindView(R.id.credit_card_info)
    TextView credit_card_info;
    @BindView(R.id.debit_card_info)
    TextView debit_card_info;
    @BindView(R.id.g_date)
    TextView g_date;
    @BindView(R.id.recommendMsg)
    TextView recommendMsg;
    @BindView(R.id.debit_contain)
    View debit_contain;
    /**
     * Set once in onCreate from the intent. onClick reads hint.cardId, so clicks rely on onCreate
     * having found a non-null hint.
     */
    private GenerationHint.DataBean hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generation_error;
    }

    @Override
    protected void initViews() {
        RelativeLayout clear = (RelativeLayout) findViewById(R.id.titlebar_left_layout);//自定义顶部条
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
        mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView left_back_img = (ImageView) findViewById(R.id.titlebar_back_img);
        left_back_img.setImageResource(R.drawable.arrow_left_black);
        clear.setOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titlebar_title = (TextView) findViewById(R.id.title_bar_title_tv);
        titlebar_title.setTextSize(18);
        titlebar_title.setTextColor(Color.parseColor("#333333"));
        titlebar_title.setText("借钱还信用卡");
        // The title bar's extra text view becomes a plain text link to the detail list; its
        // compound drawables are cleared so only the text shows.
        TextView titlebar_extra = (TextView) findViewById(R.id.titlerbar_extra_cash_tv);
        titlebar_extra.setOnClickListener(new View.OnClickListener() {//点击
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsManager.getInstance().trackElementClick("借钱还卡详情页-明细");//统计事件点击
                IntentUtils.openGenerationDetail(activityContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titlebar_extra.setText("明细");
        titlebar_extra.setCompoundDrawables(null, null, null, null);
        titlebar_extra.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle onstanceState) {
        super.onCreate(onstanceState);
        StatisticsManager.getInstance().trackPageView("借钱还卡失败结果页");//统计页面跳转
        // Sent before the intent extra is checked, so the request goes out even when the screen
        // then finishes for a missing hint.
        handleCertification();
        hint = (GenerationHint.DataBean) getIntent().getSerializableExtra("generationHint");
        if (hint == null) {
            ToastUtils.showNonEmptyToast("参数不合法");
            finish();
        } else {
            g_reason.setText(hint.errorMsg);
            // Wraps the card number in a fixed sentence; for example, a creditNo of "1234" shows
            // the template text followed by "(1234)".
            credit_card_info.setText(String.format("还款至信用卡(%s)", hint.creditNo));
            debit_card_info.setText(String.format("借款至储蓄卡(%s)", hint.debitNo));
            g_date.setText(hint.errorTime);
            recommendMsg.setText(hint.recommendMsg);
            // The debit-card section stays visible only for two specific status codes; any other
            // status, including null, hides it, since equals is called on the literal.
            if (!"60007".equals(hint.status) && !"60012".equals(hint.status))//失败有几种
                debit_contain.setVisibility(View.GONE);
        }
    }

    /**
     * 点击
     *
     * @param v
     */
    @OnClick({R.id.debit_payment, R.id.loans_payment})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the two bound ids reach a case; the analytics tracking after the switch runs for
        // every click.
        switch (v.getId()) {
            case R.id.debit_payment:
                StatisticsManager.getInstance().trackElementClick("借钱还卡失败结果页-储蓄卡还款");//统计事件点击
                // The card id comes from the failed order, and the repay channel and remark are
                // passed as empty strings.
                startRepayment(hint.cardId, "", "");
                break;
            case R.id.loans_payment://去借钱还款
                StatisticsManager.getInstance().trackElementClick("借钱还卡失败结果页-借钱还款");//统计事件点击
                startLoanFlow();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 立即还款
     * <p>
     * 还款流程：1.获取立即还款所需要的参数信息 2.跳转至相应的还款页面
     */
    private void startRepayment(@NonNull final String cardId, final String repayChannel, final String repayRemark) {
        // Both presenter callbacks dismiss this dialog before acting, so the dialog closes whether
        // the lookup succeeds or fails.
        showProgressDialog();
        new RepaymentPresenter().loadImmediateRepayment(cardId, new RepaymentPresenter.ImmediateRepaymentCallBack() {
            @Override
            public void onRepaymentSuccess(ImmediateRepaymentBean.DataBean data) {
                dismissProgressDialog();
                IntentUtils.openImmediateRepayment(activityContext, data, cardId, repayChannel, repayRemark);
            }

            @Override
            public void onRepaymentFail(String msg) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast(msg);
            }
        });
    }

    /**
     * 请求接口，不处理返回结果
     */
    private void handleCertification() {
        // Fire-and-forget GET: the parsed ButlerCommonBean is handed to an empty method, and
        // onError only dismisses the progress dialog.
        HttpUtil.newGetBuilder(CardButlerApiUrls.borrowUpdateFailUrl, TAG)
                .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                onCommonResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            public void onCommonResponse(ButlerCommonBean response, int id) {
            }
        });
    }
}
