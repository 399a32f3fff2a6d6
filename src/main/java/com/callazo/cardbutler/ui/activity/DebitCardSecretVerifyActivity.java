/*
 * Collects a cardholder's name and a six-character ID fragment to confirm removal of a debit card,
 * then posts them with the card number and record id taken from the launching Intent. onCreate
 * reads those two extras. initData2 installs text watchers and focus listeners that filter input
 * and keep the nameFilled and idNoComplete flags current, and accepted changes recompute from both
 * flags whether the confirm button is enabled. Tapping confirm runs verifyAndDeleteCard, which
 * shows a progress dialog while the request runs and closes the screen only when the server
 * replies with code "0".
 */
package com.callazo.cardbutler.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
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

/**
 * 储蓄卡安全校验
 */
public class DebitCardSecretVerifyActivity extends CustomActivity {
    /**
     * Serves as a focus sink: taking focus here pulls it off the input fields so the keyboard can
     * be hidden.
     */
    @BindView(R.id.manual_credit_layout)
    LinearLayout rootLayout;
    @BindView(R.id.secret_user_name_string)
    EditText secretUserNameET;
    @BindView(R.id.secret_user_id_no_string)
    EditText secretUserIdNoET;
    @BindView(R.id.manual_card_info_ok)
    Button manualCardInfoOk;
    @BindView(R.id.secret_user_name_clear)
    ImageView secretUserNameClear;
    @BindView(R.id.secret_user_id_no_clear)
    ImageView secretUserIdNoClear;
    /**
     * The confirm button is enabled only when both flags are true. Each flag is set by its field's
     * text watcher, and set again when that field loses focus.
     */
    private boolean nameFilled, idNoComplete;
    /**
     * Text of the ID field just before the latest edit, restored when the edit would break the
     * allowed pattern.
     */
    private String lastIdNoText;
    /**
     * Both this and cardId are read from the launching Intent in onCreate and sent unchanged as
     * cardNum and id. Either is null if its extra is absent.
     */
    private String debitCardNo;
    private String cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debitCardNo = getIntent().getStringExtra("debitCardNo");
        cardId = getIntent().getStringExtra("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debit_card_secret_verify;
    }

    @Override
    protected void initViews() {
        // Restyles the shared title bar with a white background and a black back arrow. A back tap
        // logs a Umeng event before finishing.
        RelativeLayout titleBarBackground = findViewById(R.id.title_bar);
        titleBarBackground.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout leftBackArrowLL = findViewById(R.id.titlebar_left_layout);
        ImageView leftBackArrow = findViewById(R.id.titlebar_back_img);
        leftBackArrow.setImageResource(R.drawable.arrow_left_black);
        leftBackArrowLL.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(DebitCardSecretVerifyActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView barTitle = findViewById(R.id.title_bar_title_tv);
        barTitle.setTextSize(18);
        barTitle.setTextColor(Color.parseColor("#333333"));
        barTitle.setText("安全验证");
    }

    @Override
    protected void initData2() {
        // Any touch on the background moves focus to the root layout and hides the keyboard.
        // Returning false leaves the touch unconsumed so normal handling continues.
        rootLayout.setOnTouchListener((v, event) -> {
            rootLayout.setFocusable(true);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.requestFocus();
            UiUtils.hideSoftInput(rootLayout);
            return false;
        });
        //实名认证
        secretUserNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips each character the name filter rejects; if anything was removed, the
                // field is rewritten and the cursor is moved to the end. That setText re-enters
                // this method, but the second pass finds nothing to strip, so the rewrite happens
                // once per edit. For example, typing "张a" leaves "张".
                String inputUserNameStr = s.toString();
                inputUserNameStr = filterChineseName(inputUserNameStr);
                if (!s.toString().equals(inputUserNameStr)){
                    secretUserNameET.setText(inputUserNameStr);
                    secretUserNameET.setSelection(inputUserNameStr.length());
                }
                if (inputUserNameStr.length() > 0) {
                    secretUserNameClear.setVisibility(View.VISIBLE);
                    nameFilled = true;
                } else {
                    secretUserNameClear.setVisibility(View.GONE);
                    nameFilled = false;
                }
                setConfirmEnabled(nameFilled && idNoComplete);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secretUserNameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key drops focus from the field to the root layout and hides the
                // keyboard. Returning false lets the editor still apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    secretUserNameET.clearFocus();
                    rootLayout.requestFocus();
                    UiUtils.hideSoftInput(rootLayout);
                }
                return false;
            }
        });
        secretUserNameET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Editable editable = secretUserNameET.getText();
                // The clear icon shows only while the field is focused and non-empty. Leaving the
                // field hides it and recomputes nameFilled from the current text.
                if (hasFocus) {
                    if (editable != null && editable.length() > 0)
                        secretUserNameClear.setVisibility(View.VISIBLE);
                } else {
                    secretUserNameClear.setVisibility(View.GONE);
                    if (editable != null && editable.length() > 0)
                        nameFilled = true;
                    else
                        nameFilled = false;
                    setConfirmEnabled(nameFilled && idNoComplete);
                }
            }
        });

        //身份证
        secretUserIdNoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before each change so onTextChanged can roll back a rejected edit.
                lastIdNoText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputIdNoStr = s.toString();
                // The pattern depends on length. Empty text passes with no check, 1 to 5
                // characters must all be digits, and 6 or more must be exactly five digits
                // followed by a digit, X or x, so anything longer than six characters fails.
                String regex = null;
                if (inputIdNoStr.length() == 0)
                    regex = null;
                else if (inputIdNoStr.length() < 6) {
                    regex = "^\\d{1,5}";
                } else {
                    regex = "^\\d{5}(\\d|X|x)$";
                }
                // Example: with "12345" in the field, typing "a" gives "12345a", which fails the
                // six-character pattern, so the text reverts to "12345". Typing "X" instead passes
                // and sets idNoComplete. The revert's setText re-enters this watcher with text
                // that passes.
                if (TextUtils.isEmpty(regex) || inputIdNoStr.matches(regex)) {
                    if (inputIdNoStr.length() > 0)
                        secretUserIdNoClear.setVisibility(View.VISIBLE);
                    else
                        secretUserIdNoClear.setVisibility(View.GONE);
                    // Complete means exactly six characters, which at this point also match the
                    // pattern.
                    if (inputIdNoStr.length() == 6)
                        idNoComplete = true;
                    else
                        idNoComplete = false;
                    setConfirmEnabled(nameFilled && idNoComplete);
                } else {
                    secretUserIdNoET.setText(lastIdNoText);
                    secretUserIdNoET.setSelection(secretUserIdNoET.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        secretUserIdNoET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    secretUserIdNoET.clearFocus();
                    rootLayout.requestFocus();
                    UiUtils.hideSoftInput(rootLayout);
                }
                return false;
            }
        });
        secretUserIdNoET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Editable editable = secretUserIdNoET.getText();
                if (hasFocus) {
                    if (editable != null && editable.length() > 0) {
                        secretUserIdNoClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    secretUserIdNoClear.setVisibility(View.GONE);
                    // Leaving the field re-checks completeness by length alone and hides the clear
                    // icon.
                    if (editable != null && editable.length() == 6)
                        idNoComplete = true;
                    else
                        idNoComplete = false;
                    setConfirmEnabled(nameFilled && idNoComplete);
                }

            }
        });

    }
    /**
     * 0.过滤中文字符，只允许汉字以及间隔符
     */
    private String filterChineseName(String name) {
        // Deletes each character not in the bracketed class, which covers the U+4E00–U+9FA5 range
        // and '·', then trims the result.
        Pattern p = Pattern.compile("[^(\\u4E00-\\u9FA5)(\\·)]");
        Matcher m = p.matcher(name);
        return m.replaceAll("").trim();
    }

    private void setConfirmEnabled(boolean enabled){
        manualCardInfoOk.setEnabled(enabled);
    }

    /**
     * Dispatched by the view binding for the confirm button and both clear icons. Clearing a field
     * with setText("") runs its watcher, which hides the icon and resets the matching flag, so the
     * confirm button is disabled again.
     */
    @OnClick({R.id.manual_card_info_ok,
            R.id.secret_user_name_clear,
            R.id.secret_user_id_no_clear})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_card_info_ok:
                verifyAndDeleteCard();
                break;
            case R.id.secret_user_name_clear:
                secretUserNameET.setText("");
                break;
            case R.id.secret_user_id_no_clear:
                secretUserIdNoET.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 提交姓名与身份证号校验
     */
    private void verifyAndDeleteCard() {
        // Returns without sending a request when either field is empty.
        if(!TextUtils.isEmpty(secretUserIdNoET.getText().toString())
                && !TextUtils.isEmpty(secretUserNameET.getText().toString())){
            // Form fields: idCard and verifyName come from the inputs, and cardNum and id come
            // from the Intent extras.
            Map<String,String> params = new HashMap<>(3);
            params.put("idCard",secretUserIdNoET.getText().toString());
            params.put("verifyName",secretUserNameET.getText().toString());
            params.put("cardNum",debitCardNo);
            params.put("id",cardId);
            // Posted to the card-delete endpoint, tagged with the activity's TAG.
            HttpUtil.newPostFormBuilder(CardButlerApiUrls.bindCardDeleteUrl, TAG)
                    .params(params)
                    .contentType(1)
                    .build()
                    .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onResponse(ButlerCommonBean response, int id) {
                            onDeleteResult(response,id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            // The progress dialog opened here is dismissed in onError or
                            // onDeleteResult, not in onAfter.
                            showProgressDialog();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);

                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            ToastUtils.showNonEmptyToast("网络异常，请稍后重试");
                        }

                        // Code "0" means success: a toast confirms the deletion and the activity
                        // finishes. Any other code shows the server's msg. A null model only
                        // dismisses the dialog, with no toast.
                        public void onDeleteResult(ButlerCommonBean model, int id) {
                            dismissProgressDialog();
                            if (model != null) {
                                String toastHint=null;
                                if ("0".equals(model.getCode())) {
                                    toastHint = "删除成功";
                                    finish();
                                }else{
                                    toastHint = model.getMsg();
                                }
                                ToastUtils.showNonEmptyToast(toastHint);
                            }
                        }
                    });
        }
    }
}
