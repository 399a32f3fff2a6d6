/*
 * Collects a debit card's number, holder name, ID number and phone, works out the card's bank, and
 * binds the card in two server steps. initData2 reads the launch extras and wires a text watcher
 * and focus listener per field. These keep nameValid, cardNoValid, phoneValid and the bank text in
 * step with the Next button, and the profile load prefills identity data for certified users. The
 * bank comes from a lookup on the typed card number or from a list dialog, and both write
 * selectedBank. Next posts the early binding, keeps the returned uniqueCode and opens a
 * verification-code screen, whose result in onActivityResult confirms the binding with that code.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.m.BankCardCodeSelect;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.BindingDebitCardAgainBean;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.model.bean.DebitBankBean;
import com.callazo.cardbutler.model.bean.EarlyBindingDebitBean;
import com.callazo.cardbutler.model.bean.UserInfoRealBean;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.model.eventbus.AddDebitCardEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.DebitListAdaper;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.SoftKeyBoardListener;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.callazo.cardbutler.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class CompletionDebitCardInfoActivity extends CustomActivity {

    @BindView(R.id.et_cardNo)
    EditText et_cardNo;
    @BindView(R.id.et_idcard)
    AutoCompleteTextView et_idcard;
    @BindView(R.id.et_name)
    AutoCompleteTextView et_name;
    @BindView(R.id.tv_choice_bank)
    TextView tv_choice_bank;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.tv_next)
    Button tv_next;
    @BindView(R.id.hint_text)
    TextView hint_text;
    @BindView(R.id.et_name_clear)
    ImageView et_name_clear;
    @BindView(R.id.et_idcard_clear)
    ImageView et_idcard_clear;
    @BindView(R.id.et_cardNo_clear)
    ImageView et_cardNo_clear;
    @BindView(R.id.et_phone_num_clear)
    ImageView et_phone_num_clear;
    @BindView(R.id.completion_debit_layout)
    LinearLayout completion_debit_layout;

    /**
     * Certification state from the user profile; only the value 1 prefills and locks the identity
     * fields and makes submitEarlyBinding send the stored realName and idCardNo instead of the
     * field text.
     */
    private int isCertification;
    /**
     * Full name and ID number from the profile, kept apart from the fields because the ID field
     * shows the masked safe number; empty strings when the profile has none.
     */
    private String realName = "";
    private String idCardNo = "";
    /**
     * Validity flags that gate the Next button together with a non-empty bank text; the ID card
     * field has no flag and never blocks the button.
     */
    private boolean nameValid;
    private boolean cardNoValid;
    private boolean phoneValid;
    /**
     * Name text captured before each edit so the name watcher can put it back when the filter
     * rejects the new text.
     */
    private String previousName;


    /**
     * Banks from the last list request; the dialog adapter and the item-click handler both index
     * this same list.
     */
    private List<DebitBankBean.Bank> bankList;
    /**
     * Bank used for submission; set by the card-number lookup or a dialog pick, whichever ran
     * last, and set to null on lookup failure or empty card number; Next refuses to submit while
     * it is null.
     */
    private DebitBankBean.Bank selectedBank;

    /**
     * Token from a successful early binding, held until the verification screen returns and then
     * sent to the confirm request.
     */
    private String uniqueCode;

    // Source flag; when set, ExtraCashActivity is opened after a successful binding
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debit_repayment;
    }

    @Override
    protected void initViews() {
        initTitleBar();
    }

    @Override
    protected void initData2() {
        // The launching Intent must carry a Bundle under "extra"; its defaultCardNo, source and
        // hintText keys are all optional strings.
        Intent intent = getIntent();

        Bundle extras = intent.getParcelableExtra("extra");
        String defaultCardNo = extras.getString("defaultCardNo");
        // A prefilled card number is focused with the cursor at its end and looked up at once, so
        // the bank shows without waiting for focus loss or a keyboard hide.
        if (!TextUtils.isEmpty(defaultCardNo)) {
            et_cardNo.setText(defaultCardNo);
            et_cardNo.setFocusable(true);
            et_cardNo.setFocusableInTouchMode(true);
            et_cardNo.requestFocus();
            et_cardNo.setSelection(defaultCardNo.length());
            queryBankByCardNo();
            et_cardNo_clear.setVisibility(View.VISIBLE);
        }
        source = extras.getString("source");

        if (!TextUtils.isEmpty(extras.getString("hintText"))) {
            hint_text.setText(extras.getString("hintText"));
        }


        // Touching the background moves focus onto the layout, which fires each field's focus-loss
        // listener (validation, bank lookup) and hides the keyboard; returning false leaves the
        // touch unconsumed.
        completion_debit_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                completion_debit_layout.setFocusable(true);
                completion_debit_layout.setFocusableInTouchMode(true);
                completion_debit_layout.requestFocus();
                UiUtils.hideSoftInput(completion_debit_layout);
                return false;
            }
        });


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before every change so the value rejected by the filter in onTextChanged
                // can be replaced by the last accepted text.
                previousName = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                String result = Utils.stripNonChinese(value);
                // When the filter changes the text, the previous text is put back. That setText
                // re-enters this watcher, so the restored text must pass the filter itself or the
                // restore repeats. The nested call sets nameValid from the restored text, and this
                // outer call then returns without changing it.
                if (!value.equals(result)) {
                    et_name.setText(previousName);
                    return;
                }
                // Any non-empty filtered name counts as valid; there is no length or format check
                // beyond the filter.
                if (result.length() > 0) {
                    et_name_clear.setVisibility(View.VISIBLE);
                    nameValid = true;
                } else {
                    nameValid = false;
                    et_name_clear.setVisibility(View.GONE);
                }
                // The ternary reduces to nameValid && bank text non-empty && cardNoValid &&
                // phoneValid, the same test written directly in the other listeners.
                setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pressing Done moves focus to the layout so the focus-loss listener below validates the
        // field; returning false lets the default Done handling also run.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_name.clearFocus();
                    completion_debit_layout.requestFocus();
                }
                return false;
            }
        });

        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the inherited paused flag is set, focus changes are ignored, so focus
                // moves caused by leaving the screen do not recompute validity or hide the clear
                // icons.
                if (paused) {
                    return;
                }
                // On focus loss the clear icon is hidden and nameValid is recomputed from
                // emptiness only; on focus gain the icon returns only if there is text to clear.
                if (!hasFocus) {
                    et_name_clear.setVisibility(View.GONE);
                    Editable text = et_name.getText();
                    if (null == text || text.length() <= 0) {
                        nameValid = false;
                    } else {
                        nameValid = true;
                    }

                setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);

                } else {
                    Editable text = et_name.getText();
                    if (null != text && text.length() > 0) {
                        et_name_clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        et_idcard
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Only the clear icon depends on the ID text; the button check that
                        // follows reads the other fields' flags, so ID content never changes
                        // whether Next is enabled.
                        if (s.length() > 0) {
                            et_idcard_clear.setVisibility(View.VISIBLE);
                        } else {
                            et_idcard_clear.setVisibility(View.GONE);
                        }
                        setNextButtonEnabled(nameValid && !TextUtils.isEmpty(tv_choice_bank.getText().toString()) && cardNoValid && phoneValid);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        et_idcard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_idcard.clearFocus();
                    completion_debit_layout.requestFocus();
                }
                return false;
            }
        });


        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (paused) {
                    return;
                }
                if (!hasFocus) {
                    et_idcard_clear.setVisibility(View.GONE);
                    // Focus loss here only hides the clear icon and rechecks the button from the
                    // existing flags.
                    setNextButtonEnabled(nameValid && !TextUtils.isEmpty(tv_choice_bank.getText().toString()) && cardNoValid && phoneValid);

                } else {
                    Editable text = et_idcard.getText();
                    if (null != text && text.length() > 0) {
                        et_idcard_clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        et_cardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.length() > 0) {
                    et_cardNo_clear.setVisibility(View.VISIBLE);
                } else {
                    et_cardNo_clear.setVisibility(View.GONE);
                }
                // Accepts 16 to 19 digits and nothing else: a 15-digit number or one containing a
                // space fails, while a 16-digit string such as 6222020000000000 passes.
                if (s.toString().matches("^\\d{16,19}$")) {

                    cardNoValid = true;

                } else {

                    cardNoValid = false;
                }

                setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_cardNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_cardNo.clearFocus();
                    completion_debit_layout.requestFocus();
                }
                return false;
            }
        });


        // Card focus loss triggers the bank lookup before the validity check, so the bank text can
        // change from the asynchronous result after the button check below has already run; the
        // lookup's own callback rechecks the button.
        et_cardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (paused) {
                    return;
                }
                Editable text = et_cardNo.getText();
                if (!hasFocus) {
                    queryBankByCardNo();
                    et_cardNo_clear.setVisibility(View.GONE);
                    if (null == text || text.length() <= 0) {
                        cardNoValid = false;
                    } else {
                        if (text.toString().matches("^\\d{16,19}$")) {
                            cardNoValid = true;
                        } else {
                            cardNoValid = false;
                        }
                    }
                    setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);

                } else {
                    if (null != text && text.length() > 0) {
                        et_cardNo_clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        et_phone_num
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        if (s.length() > 0) {
                            et_phone_num_clear.setVisibility(View.VISIBLE);
                        } else {
                            et_phone_num_clear.setVisibility(View.GONE);
                        }
                        // Valid only for 11 digits in total: a three-character prefix from the
                        // listed alternatives followed by exactly eight digits, so 13812345678
                        // passes and a 10- or 12-digit number fails.
                        if (s.toString().matches("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|166|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$")) {

                            phoneValid = true;

                        } else {

                            phoneValid = false;
                        }

                        setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

        et_phone_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    et_phone_num.clearFocus();
                    completion_debit_layout.requestFocus();
                }
                return false;
            }
        });


        et_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (paused) {
                    return;
                }
                Editable text = et_phone_num.getText();
                // Same check as the watcher but run on focus loss, with an empty field treated as
                // invalid before the pattern is tried.
                if (!hasFocus) {
                    et_phone_num_clear.setVisibility(View.GONE);
                    if (null == text || text.length() <= 0) {
                        phoneValid = false;
                    } else {
                        if (text.toString().matches("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|166|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$")) {
                            phoneValid = true;
                        } else {
                            phoneValid = false;
                        }
                    }
                    setNextButtonEnabled(!nameValid || TextUtils.isEmpty(tv_choice_bank.getText().toString()) || !cardNoValid || !phoneValid ? false : true);

                } else {
                    if (null != text && text.length() > 0) {
                        et_phone_num_clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        // A keyboard hide also reruns the bank lookup, covering the case where the user dismisses
        // the keyboard without the card field losing focus.
        SoftKeyBoardListener.register(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {


            }

            @Override
            public void onKeyboardHidden(int height) {

                queryBankByCardNo();

            }

        });


        // The profile is requested last, after the watchers are in place, so the prefill in
        // fillUserInfo passes through the name watcher and updates the clear icons and nameValid.
        loadUserInfo2();
    }

    /**
     * Single place the Next button's enabled state is set; every listener, the bank lookup,
     * clearBank and the bank dialog compute the same four-part condition and pass it here.
     */
    private void setNextButtonEnabled(boolean valid) {

        if (valid) {
            tv_next.setEnabled(true);
        } else {
            tv_next.setEnabled(false);
        }

    }

    /**
     * This looks up the bank for the typed card number. On success
     * the result becomes selectedBank and replaces any bank picked from the list. On failure both
     * are cleared. It runs again on each card focus loss and keyboard hide.
     */
    private void queryBankByCardNo() {

        String carNum = et_cardNo.getText().toString();
        // An empty card number skips the network call and clears the bank directly without
        // rechecking the button.
        if (TextUtils.isEmpty(carNum)) {
            selectedBank = null;
            tv_choice_bank.setText("");
            return;
        }
        BankCardCodeSelect bankCardCodeSelect = new BankCardCodeSelect();
        bankCardCodeSelect.queryBankCardCode(carNum, new BankCardCodeSelect.BankCardCodeCallBack() {
            @Override
            public void onSuccess(CreditCardDataBean creditCardDataBean) {
                // A fresh Bank is built from the lookup's code and name, replacing any earlier
                // dialog pick, and the button is rechecked because the bank text is one of its
                // conditions.
                selectedBank = new DebitBankBean.Bank();
                selectedBank.setCode(creditCardDataBean.getBankCode());
                selectedBank.setName(creditCardDataBean.bankName);
                tv_choice_bank.setText(creditCardDataBean.bankName);
                setNextButtonEnabled(nameValid && !TextUtils.isEmpty(tv_choice_bank.getText().toString()) && cardNoValid && phoneValid);

            }

            @Override
            public void onFailure() {
                clearBank();
            }
        });

    }

    /**
     * 清空银行信息
     */
    private void clearBank() {
        // Clearing the text makes the bank-text condition fail, so the recheck below always
        // disables Next.
        selectedBank = null;
        tv_choice_bank.setText("");
        setNextButtonEnabled(nameValid && !TextUtils.isEmpty(tv_choice_bank.getText().toString()) && cardNoValid && phoneValid);
    }

    private void loadUserInfo2() {
        // Requests the user profile; the progress dialog opens in onBefore and is closed on error
        // and at the start of response handling.
        HttpUtil.newGetBuilder(CardButlerApiUrls.userUrl, TAG)
                .build().execute(new GenericsCallback<UserInfoRealBean>(
                new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void onResponse(UserInfoRealBean response, int id) {
                handleUserInfo(response, id);

            }

            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();

            }

            private void handleUserInfo(UserInfoRealBean response, int id) {
                dismissProgressDialog();
                if (response != null) {
                    // A code of "0" means success; any other code only shows the server message
                    // and leaves the fields editable.
                    if ("0".equals(response.getCode())) {
                        UserInfoRealDataBean data = response.getData();
                        if (data != null) {
                            isCertification = data.getIsCertification();
                            // Only a certified user (value 1) gets prefilled fields; null name or
                            // ID values become empty strings so later submission never sends null.
                            if (isCertification == 1) {
                                realName = data.getRealName() == null ? "" : data.getRealName();
                                idCardNo = data.getIdCardNo() == null ? "" : data.getIdCardNo();
                                String safeCard = data.getSafeIdCardNo() == null ? "" : data.getSafeIdCardNo();
                                // The masked safe ID is what is displayed, while the full idCardNo
                                // stays in the field of that name for submission.
                                fillUserInfo(realName, safeCard);
                            }
                        }
                    } else {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    }

                }
            }
        });
    }

    /**
     * The idCardNo parameter shadows the field and holds the masked number passed in; both fields
     * are disabled so a certified identity cannot be edited, and nameValid is forced true
     * regardless of the watcher.
     */
    private void fillUserInfo(String realName, String idCardNo) {
        et_name.setText(realName);
        et_idcard.setText(idCardNo);
        et_name_clear.setVisibility(View.GONE);
        et_idcard_clear.setVisibility(View.GONE);
        nameValid = true;
        et_idcard.setEnabled(false);
        et_name.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the verification screen's request code; a cancelled result, missing data or
        // empty validateCode leaves the binding unconfirmed and the screen open.
        if (requestCode == DIALOG_VERIFICATION_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String validateCode = data.getStringExtra("validateCode");
                    if (!TextUtils.isEmpty(validateCode)) {
                        // The uniqueCode field was set by the successful early binding that opened
                        // the verification screen, so confirmation pairs the code with that
                        // request.
                        bindDebitCard(validateCode, uniqueCode);
                    }
                }
            }
        }

    }

    /**
     * Request code shared by startActivityForResult in the early-binding handler and the check in
     * onActivityResult.
     */
    public static final int DIALOG_VERIFICATION_CODE = 50;

    private void bindDebitCard(String validateCode, String uniqueCode) {
        final Map<String, String> params = new HashMap<>(2);
        params.put("validatecode", validateCode);
        params.put("uniqueCode", uniqueCode);
        // Confirms the binding by posting the verification code and uniqueCode as form fields; the
        // progress dialog opens in onBefore.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.authBindCardConfirmUrl, TAG)
                .params(params)
                .contentType(1)
                .build().execute(new GenericsCallback<BindingDebitCardAgainBean>(
                new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void onResponse(BindingDebitCardAgainBean response, int id) {
                handleBindResult(response, id);

            }

            @Override
            public void onBefore(Request request, int id) {

                super.onBefore(request, id);
                showProgressDialog();
            }

            private void handleBindResult(BindingDebitCardAgainBean response, int id) {


                // A null response or a non-"0" code closes the progress dialog and keeps the
                // screen open so the user can retry.
                if (response == null) {
                    dismissProgressDialog();
                    return;
                }

                if (!"0".equals(response.getCode())) {
                    dismissProgressDialog();
                    ToastUtils.showToast(getApplicationContext(), response.getMsg());
                    return;
                }

                ToastUtils.showToast(getApplicationContext(), response.getMsg());
                BindingDebitCardAgainBean.DataBean data = response.getData();
                // The bound card is copied field by field into the DebitCardBean form that
                // AddDebitCardEventBus carries.
                DebitCardBean.DataBean dataBean = new DebitCardBean.DataBean();
                dataBean.setDebitCardBankCode(data.getDebitCardBankCode());
                dataBean.setDebitCardBankName(data.getDebitCardBankName());
                dataBean.setDebitCardNum(data.getDebitCardNum());
                dataBean.setDebitFullCardNum(data.getDebitFullCardNum());
                dataBean.setDefaultPay(data.getDefaultPay());
                dataBean.setPayBankQuotas(data.getPayBankQuotas());
                dataBean.logoUrl = data.logoUrl;

                // With no source extra the new card is announced on the default EventBus for other
                // screens; with a source the flow continues to ExtraCashActivity instead, and no
                // event is posted.
                if (TextUtils.isEmpty(source)) {
                    EventBus.getDefault().post(new AddDebitCardEventBus(dataBean));
                } else {
                    Intent to = new Intent(CompletionDebitCardInfoActivity.this, ExtraCashActivity.class);
                    startActivity(to);
                }
                // The screen finishes in both branches once the binding succeeds.
                finish();

                loadUserInfo();

            }
        });
    }

    private void initTitleBar() {
        // The title bar views are looked up by id rather than bound, and the back area simply
        // finishes the activity without a result.
        RelativeLayout back = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CompletionDebitCardInfoActivity.this.finish();

            }
        });

        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
        title.setText("添加储蓄卡");

    }

    @OnClick({R.id.tv_choice_bank, R.id.tv_next, R.id.et_name_clear, R.id.et_idcard_clear, R.id.et_cardNo_clear, R.id.et_phone_num_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_name_clear:
                et_name.setText("");
                break;
            case R.id.et_idcard_clear:
                et_idcard.setText("");
                break;
            case R.id.et_cardNo_clear:
                // Clearing the card number also clears the bank at once, so a bank resolved from
                // the old number cannot remain selected.
                et_cardNo.setText("");
                clearBank();
                break;
            case R.id.et_phone_num_clear:
                et_phone_num.setText("");
                break;
            case R.id.tv_choice_bank:
                // Moving focus to the layout first runs the focused field's focus-loss validation
                // before the bank list is requested.
                completion_debit_layout.requestFocus();
                fetchBankList();
                break;
            case R.id.tv_next:
                submitEarlyBinding();
                break;
        }
    }


    private void submitEarlyBinding() {

        // Submission needs a bank; this guard repeats the bank part of the button condition
        // because the bank text and selectedBank are set together.
        if (null == selectedBank) {
            ToastUtils.showToast(getApplicationContext(), "请选择银行");
            return;
        }
        showProgressDialog();

        String tRealName;
        String tIdCardNo;
        // Certified users send the stored full name and ID number, since the ID field only shows
        // the masked value; others send what they typed.
        if (isCertification == 1) {
            tRealName = realName;
            tIdCardNo = idCardNo;
        } else {
            tRealName = et_name.getText().toString();
            tIdCardNo = et_idcard.getText().toString();
        }

        // The params map is final because the response handler reads phone, bankCode and cardno
        // from it for the statistics event.
        final Map<String, String> params = new HashMap<>();
        params.put("cardno", et_cardNo.getText().toString());
        params.put("idcardno", tIdCardNo);
        params.put("username", tRealName);
        params.put("phone", et_phone_num.getText().toString());
        params.put("bankCode", selectedBank.getCode());

        HttpUtil.newPostFormBuilder(CardButlerApiUrls.unifiedAuthenticUrl, TAG).params(params).contentType(1).build().execute(new GenericsCallback<EarlyBindingDebitBean>(
                new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void onResponse(EarlyBindingDebitBean response, int id) {

                handleEarlyBinding(response, id);
            }

            private void handleEarlyBinding(EarlyBindingDebitBean response, int id) {
                // The progress dialog shown before the request is closed here; a "0" response with
                // null data does nothing further.
                dismissProgressDialog();
                if (response != null) {
                    if ("0".equals(response.getCode())) {
                        if (response.getData() != null) {
                            String mobile = et_phone_num.getText().toString();
                            // The phone passed validation as 11 digits, so the masking is in
                            // range: 13812345678 becomes 138****5678, hiding the fourth to seventh
                            // digits.
                            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);

                            EarlyBindingDebitBean.DataBean data = response.getData();
                            uniqueCode = data.getUniqueCode();
                            Intent debitCardVerification = new Intent(activityContext, DialogBankVerificationCode2Activity.class);
                            debitCardVerification.putExtra("mobile", mobile);
                            debitCardVerification.putExtra("bankName", tv_choice_bank.getText().toString());
                            // The verification screen answers through onActivityResult with this
                            // request code, which then confirms the binding.
                            startActivityForResult(debitCardVerification, DIALOG_VERIFICATION_CODE);

                            // The statistics event records phone, bank code and card number with
                            // status "0" and no message on success, or "1" with the server message
                            // on failure.
                            StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildBankCardEventMap(params.get("phone"), params.get("bankCode"), params.get("cardno"), "0", ""));

                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), response.getMsg());
                        StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildBankCardEventMap(params.get("phone"), params.get("bankCode"), params.get("cardno"), "1", response.getMsg()));

                    }

                }
            }
        });
    }

    private void fetchBankList() {

        // Fetches the bank list; the progress dialog is shown in onBefore and closed in onAfter
        // and onError.
        HttpUtil.newGetBuilder(CardButlerApiUrls.bankList1Url, TAG)
                .contentType(1)
                .build().execute(new GenericsCallback<DebitBankBean>(
                new JsonGenericsSerializator()) {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();

            }

            @Override
            public void onResponse(DebitBankBean response, int id) {

                handleBankList(response, id);
            }

            private void handleBankList(DebitBankBean response, int id) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
                        // The list is stored before the dialog is built because showBankDialog and
                        // its click handler read bankList from the field.
                        bankList = response.getData().getBankList();
                        showBankDialog();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), response.getMsg());

                    }
                }

            }
        });
    }

    private void showBankDialog() {
        // The dialog is made non-cancelable after show, so it closes only through the cancel or
        // confirm button or by picking a bank.
        final Dialog webViewDialog = new Dialog(this, R.style.WebViewDialog);

        LayoutInflater inflater = LayoutInflater.from(CompletionDebitCardInfoActivity.this);
        final View webViewLayout = inflater.inflate(R.layout.dialog_debit_banks, null);

        webViewDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        webViewDialog.getWindow().setContentView(webViewLayout);
        webViewDialog.show();
        webViewDialog.setCancelable(false);

        webViewLayout.findViewById(R.id.tv_debit_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webViewDialog.dismiss();
            }
        });
        // Confirm only closes the dialog; a bank is chosen by tapping an item, not by this button.
        webViewLayout.findViewById(R.id.tv_debit_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webViewDialog.dismiss();
            }
        });

        RecyclerView rvList = (RecyclerView) webViewLayout.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        DebitListAdaper listAdaper = new DebitListAdaper(CompletionDebitCardInfoActivity.this, bankList);
        listAdaper.setOnItemClickListener(new DebitListAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DebitListAdaper.ViewHolder holder, int position) {
                // The position indexes the same bankList given to the adapter; the pick replaces
                // any bank set by the card lookup, and the button is rechecked because the bank
                // text changed.
                selectedBank = bankList.get(position);
                tv_choice_bank.setText(selectedBank.getName());
                webViewDialog.dismiss();
                setNextButtonEnabled(nameValid && !TextUtils.isEmpty(tv_choice_bank.getText().toString()) && cardNoValid && phoneValid);
            }
        });
        rvList.setAdapter(listAdaper);

    }
}
