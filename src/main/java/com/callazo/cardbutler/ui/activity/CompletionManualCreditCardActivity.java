/*
 * Lets the user type a full card number, finds its bank, adds the card and moves on. initViews
 * finds the views and wires the back and submit buttons. initData2 then reads the caller's extras
 * and attaches a watcher to card_no, so it needs initViews to have run first. Each edit clears the
 * bank state, and a well-formed number starts a lookup whose answer can enable submit. A
 * successful add posts the card on the event bus, and goOn then picks the next screen from the
 * extras.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.m.BankCardCodeSelect;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CreditAddCardData;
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
 * 手动添加信用卡：输入卡号，按卡号查出银行，提交后按"extra"里的toType继续
 */
public class CompletionManualCreditCardActivity extends CustomActivity {

    private EditText card_no;
    private TextView card_bank_name;
    private Button card_info_ok;

    /**
     * The caller's bundle: hintText, toType (2 returns the card to a card picker, 1 adds it from
     * the import screen or the wallet) and immediateRepaymentType.
     */
    private Bundle intentExtras;
    /**
     * Only a lookup whose number still matches the field sets these, and every edit clears them.
     * Whatever they hold therefore belongs to the text now shown.
     */
    private String bankName, bankCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completion_manual_credit_card;
    }

    @Override
    protected void initViews() {
        ((RelativeLayout) findViewById(R.id.title_bar)).setBackgroundColor(getResources().getColor(R.color.bg_white));
        ((ImageView) findViewById(R.id.titlebar_back_img)).setImageResource(R.drawable.arrow_left_black);
        findViewById(R.id.titlebar_left_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(CompletionManualCreditCardActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setTextSize(18);
        titleTv.setText("手动添加信用卡");

        card_no = (EditText) findViewById(R.id.card_no);
        card_bank_name = (TextView) findViewById(R.id.card_bank_name);
        card_info_ok = (Button) findViewById(R.id.card_info_ok);
        card_info_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // After any edit, the button is enabled only once a lookup has returned a
                // non-empty bankCode for this exact text. The number sent here has then already
                // passed the digit check.
                requestAddCard(card_no.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData2() {
        // A missing bundle becomes an empty one. hintText then reads null and goOn falls to its
        // defaults instead of failing on null.
        intentExtras = getIntent().getBundleExtra("extra");
        if (intentExtras == null) {
            intentExtras = new Bundle();
        }
        String hintText = intentExtras.getString("hintText");
        if (!TextUtils.isEmpty(hintText)) {
            TextView hint = (TextView) findViewById(R.id.hint_text);
            hint.setText(hintText);
            hint.setVisibility(View.VISIBLE);
        }
        card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before the format check, so every edit drops the old bank and disables
                // submit. Example: at 13 digits nothing is looked up, at 14 a lookup starts, and a
                // 21st digit clears it again with no new lookup.
                clearBank();
                // Same rule as CompletionCreditCardInfoActivity: 14 to 20 digits. A valid number
                // looks up its bank, and the button waits for it.
                if (s.toString().matches("^\\d{14,20}$")) {
                    queryBank(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void queryBank(final String cardNo) {
        new BankCardCodeSelect().queryBankCardCode(cardNo, new BankCardCodeSelect.BankCardCodeCallBack() {
            @Override
            public void onSuccess(CreditCardDataBean data) {
                // A lookup for a number the user has since changed is dropped.
                if (!cardNo.equals(card_no.getText().toString())) {
                    return;
                }
                bankCode = data.getBankCode();
                bankName = data.getBankName();
                card_bank_name.setText(bankName);
                // A lookup that succeeds without a bank code still shows the returned name but
                // leaves submit disabled.
                card_info_ok.setEnabled(!TextUtils.isEmpty(bankCode));
            }

            @Override
            public void onFailure() {
                // Only a failure for the current text clears the bank. A late failure for an older
                // number must not wipe a newer result.
                if (cardNo.equals(card_no.getText().toString())) {
                    clearBank();
                }
            }
        });
    }

    private void clearBank() {
        bankCode = null;
        bankName = null;
        card_bank_name.setText("");
        card_info_ok.setEnabled(false);
    }

    /**
     * 发送添加信用卡请求
     */
    private void requestAddCard(final String cardNo) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.addCreditCardUrl, TAG)
                .addParams("fullCardNum", cardNo)
                .addParams("bankCode", bankCode)
                .contentType(1)
                .build().execute(new GenericsCallback<CreditAddCardData>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(CreditAddCardData response, int id) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                // Any code other than "0", including a null code, shows the server's message and
                // keeps the user on this screen.
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    return;
                }
                CreditCardDataBean card = response.data;
                if (card == null) {
                    // The fallback card reads bankCode and bankName when the answer arrives. If
                    // the user edited the number during the request, clearBank has already set
                    // both to null.
                    card = new CreditCardDataBean();
                    card.setBankCode(bankCode);
                    card.setBankName(bankName);
                    // Keeps the last four characters: 6222021234567890 gives 7890.
                    card.setCardNum(cardNo.substring(cardNo.length() - 4));
                    card.setFullCardNum(cardNo);
                }
                // The home list reloads on this event, and an open card picker takes the card.
                EventBus.getDefault().post(new CompletionCreditCardEventBus(card));
                // The event is posted before goOn finishes the screen, so listeners already hold
                // the card when the next screen appears.
                goOn();
            }
        });
    }

    /**
     * A card picker (toType 2) or the wallet (card package) gets the card back where it was; an
     * add from the import screen goes on to the home list, as the screen's imports do.
     */
    private void goOn() {
        // A missing toType reads -1 and so always takes the RESULT_OK branch. Only toType 1
        // combined with a non-wallet immediateRepaymentType opens the home list, on tab 0.
        if (intentExtras.getInt("toType", -1) == 1
                && intentExtras.getInt("immediateRepaymentType") != Constants.ImmediateRepaymentType.CARD_PACKAGE.getType()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("newTabIndex", 0);
            startActivity(intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        // Both branches end here, so this screen never stays on the back stack after a successful
        // add.
        finish();
    }
}
