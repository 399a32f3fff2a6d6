/*
 * Real-name verification form: the user types a name and an 18-character ID number, and the
 * confirm button is enabled only while both fields pass their checks. Confirm runs validateInput,
 * which hands non-empty values to verifyIdentity; that posts them as a form and reports each
 * outcome to StatisticsManager under event E00001 with status "0" or "1". On success,
 * finishWithResult marks the user as certified in GlobalParams, may continue into a card or bill
 * flow chosen by the caller's extras, and returns RESULT_CODE to the caller.
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.UserInfoRealBean;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.callazo.cardbutler.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IdentificationActivity extends CustomActivity {

    /**
     * Sent back with setResult after a successful check, so a caller that started this screen for
     * a result can compare its resultCode with this value.
     */
    public static int RESULT_CODE = 100;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.cardno_clear)
    View cardno_clear;
    @BindView(R.id.name_clear)
    View name_clear;
    @BindView(R.id.et_cardId)
    EditText et_cardId;
    @BindView(R.id.et_cardName)
    EditText et_cardName;
    @BindView(R.id.name_split)
    View name_split;
    @BindView(R.id.ic_card_split)
    View ic_card_split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields must already be set when super.onCreate returns, because both watchers
        // below dereference them.
        super.onCreate(savedInstanceState);
        et_cardId.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the whole enable rule because either field can change. The ID must
                // be exactly 17 digits plus a final digit, X or x (e.g. "12345678901234567X"
                // passes, while 17 digits alone fails), and the name must be non-empty.
                btn_confirm.setEnabled(s.toString().matches("^\\d{17}(\\d|X|x)$") && !TextUtils.isEmpty(et_cardName.getText().toString()));
                cardno_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // The underline is gray while the field is empty and turns red once anything is
                // typed.
                ic_card_split.setBackgroundColor(TextUtils.isEmpty(s.toString()) ? Color.parseColor("#eeeeee") : Color.parseColor("#FF4B4B"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_cardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // check input
                String polishedID = Utils.stripNonChinese(s.toString());
                // If filtering removed characters, writing the filtered text back fires this
                // watcher again; on that pass the text already equals its filtered form, so the
                // rewrite stops after one round. Moving the cursor to the end keeps typing from
                // resuming mid-word.
                if (!s.toString().equals(polishedID)) {
                    et_cardName.setText(polishedID);
                    et_cardName.setSelection(polishedID.length());
                }
                btn_confirm.setEnabled(et_cardId.getText().toString().matches("^\\d{17}(\\d|X|x)$") && !TextUtils.isEmpty(s));
                name_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                name_split.setBackgroundColor(TextUtils.isEmpty(s.toString()) ? Color.parseColor("#eeeeee") : Color.parseColor("#FF4B4B"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        RelativeLayout rlTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        rlTitleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        ImageView imageView = (ImageView) findViewById(R.id.titlebar_back_img);
        imageView.setImageResource(R.drawable.arrow_left_black);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setText("实名认证");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification;
    }

    /**
     * Bound to four views. Tapping the root outside the fields hides the keyboard, and the click
     * is reported to analytics after whichever branch ran.
     */
    @OnClick({R.id.btn_confirm, R.id.cardno_clear, R.id.name_clear, R.id.root_view})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                validateInput();
                break;
            case R.id.cardno_clear:
                et_cardId.setText(null);
                break;
            case R.id.name_clear:
                et_cardName.setText(null);
                break;
            case R.id.root_view:
                UiUtils.hideSoftInput(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks only emptiness, name first, so two empty fields show only the name prompt; the ID
     * format is enforced solely by the button's enabled state.
     */
    private void validateInput() {
        String cardName = et_cardName.getText().toString();
        String cardId = et_cardId.getText().toString();
        if (TextUtils.isEmpty(cardName)) {
            ToastUtils.showNonEmptyToast("请输入姓名");
        } else if (TextUtils.isEmpty(cardId)) {
            ToastUtils.showNonEmptyToast("请输入身份证号");
        } else {
            verifyIdentity(cardName, cardId);
        }
    }

    protected void verifyIdentity(String cardName, String cardId) {
        showProgressDialog();
        // Raw map that the callbacks read back, so statistics events carry the same name and ID
        // that were sent.
        final HashMap params = new HashMap();
        params.put("realName", cardName);
        params.put("idCard", cardId);
        String url = CardButlerApiUrls.realNameUrl;
        HttpUtil.newPostFormBuilder(url, TAG).params(params).contentType(1).build().execute(new GenericsCallback<UserInfoRealBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("认证失败，请稍后重试");
                // A failed request logs status "1" with the exception message; a null exception
                // gives an empty reason, while a null message becomes the text "null".
                HashMap<String, String> map = StatisticsManager.getInstance().buildIdCardEventMap("E00001", (String) params.get("realName"), (String) params.get("idCard"), "1", e == null ? "" : String.valueOf(e.getMessage()));
                StatisticsManager.getInstance().sendEventMap(map);
            }

            @Override
            public void onResponse(UserInfoRealBean response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(UserInfoRealBean response, int id) {
                dismissProgressDialog();
                // A null body closes the dialog and stops silently, with no toast and no
                // statistics event.
                if (response == null) {
                    return;
                }
                String code = response.getCode();
                if ("0".equals(code)) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    // finish only schedules the close, so the success event below is still sent
                    // after this call.
                    finishWithResult();
                    HashMap<String, String> map = StatisticsManager.getInstance().buildIdCardEventMap("E00001", (String) params.get("realName"), (String) params.get("idCard"), "0", "");
                    StatisticsManager.getInstance().sendEventMap(map);
                } else {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    HashMap<String, String> map = StatisticsManager.getInstance().buildIdCardEventMap("E00001", (String) params.get("realName"), (String) params.get("idCard"), "1", response.getMsg());
                    StatisticsManager.getInstance().sendEventMap(map);
                }
            }
        });
    }

    private void finishWithResult() {
        UserInfoRealDataBean bean = new UserInfoRealDataBean();
        bean.setIsCertification(1);
        GlobalParams.userInfoRealData = bean;
        // -1 means no follow-up. It stays -1 when the caller passed no "extra" bundle, so no
        // WithdrawImpl call receives a null bundle.
        int toType = -1;
        Bundle bundle = (Bundle) getIntent().getParcelableExtra("extra");
        if (bundle != null)
            toType = bundle.getInt("toType", -1);
        // Values 0 to 4 each start one follow-up with the same bundle (e.g. toType 3 calls
        // bankImport); any other value goes straight to setResult.
        if (toType == 0) {
            new WithdrawImpl(this).addDebitCard(bundle);
        } else if (toType == 1) {
            new WithdrawImpl(this).addManualCard(bundle);
        } else if (toType == 2) {
            new WithdrawImpl(this).addCreditCard(bundle);
        } else if (toType == 3) {
            new WithdrawImpl(this).bankImport(bundle);
        } else if (toType == 4) {
            new WithdrawImpl(this).updateBill(bundle);
        }
        setResult(RESULT_CODE);
        finish();
    }
}
