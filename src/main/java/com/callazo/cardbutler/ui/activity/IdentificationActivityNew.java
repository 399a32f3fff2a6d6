/*
 * Real-name verification form with the same input rules and clear buttons as
 * IdentificationActivity, but a different request and exit path. verifyIdentity posts the name and
 * ID together with the account's user id and a fixed channel tag. On success the progress dialog
 * stays open while loadUserInfoReal refreshes the user's data. The response is kept in
 * certification and, once onUserInfoLoaded fires, posted as a RealNameEvent on the default
 * EventBus before the screen closes. Failures leave the form open with a toast.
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
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.RealNameEvent;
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

import org.greenrobot.eventbus.EventBus;

public class IdentificationActivityNew extends CustomActivity {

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
    /**
     * Set on a successful response and read when the refreshed user data arrives; until then it is
     * null.
     */
    private IsCertification certification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_cardId.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same enable rule as the name watcher: an 18-character ID (17 digits plus a
                // digit, X or x) and a non-empty name.
                btn_confirm.setEnabled(s.toString().matches("^\\d{17}(\\d|X|x)$") && !TextUtils.isEmpty(et_cardName.getText().toString()));
                cardno_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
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
                // Rewriting with the filtered text re-enters this watcher once; the second pass
                // finds nothing to strip and stops.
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
        return R.layout.activity_identification_new;
    }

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
        final HashMap params = new HashMap();
        // Any exception while filling the map is only printed; the request still goes out with
        // whatever entries were added.
        try {
            params.put("certName", cardName);
            params.put("certNo", cardId);
            // The value sent under "mobile" is the account's user id.
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel", "wkbyj001");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = CardButlerApiUrls.defendAuthCertUrl;
        HttpUtil.newPostFormBuilder(url, TAG).params(params).contentType(1).build().execute(new GenericsCallback<IsCertification>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("实名认证失败，请重试");
            }

            @Override
            public void onResponse(IsCertification response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(IsCertification response, int id) {
                // A null body only closes the dialog, with no toast or event.
                if (response == null) {
                    dismissProgressDialog();
                    return;
                }
                String code = response.getCode();
                if ("0".equals(code)) {
                    // The dialog is left open here; onUserInfoLoaded or onUserInfoError closes it
                    // when the refresh ends.
                    saveCertification(response);
                    HashMap<String, String> map = StatisticsManager.getInstance().buildIdCardEventMap("E00001", (String) params.get("certName"), (String) params.get("certNo"), "0", "");
                    StatisticsManager.getInstance().sendEventMap(map);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showNonEmptyToast(response.getMsg());
                    HashMap<String, String> map = StatisticsManager.getInstance().buildIdCardEventMap("E00001", (String) params.get("certName"), (String) params.get("certNo"), "1", response.getMsg());
                    StatisticsManager.getInstance().sendEventMap(map);
                }
            }
        });
    }

    /**
     * Starts the user-info refresh and stores the response. onUserInfoLoaded reads certification,
     * so it must be set before that callback runs.
     */
    private void saveCertification(IsCertification response) {
        loadUserInfoReal();
        certification = response;
    }

    @Override
    protected void onUserInfoError() {
        super.onUserInfoError();
        ToastUtils.showNonEmptyToast("实名认证失败，请重试");
        dismissProgressDialog();
    }

    @Override
    protected void onUserInfoLoaded() {
        super.onUserInfoLoaded();
        dismissProgressDialog();
        EventBus.getDefault().post(new RealNameEvent(certification));
        finish();
    }
}
