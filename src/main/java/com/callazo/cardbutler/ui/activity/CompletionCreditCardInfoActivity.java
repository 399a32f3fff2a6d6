/*
 * Runs a form screen where the user completes the full number of a credit card already known by
 * bank and last digits. It reads the bank name, code, tail digits and a promotion flag from an
 * "extra" bundle, then fetches the user's certification status. For a certified user it fills in
 * and locks the name and ID fields from server data. Three validity flags, refreshed by text
 * watchers and focus listeners, decide whether the confirm button is enabled. On confirm it posts
 * the card data as a form. On a "0" reply it broadcasts the result and either opens
 * DiscoveryCardActivity or returns RESULT_OK and finishes.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CompletionCreditCardBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.UserInfoRealBean;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.model.eventbus.CompletionCreditCardEventBus;
import com.callazo.cardbutler.model.eventbus.CreditCardEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 补全信用卡信息
 */

public class CompletionCreditCardInfoActivity extends CustomActivity implements View.OnClickListener{
    @BindView(R.id.card_bank_name)
    TextView card_bank_name;

    @BindView(R.id.card_no_clear)
    ImageView card_no_clear;//信用卡ID清除按钮
    @BindView(R.id.card_no)
    EditText card_no; //信用卡ID

    @BindView(R.id.card_name_clear)
    ImageView card_name_clear; //信用卡姓名清除按钮
    @BindView(R.id.card_name)
    AutoCompleteTextView card_name;//信用卡姓名

    @BindView(R.id.card_id_clear)
    ImageView card_id_clear; //持卡人身份证号清除按钮
    @BindView(R.id.card_id)
    AutoCompleteTextView card_id; //持卡人身份证号

    @BindView(R.id.card_info_ok)
    Button card_info_ok; //确定按钮

    @BindView(R.id.completion_credit_layout)
    LinearLayout completion_credit_layout;

    /**
     * bankName only labels the screen, and bankNum only shapes the card-number hint. bankCode is
     * sent with the request and copied into the posted event bean; all three stay null when no
     * extras are passed.
     */
    private String bankName,bankCode,bankNum; //银行名称,银行代号,银行卡尾号
    /**
     * Only the value 1 is treated as certified; it stays 0 until the user-info reply arrives, so a
     * submit made earlier sends the typed name and ID.
     */
    private int certificationStatus;
    /**
     * Full name and ID from the server, sent on submit in place of the field text when certified;
     * set to "" instead of null when the server omits them.
     */
    private String realName,idCardNo;
    /**
     * Chooses the success route: true opens DiscoveryCardActivity, false returns a result to the
     * caller.
     */
    private boolean promotion;
    /**
     * Kept after setup so the success path can read the "from" value from it again.
     */
    private Bundle intentExtras;


    //默认都是false
    private boolean cardNoValid;
    private boolean cardNameValid;
    private boolean cardIdValid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completion_credit_card;
    }

    @Override
    protected void initViews() {
        initTitleBar();
    }

    @Override
    protected void initData2() {
        MobclickAgent.onEvent(activityContext, "wdqy_bqxyk");
        initCardForm();
    }

    private void initCardForm() {
        // The extras arrive as a Bundle stored under the key "extra"; when it is absent, the bank
        // fields stay null and promotion stays false.
        intentExtras = getIntent().getParcelableExtra("extra");
        completion_credit_layout.requestFocus();

        if(intentExtras!= null){
            bankName = intentExtras.getString("bankName");
            bankCode = intentExtras.getString("bankCode");
            bankNum = intentExtras.getString("bankNum");
            promotion = intentExtras.getBoolean("promotion",false);
        }

        // Must run after the extras are read, because it uses bankName for the label and bankNum
        // for the hint.
        setupInputWatchers();
        // A tap on the container takes focus away from the inputs, which fires their focus-loss
        // listeners and revalidates them, and hides the keyboard. Returning false leaves the touch
        // unconsumed.
        completion_credit_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                completion_credit_layout.setFocusable(true);
                completion_credit_layout.setFocusableInTouchMode(true);
                completion_credit_layout.requestFocus();

                UiUtils.hideSoftInput(completion_credit_layout);
                return false;
            }
        });

        // Called last, after the watchers are attached, so text filled in from the reply passes
        // through them.
        loadCertificationStatus();
    }

    private void setupInputWatchers() {
        card_bank_name.setText(bankName);

        // Falls back to a generic prompt when bankNum is null or empty; otherwise the hint names
        // the tail digits to match.
        String hintStr = TextUtils.isEmpty(bankNum) ? "请输入银行卡号" : "请输入尾号为" + bankNum + "的卡号";
        card_no.setHint(hintStr);

        card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    card_no_clear.setVisibility(View.VISIBLE);
                } else {
                    card_no_clear.setVisibility(View.GONE);
                }

                // Digits only, 14 to 20 of them: a 16-digit number passes, while the same number
                // with spaces or a 13-digit number fails.
                if (s.toString().matches("^\\d{14,20}$")) {
                    cardNoValid = true;
                }
                else {
                    cardNoValid = false;
                }

                setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        card_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done moves focus to the container so the focus-loss listener revalidates the
                // field; returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    card_no.clearFocus();
                    completion_credit_layout.requestFocus();
                }

                return false;
            }
        });
        card_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the clear icon hides and the card number is rechecked with the
                // same rule as the watcher. On focus gain the icon shows only if there is text.
                if (hasFocus == false) {
                    card_no_clear.setVisibility(View.GONE);

                    Editable cardNoText = card_no.getText();
                    if ((cardNoText != null) && (cardNoText.length() > 0)) {
                        if (cardNoText.toString().matches("^\\d{14,20}$")) {
                            cardNoValid = true;
                        }
                        else {
                            cardNoValid = false;
                        }
                    } else {
                        cardNoValid = false;
                    }

                    setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
                } else {
                    Editable cardNoText = card_no.getText();
                    if ((cardNoText != null) && (cardNoText.length() > 0)) {
                        card_no_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        card_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString();
                // Strips every disallowed character as it is typed, e.g. "A王·五1" becomes "王·五".
                String filterStr = filterCardName(inputStr);
                if (!inputStr.equals(filterStr)) {
                    // setText re-enters this method with the filtered text, which then equals its
                    // own filter result, so it recurses only once; the cursor is moved to the end.
                    card_name.setText(filterStr);
                    card_name.setSelection(filterStr.length());
                }

                // Any non-empty filtered name counts as valid; there is no length limit.
                if (filterStr.length() > 0) {
                    card_name_clear.setVisibility(View.VISIBLE);
                    cardNameValid = true;
                } else {
                    card_name_clear.setVisibility(View.GONE);
                    cardNameValid = false;
                }

                setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        card_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    card_name.clearFocus();
                    completion_credit_layout.requestFocus();
                }

                return false;
            }
        });
        card_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    card_name_clear.setVisibility(View.GONE);

                    Editable cardNameText = card_name.getText();
                    // The watcher has already filtered this text, so a plain length check matches
                    // the watcher's rule.
                    if ((cardNameText != null) && (cardNameText.length() > 0)) {
                        cardNameValid = true;
                    } else {
                        cardNameValid = false;
                    }

                    setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
                } else {
                    Editable cardNameText = card_name.getText();
                    if ((cardNameText != null) && (cardNameText.length() > 0)) {
                        card_name_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        card_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    card_id_clear.setVisibility(View.GONE);

                    Editable cardIdText = card_id.getText();
                    if ((cardIdText != null) && (cardIdText.length() > 0)) {
                        // ID rule: 17 digits followed by a digit or X/x, 18 characters in all; a
                        // 15-digit ID or one with a trailing letter other than X fails.
                        if (cardIdText.toString().matches("^\\d{17}(\\d|X|x)$")) {
                            cardIdValid = true;
                        } else {
                            cardIdValid = false;
                        }
                    } else {
                        cardIdValid = false;
                    }

                    setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
                } else {
                    Editable cardIdText = card_id.getText();
                    if ((cardIdText != null) && (cardIdText.length() > 0)) {
                        card_id_clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        card_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    card_id.clearFocus();
                    completion_credit_layout.requestFocus();
                }

                return false;
            }
        });
        card_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same shape as the card-number watcher: the clear icon tracks non-empty text, and
                // the flag tracks the 18-character ID rule.
                if (s.length() > 0) {
                    card_id_clear.setVisibility(View.VISIBLE);
                } else {
                    card_id_clear.setVisibility(View.GONE);
                }

                if (s.toString().matches("^\\d{17}(\\d|X|x)$")) {
                    cardIdValid = true;
                } else {
                    cardIdValid = false;
                }

                setConfirmButtonEnabled(cardNoValid && cardIdValid && cardNameValid);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All four clicks go to this activity's onClick, which dispatches on view id.
        card_no_clear.setOnClickListener(this);
        card_id_clear.setOnClickListener(this);
        card_name_clear.setOnClickListener(this);
        card_info_ok.setOnClickListener(this);
    }

    /**
     * 载入当前用户的认证状态
     */
    private void loadCertificationStatus() {
        // GET of the user info. onBefore shows the progress dialog, and both the response and
        // error paths dismiss it.
        HttpUtil.newGetBuilder(CardButlerApiUrls.userUrl, TAG).build().execute(new GenericsCallback<UserInfoRealBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(UserInfoRealBean response, int id) {
                handleUserInfoResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            private void handleUserInfoResponse(UserInfoRealBean response, int id) {
                dismissProgressDialog();
                // A null reply or null data returns quietly, leaving status 0 and both fields
                // editable.
                if (response == null) {
                    return;
                }

                String resCode = response.getCode();
                // Code "0" means success; any other code shows the server message and leaves the
                // form untouched.
                if (!"0".equals(resCode)) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                } else {
                    UserInfoRealDataBean dataBean = response.getData();
                    if (dataBean == null) {
                        return;
                    }

                    certificationStatus = dataBean.getIsCertification();
                    // Any status other than 1 leaves the name and ID fields for the user to fill
                    // in.
                    if (certificationStatus == 1) { //当前为已认证用户
                        String realNameStr = dataBean.getRealName();
                        realName = (realNameStr == null) ? "" : realNameStr;
                        String idCardNoStr = dataBean.getIdCardNo();
                        idCardNo = (idCardNoStr == null) ? "" : idCardNoStr;

                        // The display ID goes into the field, while the full idCardNo kept above
                        // is what gets submitted.
                        String showIdCardNo = dataBean.getSafeIdCardNo(); //安全的页面显示用身份证号
                        showIdCardNo = (showIdCardNo == null) ? "" : showIdCardNo;

                        fillUserInfo(realName, showIdCardNo);
                    }
                }
            }
        });
    }

    /**
     * 设置确定按钮的 是否在使能状态
     * @param enable true:使能; false:失能
     */
    private void setConfirmButtonEnabled(boolean enable) {
        if (enable) {
            card_info_ok.setEnabled(true);
        } else {
            card_info_ok.setEnabled(false);
        }
    }

    /**
     * 过滤卡姓名的过滤规则
     *允许的内容：中文信息(\u4e00-\u9fa5)
     * 特殊符号：·(\·)
     * 其他：都屏蔽(^)
     */
    private String filterCardName(String str) {
        String filterStr = "[^\\u4e00-\\u9fa5\\·]";
        Pattern pattern = Pattern.compile(filterStr);
        Matcher matcher = pattern.matcher(str);
        String result = matcher.replaceAll("").trim();

        return result;
    }

    /**
     * 填入用户信息
     */
    private void fillUserInfo(String cardName, String cardId) {
        // These setText calls fire the watchers. If the display ID fails the 18-character rule,
        // its watcher clears cardIdValid.
        card_name.setText(cardName);
        card_id.setText(cardId);

        card_id_clear.setVisibility(View.GONE);
        card_name_clear.setVisibility(View.GONE);

        // Set after setText so that they override whatever the watchers just computed for the
        // filled-in values.
        cardNameValid = true;
        cardIdValid = true;

        // Locked because submitCardInfo sends realName and idCardNo for a certified user
        // regardless of the field text.
        card_id.setEnabled(false); //用户不可更改此信息
        card_name.setEnabled(false); //用户不可更改此信息
    }

    private void initTitleBar() {
        // Title bar views are looked up directly rather than through the bindings.
        RelativeLayout leftLayout = (RelativeLayout)this.findViewById(R.id.titlebar_left_layout);
        RelativeLayout titleBar = (RelativeLayout)this.findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.bg_white));
        ImageView backImg = (ImageView)this.findViewById(R.id.titlebar_back_img);
        backImg.setImageResource(R.drawable.arrow_left_black);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logs the back event, finishes, then reports the click to the auto-tracker.
                MobclickAgent.onEvent(CompletionCreditCardInfoActivity.this, "tygn_fanhui");
                CompletionCreditCardInfoActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView titleTv = (TextView) this.findViewById(R.id.title_bar_title_tv);
        titleTv.setTextSize(18);
        titleTv.setText("补全信用卡卡号");
    }

    /**
     * 提交补全信用卡信息
     */
    private void submitCardInfo() {
        Editable cardNoText = card_no.getText();
        Editable cardNameText = card_name.getText();
        Editable cardIdText = card_id.getText();

        // Re-checks all three fields for emptiness and only shows a toast if any is blank; the
        // button's enabled state already requires valid text.
        if ((cardIdText == null) || TextUtils.isEmpty(cardIdText.toString()) ||
            (cardNoText == null) || TextUtils.isEmpty(cardNoText.toString()) ||
            (cardNameText == null) || TextUtils.isEmpty(cardNameText.toString())) {

            ToastUtils.showNonEmptyToast("请补全信用卡信息");
        }
        else {
            String resultName = null;   //提交时的姓名
            String resultCardId = null; //提交时的身份证号
            // For a certified user the server's full values are sent, since the ID field holds
            // only the display form.
            if (certificationStatus == 1) { //当前是认证用户
                resultName = realName;
                resultCardId = idCardNo;
            } else {
                resultName = cardNameText.toString();
                resultCardId = cardIdText.toString();
            }

            MobclickAgent.onEvent(activityContext, "wdqy_bqxyk_bc");
            requestCompleteCard(cardNoText.toString(), resultName, resultCardId);
        }
    }

    /**
     * 发送补全信用卡信息请求
     */
    private void requestCompleteCard(final String cardNo, String cardName, String cardId) {
        // Sized for the four parameters. bankCode may be null when the screen was opened without
        // extras.
        Map<String, String> requestParams = new HashMap<>(4);
        requestParams.put("fullCardNum", cardNo); //卡号
        requestParams.put("bankCode", bankCode); //银行代号
        requestParams.put("nameOnCard", cardName); //提交时的姓名
        requestParams.put("idCardNo", cardId); //提交时的身份证号

        // Form POST to the completion endpoint. The dialog is shown in onBefore and dismissed in
        // both handlers.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.complementCreditCardUrl, TAG).params(requestParams).contentType(1).build().execute(new GenericsCallback<CompletionCreditCardBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(CompletionCreditCardBean response, int id) {
                handleCompleteResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                showProgressDialog();
            }

            // On a network or parse failure the dialog is dismissed and a generic retry toast is
            // shown.
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showNonEmptyToast("提交失败，请稍后重试");
            }

            private void handleCompleteResponse(CompletionCreditCardBean response, int id) {
                dismissProgressDialog();
                // A null reply only dismisses the dialog. A non-"0" code shows the server message
                // and keeps the screen open.
                if (response != null) {
                    if (!"0".equals(response.getCode())) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    }
                    else {
                        CompletionCreditCardBean.DataBean dataBean = response.getData();
                        if (dataBean != null) {
                            ToastUtils.showNonEmptyToast(dataBean.getCompleteMsg());
                        }

                        CreditCardDataBean creditCardDataBean = new CreditCardDataBean();
                        creditCardDataBean.setBankCode(bankCode);
                        creditCardDataBean.setBankName(bankName);
                        // Safe on lengths because submit is reachable only with the 14–20 digit
                        // rule met. For a 16-digit number, the tail is characters 12–15 and the
                        // first eight are characters 0–7.
                        String cardNoTail = cardNo.substring(cardNo.length() - 4);
                        creditCardDataBean.setCardNum(cardNoTail);
                        creditCardDataBean.setFullCardNum(cardNo);

                        //发送补全信用卡信息完成事件
                        EventBus.getDefault().post(new CompletionCreditCardEventBus(creditCardDataBean));

                        Intent intent = new Intent();
                        if(promotion == true){
                            intent.setClass(activityContext, DiscoveryCardActivity.class);
                            intent.putExtra("firstCode", cardNo.substring(0, 8));//前八位
                            intent.putExtra("lastCode", cardNo.substring(cardNo.length() - 4));//尾号
                            intent.putExtra("fullCardNum",cardNo);
                            intent.putExtra("cardId",creditCardDataBean.getId());
                            // Takes "from" from the launching intent first; when extras exist,
                            // their "from" overwrites it, even if that value is null.
                            intent.putExtra("from",getIntent().getStringExtra("from"));

                            if(intentExtras!=null){//extras 存在时以其中的来源为准
                                intent.putExtra("from",intentExtras.getString("from"));
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            // The result intent carries no data. The card number reaches listeners
                            // through the CreditCardEvent bundle, flagged with "isComplement" "1".
                            setResult(Activity.RESULT_OK,intent);
                            Bundle bundle = new Bundle();
                            bundle.putString("isComplement", "1");       //是否是“补全信用卡信息”
                            bundle.putString("fullCardNum",cardNo);

                            EventBus.getDefault().post(new CreditCardEvent(bundle));

                            finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clearing a field sets its text to "", which runs its watcher, clears that field's flag
        // and disables the confirm button.
        switch (v.getId()) {
            case R.id.card_no_clear: //信用卡ID清除按钮
                card_no.setText("");
                break;
            case R.id.card_name_clear: //信用卡姓名清除按钮
                card_name.setText("");
                break;
            case R.id.card_id_clear: //持卡人身份证号清除按钮
                card_id.setText("");
                break;
            case R.id.card_info_ok: //确定按钮
                submitCardInfo();
                break;
            default:
                break;
        }
        // Runs after every branch, so each click, including unmatched ids, is reported to the
        // auto-tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
