/*
 * Lets the user view and change the monthly repayment reminder day for one credit card, identified
 * by the "cardNumber" intent extra. onCreate fetches the card's bank name, masked number and
 * current day from the setup-show endpoint and fills the three text views. Tapping the date opens
 * a 31-day grid, and the confirm button posts the chosen day to the update endpoint. remindDayDesc
 * carries the day between these steps: the load response seeds it, each pick overwrites it, and
 * submit sends whatever it last held. A successful update returns RESULT_OK with a "remindDate"
 * extra and closes the screen.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CreditCardManualInfoBean;
import com.callazo.cardbutler.model.bean.CreditCardManualSettingBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.ManualCardDateAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 信用卡设置
 */

public class SettingCreditCardActivity extends CustomActivity {
    @BindView(R.id.manual_card_bank_name)
    TextView manualCardBankName;
    @BindView(R.id.manual_card_no)
    TextView manualCardNo;
    @BindView(R.id.manual_card_date)
    TextView manualCardDate;
    @BindView(R.id.manual_card_info_ok)
    Button manualCardInfoOk;

    /**
     * Card identifier from the launching intent; it fills the show URL's placeholder and is sent
     * unchanged as fullCardNum on submit.
     */
    private String cardNumber;
    /**
     * Day value sent on submit. A loaded value is stored exactly as the server returned it, while
     * a pick stores a two-digit form, so the fifth grid cell gives "05".
     */
    private String remindDayDesc;

    /**
     * Used only for display of a loaded day: it prints no leading zeros and no decimals, so "05"
     * parses to 5 and shows as "5".
     */
    private DecimalFormat f = new DecimalFormat("0");
    /**
     * Pads picked days to two digits, so 9 becomes "09" while 31 stays "31".
     */
    private DecimalFormat f2 = new DecimalFormat("00");
    /**
     * Filled from a successful update's data and handed back in the result intent; when the
     * success response has no data it keeps its earlier value, initially null.
     */
    private String remindDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before loadCardInfo, because the request URL is built from it.
        cardNumber = getIntent().getStringExtra("cardNumber");
        loadCardInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_credit_card;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));

        RelativeLayout titlebarLeftLayout = findViewById(R.id.titlebar_left_layout);
        ImageView titlebarBackImg = findViewById(R.id.titlebar_back_img);
        titlebarBackImg.setImageResource(R.drawable.arrow_left_black);

        titlebarLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView titleBarTv = findViewById(R.id.title_bar_title_tv);
        titleBarTv.setTextSize(18);
        titleBarTv.setTextColor(Color.parseColor("#333333"));
        titleBarTv.setText("设置");
    }

    /**
     * The date argument is either the formatted monthly label or the server value untouched when
     * that was empty or null.
     */
    private void showCardInfo(String bankName, String fullCardNo, String cardRepayDate) {
        manualCardBankName.setText(bankName);
        manualCardNo.setText(fullCardNo);
        manualCardDate.setText(cardRepayDate);
    }

    @OnClick({R.id.manual_card_date, R.id.manual_card_info_ok})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manual_card_date:
                showDayPicker();
                break;
            case R.id.manual_card_info_ok:
                submitCardInfo();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadCardInfo() {
        // cardNumber is substituted into the show URL's format placeholder.
        String url = String.format(CardButlerApiUrls.creditSetupShowUrl, cardNumber);
        HttpUtil.newGetBuilder(url, TAG).build()
                .execute(new GenericsCallback<CreditCardManualInfoBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(CreditCardManualInfoBean response, int id) {
                handleCardInfoResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("加载失败，请稍后重试");
            }

            // Only code "0" with non-null data updates the screen. A non-zero code, or "0" without
            // data, shows the server message as a toast, and a null response only closes the
            // progress dialog.
            public void handleCardInfoResponse(CreditCardManualInfoBean response, int id) {
                dismissProgressDialog();
                if (response != null) {
                    String code = response.getCode();
                    if ("0".equals(code)) {
                        CreditCardManualInfoBean.DataBean data = response.getData();
                        if (data != null) {
                            String bankName = data.getBankName();
                            String fullCardNum = data.getCardWithStar();
                            String cardDate = data.getRemindDayDesc();
                            // The raw value is kept before reformatting, so submitting without a
                            // new pick sends the server's own day text back.
                            remindDayDesc = cardDate;
                            if (!TextUtils.isEmpty(cardDate)) {
                                // cardDate must be numeric text for BigDecimal; for example "15"
                                // becomes the label 每月15日.
                                BigDecimal day = new BigDecimal(cardDate);
                                cardDate = "每月" + f.format(day) + "日";
                            }

                            showCardInfo(bankName, fullCardNum, cardDate);
                        } else {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        }
                    } else {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void submitCardInfo() {
        // Nothing was loaded and no day was picked, so there is no day to send.
        if (remindDayDesc == null) {
            ToastUtils.showNonEmptyToast("请选择还款日");
            return;
        }
        String url = CardButlerApiUrls.creditSetupUpdateUrl;

        // A capacity of 4 holds the two entries below the default resize threshold of 3, which is
        // 4 × 0.75.
        Map<String, String> params = new HashMap<>(4);
        params.put("fullCardNum", cardNumber);
        params.put("remindDayDesc", remindDayDesc);

        HttpUtil.newPostFormBuilder(url, TAG).params(params).contentType(1).build()
                .execute(new GenericsCallback<CreditCardManualSettingBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(CreditCardManualSettingBean response, int id) {
                handleSettingResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                SettingCreditCardActivity.this.showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                SettingCreditCardActivity.this.dismissProgressDialog();
            }

            // On code "0" the result is set and the activity finishes even when data is null. The
            // toast then shows data's message, or the response message when there is no data, and
            // it is raised after finish(). Any other code keeps the screen open and shows the
            // server message.
            public void handleSettingResponse(CreditCardManualSettingBean response, int id) {
                dismissProgressDialog();
                if (response != null) {

                    String msgx = "";
                    if ("0".equals(response.getCode())) {
                        CreditCardManualSettingBean.DataBean data = response.getData();
                        if (data != null) {
                            remindDate = data.getRemindDate();
                            msgx = data.getMsgX();
                        } else {
                            msgx = response.getMsg();
                        }

                        // setResult only reaches a caller that started this screen for a result;
                        // the extra may be null as described for remindDate.
                        Intent intent = new Intent();
                        intent.putExtra("remindDate",remindDate);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        msgx = response.getMsg();
                    }
                    ToastUtils.showNonEmptyToast(msgx);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    private void showDayPicker() {
        // The dialog cannot be cancelled, so it closes only from the confirm view or by picking a
        // day.
        final Dialog dialog = new Dialog(this, R.style.WebViewDialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_debit, null);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        dialog.getWindow().setContentView(viewDialog);
        // With cancelable off, neither the back key nor a touch outside dismisses the dialog.
        dialog.setCancelable(false);
        // Confirm only closes the dialog; the chosen day is left unchanged.
        viewDialog.findViewById(R.id.tv_debit_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        GridView gridView = viewDialog.findViewById(R.id.rv_list);
        final List<String> list = new ArrayList<>();
        // Items are "1" to "31", so grid position p always stands for day p + 1.
        for (int i = 1; i <= 31; i++) {
            list.add("" + i);
        }
        final ManualCardDateAdapter adapter = new ManualCardDateAdapter(SettingCreditCardActivity.this);
        adapter.setItems(list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label uses the unpadded list text, while remindDayDesc gets the padded form.
                // For example, position 8 shows 每月9日 and stores "09".
                String content = list.get(position);
                manualCardDate.setText("每月" + content + "日");
                remindDayDesc = f2.format((position+1));
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gridView.setAdapter(adapter);
    }
}
