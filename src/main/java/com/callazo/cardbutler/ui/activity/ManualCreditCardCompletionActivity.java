/*
 * Completes a card whose first eight and last four digits are already known. initData2 copies the
 * card from the top-level extras into fields and shows the two known parts. The two TextViews come
 * from view binding while middleNumEt is looked up by hand, so binding must be done before
 * initData2 runs. On submit the full number is put together, checked, and posted with the card id
 * and bank code. An answer of "0" posts a card built on the device to the event bus and closes the
 * screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.eventbus.CompletionCreditCardEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 补全手工卡卡号：已知前八位和后四位，用户输入中间的数字
 */
public class ManualCreditCardCompletionActivity extends CustomActivity {

    /**
     * These are filled by view binding, not by findViewById, so they are null until binding has
     * run.
     */
    @BindView(R.id.font_eight_num_tv)
    TextView fontEightNumTv;
    @BindView(R.id.last_four_num_tv)
    TextView lastFourNumTv;

    private EditText middleNumEt;

    /**
     * Read once in initData2. id, bankCode and bankName may stay null, while the two digit parts
     * default to empty strings.
     */
    private String id, topEightNum, lastFourNum, bankCode, bankName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manual_credit_card_completion;
    }

    @Override
    protected void initViews() {
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundColor(getResources().getColor(R.color.bg_white));
        ((ImageView) findViewById(R.id.titlebar_back_img)).setImageResource(R.drawable.arrow_left_black);
        findViewById(R.id.titlebar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ManualCreditCardCompletionActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setTextSize(18);
        titleTv.setText("补全信用卡卡号");

        middleNumEt = (EditText) findViewById(R.id.middle_num_et);
        findViewById(R.id.card_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitCardNum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData2() {
        // The web bridge passes the card as top-level extras.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        id = extras.getString("id");
        // The empty defaults keep a missing part from turning into the text "null" when the number
        // is joined in submitCardNum.
        topEightNum = extras.getString("topEightNum", "");
        lastFourNum = extras.getString("lastFourNum", "");
        bankCode = extras.getString("bankCode");
        bankName = extras.getString("bankName");
        fontEightNumTv.setText(topEightNum);
        lastFourNumTv.setText(lastFourNum);
    }

    private void submitCardNum() {
        // Example: 62220212 + "3456 " + 7890 gives 6222021234567890, 16 digits. Only the typed
        // middle is trimmed. If a known part is missing, the typed digits alone must reach 14 to
        // 20.
        final String fullCardNum = topEightNum + middleNumEt.getText().toString().trim() + lastFourNum;
        // Same rule as CompletionCreditCardInfoActivity: 14 to 20 digits.
        if (!fullCardNum.matches("^\\d{14,20}$")) {
            ToastUtils.showNonEmptyToast("请输入正确的卡号");
            return;
        }
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.complementWelfareUrl, TAG)
                .addParams("id", TextUtils.isEmpty(id) ? "" : id)
                .addParams("fullCardNum", fullCardNum)
                .addParams("bankCode", TextUtils.isEmpty(bankCode) ? "" : bankCode)
                .contentType(1)
                .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // A transport failure shows a fixed message, while a rejected answer shows the
                // server's own message.
                ToastUtils.showNonEmptyToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                // On any code other than "0" the screen stays open, so the user can correct the
                // middle digits and try again.
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    return;
                }
                // The answer body is not read for card data. The card is built from the extras and
                // the number that was just sent.
                CreditCardDataBean creditCardDataBean = new CreditCardDataBean();
                creditCardDataBean.setBankCode(bankCode);
                creditCardDataBean.setBankName(bankName);
                // The number ends with lastFourNum, so when that part has four digits this gives
                // the same value.
                creditCardDataBean.setCardNum(fullCardNum.substring(fullCardNum.length() - 4));
                creditCardDataBean.setFullCardNum(fullCardNum);
                EventBus.getDefault().post(new CompletionCreditCardEventBus(creditCardDataBean));
                // No result is set. Other screens learn of the completed card only through the
                // event above.
                finish();
            }
        });
    }
}
