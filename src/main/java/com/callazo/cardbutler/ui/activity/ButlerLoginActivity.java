/*
 * Runs the SMS-code login screen, which also serves as a bind-phone step when the "isBindMobile"
 * extra is true. Edits to either field keep the inherited mobile and authCode fields current. The
 * get-code label validates them and runs a captcha, and a captcha success posts a send-code
 * request whose start launches a 60-second countdown. The confirm button repeats the checks and
 * sends a login request with type "1", or type "3" in bind mode. WeChat authorisation results come
 * back over the EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.CaptchaManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.eventbus.WXEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.InitHelper;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.UiUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets captcha results through CaptchaManager.CaptchaCallBack; only captchaSuccess does any work.
 */
public class ButlerLoginActivity extends BaseLoginActivity implements CaptchaManager.CaptchaCallBack {

    @BindView(R.id.root_layout)
    View root_layout;
    @BindView(R.id.iphone_numb)
    EditText iphoneNumb;
    @BindView(R.id.et_code_num)
    EditText etCodeNum;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.phone_mobile_clear)
    ImageView phone_mobile_clear;
    @BindView(R.id.et_code_num_clear)
    ImageView et_code_num_clear;
    @BindView(R.id.policy_select)
    View policy_select;
    /**
     * Counts down 60 seconds in 1-second ticks on the get-code label. Integer division truncates,
     * so 45300 ms left shows 45. onFinish restores the label and makes it clickable again. The
     * timer is started in onBefore of the send-code request.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String time = millisUntilFinished / 1000 + "秒";
            tvGetcode.setText(time + "重新获取");
        }

        @Override
        public void onFinish() {
            tvGetcode.setText(R.string.get_verification_code_string);
            tvGetcode.setClickable(true);
        }
    };
    String pendingMessage;

    /**
     * Despite its name, shows no dialog. It stops the countdown and calls onFinish directly, so
     * the label resets at once and the user can request a new code after a network error. The null
     * checks let it run even when the timer or label is missing.
     */
    private void showBindOtherPhoneDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        if (tvGetcode != null) {
            tvGetcode.setText(R.string.get_verification_code_string);
            tvGetcode.setClickable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it, so the focused field stays visible above the
        // soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Set true here and cleared in onDestroy.
        GlobalParams.isInitialized = true;
        // Registered before the early exit below. finish still leads to onDestroy, so the
        // unregister there stays balanced.
        EventBus.getDefault().register(this);
        // Defaults to true, so a caller must pass false to skip the policy check.
        boolean isIntercept = getIntent().getBooleanExtra("loginIsIntercept", true);

        // When intercepting and shouldShowPolicy is true, the screen closes with result code -1001
        // before any view setup.
        if (isIntercept && shouldShowPolicy()) {
            setResult(-1001);
            finish();
            return;
        }
        root_layout.setOnTouchListener(new View.OnTouchListener() {
            // 触摸布局空白处时收起软键盘
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtils.hideSoftInput(root_layout);
                // Returning false lets the touch reach child views after the keyboard is hidden.
                return false;
            }
        });
        CommonUtils.setHintFontSize(iphoneNumb);
        CommonUtils.setHintFontSize(etCodeNum);
        // One watcher is shared by both fields and re-reads both on every change, so mobile and
        // authCode always hold the trimmed text of both boxes. The clear icons use INVISIBLE
        // rather than GONE, so the layout does not shift.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobile = iphoneNumb.getText().toString().trim();
                authCode = etCodeNum.getText().toString().trim();
                if (mobile.length() > 0) {
                    phone_mobile_clear.setVisibility(View.VISIBLE);
                } else {
                    phone_mobile_clear.setVisibility(View.INVISIBLE);
                }
                if (authCode.length() > 0) {
                    et_code_num_clear.setVisibility(View.VISIBLE);
                } else {
                    et_code_num_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        iphoneNumb.addTextChangedListener(watcher);
        etCodeNum.addTextChangedListener(watcher);
        // Setting the text fires the watcher, which fills mobile.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phoneNum)) {
            iphoneNumb.setText(phoneNum);
        }

        // Bind mode hides the other login options and the logo, shows the split title, and
        // relabels the button from login/register to next step.
        boolean isBindMobile = getIntent().getBooleanExtra("isBindMobile", false);
        findViewById(R.id.other_login).setVisibility(isBindMobile ? View.GONE : View.VISIBLE);
        findViewById(R.id.other_login_wx).setVisibility(isBindMobile ? View.GONE : View.VISIBLE);
        Button btn = (Button) findViewById(R.id.btn_confirm);
        View login_logo = findViewById(R.id.login_logo);
        View split_title = findViewById(R.id.login_split_title);
        btn.setText(isBindMobile ? "下一步" : "登录/注册");
        login_logo.setVisibility(isBindMobile ? View.GONE : View.VISIBLE);
        split_title.setVisibility(isBindMobile ? View.VISIBLE : View.GONE);

        // Asks for phone-state permission with a false flag. The grant and deny overrides below
        // only defer to the base class.
        requestPhoneStatePermission(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_bycode;
    }

    @Override
    protected void initViews() {
        // The back button logs a statistics event before finishing. The title text is shown only
        // in bind mode.
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(ButlerLoginActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView backIcon = (ImageView) findViewById(R.id.titlebar_back_img);
        backIcon.setImageResource(R.drawable.arrow_left_grey);

        TextView tv_title = (TextView) findViewById(R.id.title_bar_title_tv);
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.parseColor("#333333"));
        tv_title.setText("绑定手机号");
        tv_title.setVisibility(getIntent().getBooleanExtra("isBindMobile", false) ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onPermissionGranted(int topermission) {
        super.onPermissionGranted(topermission);
    }

    @Override
    protected void onPermissionDenied(int topermission) {
        super.onPermissionDenied(topermission);
    }

    @Override
    protected synchronized void onDestroy() {
        // Cancelled before super.onDestroy so that no tick writes to the label during teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GlobalParams.isInitialized = false;
    }

    @OnClick({R.id.btn_confirm, R.id.tv_getcode, R.id.phone_mobile_clear,
            R.id.et_code_num_clear, R.id.policy_select, R.id.weixin_key, R.id.one_key,
            R.id.tv_login_bypsd, R.id.tv_login_policy_h5})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each early-return branch records the click itself, because return skips the tracking
        // call after the switch.
        switch (view.getId()) {
            case R.id.tv_getcode  ://发送验证码
                // Checks run in order: empty, length not 11, phone-number format, then an unticked
                // policy box. For example, "1380013800" has 10 digits and shows the phone error
                // toast.
                if (TextUtils.isEmpty(mobile)) {
                    showToastResId(R.string.toast_register_phone_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (mobile.length() != 11) {
                    showToastResId(R.string.toast_register_phone_error);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!CommonUtils.isPhoneNumber(mobile)) {
                    showToastResId(R.string.toast_register_phone_error);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!policy_select.isSelected()) {
                    ToastUtils.showNonEmptyToast("请先阅读并同意《注册协议》《隐私保护政策》");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Disables the label for 10 ms as a brief guard against a double tap. The longer
                // lock comes from the countdown once the request starts.
                view.setClickable(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setClickable(true);
                    }
                }, 10);
                showMessage(pendingMessage);
                // The result arrives in captchaSuccess or captchaFail, and a code is sent only on
                // success.
                CaptchaManager.getInstance(this).verify(this, this);
                etCodeNum.requestFocus();

                break;
            case R.id.phone_mobile_clear:
                iphoneNumb.setText("");
                break;
            case R.id.et_code_num_clear:
                etCodeNum.setText("");
                break;
            case R.id.policy_select:
                // Toggles the agreement box. Its selected state gates both the code request and
                // confirm.
                view.setSelected(!view.isSelected());
                break;
            case R.id.btn_confirm:
                // Runs the same four checks as above, then checks the code: an empty code, or one
                // that is not exactly 6 characters, is rejected.
                if (TextUtils.isEmpty(mobile)) {
                    showToastResId(R.string.toast_register_phone_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (mobile.length() != 11) {
                    showToastResId(R.string.toast_register_phone_error);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!CommonUtils.isPhoneNumber(mobile)) {
                    showToastResId(R.string.toast_register_phone_error);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!policy_select.isSelected()) {
                    ToastUtils.showNonEmptyToast("请先阅读并同意《注册协议》《隐私保护政策》");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (TextUtils.isEmpty(authCode)) {
                    showToastResId(R.string.toast_register_verify_empty);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (authCode.length() != 6) {
                    showToastResId(R.string.toast_register_verify_code);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (getIntent().getBooleanExtra("isBindMobile", false)) {
                    requestWeChatLogin(buildLoginParams("3"));
                } else {
                    requestSmsLogin(buildLoginParams("1"));
                }
                break;
            case R.id.one_key:
                startOneKeyLogin();
                break;
            case R.id.weixin_key:
                checkNewUser();
                break;
            case R.id.tv_login_bypsd:
                IntentUtils.openPublicWeb(this, "https://app.example/agreement/agreement_register.html");
                break;
            case R.id.tv_login_policy_h5:
                IntentUtils.openPublicWeb(this, "https://app.example/agreement/privacyProtection.html");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An absent number clears the phone field, and the code field is always cleared. Both
        // setText calls fire the watcher, so mobile and authCode are refreshed.
        String phoneNum = intent.getStringExtra("phoneNum");
        if (TextUtils.isEmpty(phoneNum)) {
            iphoneNumb.setText("");
        } else {
            iphoneNumb.setText(phoneNum);
        }
        etCodeNum.setText("");
    }


    /**
     * Posts a form with the mobile, type "2" and the captcha token as NECaptchaValidate.
     */
    protected void sendVerifyCode(String mobile, String NECaptchaValidate) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "2");
        params.put("NECaptchaValidate", NECaptchaValidate);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.sendVerifyCodeUrl, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        handleResponse(response, id);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure resets the countdown so the user can retry at once.
                        showMessage("网络异常，请检查网络后重试");
                        showBindOtherPhoneDialog();
                    }

                    // Code "0" counts as success. Any other code shows the server message and
                    // leaves the countdown running. Both outcomes are tracked with the intent's
                    // "title" extra. A null response is ignored.
                    public void handleResponse(ButlerCommonBean response, int id) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast("验证码发送成功");
                                StatisticsManager.getInstance().trackGetVerifyCode(getIntent().getStringExtra("title"), true, "");
                            } else {
                                showMessage(response.getMsg());
                                StatisticsManager.getInstance().trackGetVerifyCode(getIntent().getStringExtra("title"), false, response.getMsg());
                            }
                        }
                    }

                    // Runs before the request goes out. It locks the label and starts the
                    // countdown whatever the outcome.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        tvGetcode.setClickable(false);
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    }

                });

    }

    private void showToastResId(int resId) {
        showMessage(getResources().getString(resId));
    }

    public void onReady() {

    }

    @Override
    public void captchaSuccess(String x, String y, String validate) {
        // Sends the code with y as the captcha token; x and validate are not read.
        sendVerifyCode(mobile, y);
    }

    @Override
    public void captchaFail(String warning) {
    }

    /**
     * 微信授权登录
     */
    private void checkNewUser() {
        // Asks WeChat for authorisation with the userinfo scope and the current time in
        // milliseconds as state. Any exception is printed and swallowed, so a failure shows
        // nothing to the user. The answer arrives later as a WXEvent.
        try {
            SendAuth.Req req = new SendAuth.Req();
            req.openId = "YOUR_WECHAT_APP_ID";
            req.scope = "snsapi_userinfo";
            req.state = "" + System.currentTimeMillis();
            InitHelper.wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Events with null data are ignored. Code "50006" reopens this
     * login screen with the true flag, the WeChat auth code and the current mobile. Other results
     * that carry data go to handleLoginSuccess with type "2"; the rest are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXEvent wxEvent) {
        if (wxEvent.data == null) {
            return;
        }
        if ("50006".equals(wxEvent.data.getCode())) {
            //未绑定手机号(50006),跳转获取手机界面
            IntentUtils.openButlerLoginWithParams(this, "", "首页", true, wxEvent.weChatAuthCode, mobile);
        } else if (wxEvent.data.getData() != null) {
            handleLoginSuccess(wxEvent.data, "2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 0, result 1001 closes this screen. Result 1002 with data refills the
        // phone field, and through the watcher it also updates mobile.
        if (requestCode == 0 && resultCode == 1001) {
            finish();
        }
        // 返回结果带有手机号时回填到输入框
        if (requestCode == 0 && resultCode == 1002 && data != null) {
            iphoneNumb.setText(data.getStringExtra("phoneNum"));
        }
    }
}
