/*
 * Collects an SMS verification code for account cancellation. Tapping the code button first runs a
 * captcha through CaptchaManager, with this dialog as the callback. On success the button is
 * locked, a 60-second countdown starts, and a form POST asks the server to send a code, passing
 * type 4 and the captcha validate token. Typing enables the dialog's right button and shows a
 * clear button, and callers read the entry with getInputCode. The timer, the send callbacks and
 * dismiss all change the code button's label and clickability.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.CaptchaManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import okhttp3.Call;

public class LogoffInputDialog extends BaseDialog implements CaptchaManager.CaptchaCallBack {

    /**
     * Ticks once a second for 60 s, showing whole seconds left: 59400 ms left shows "59秒重新获取". The
     * timer reads codeButton, which is only assigned in the constructor, but it is first started
     * from captchaSuccess, after construction.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String code = millisUntilFinished / 1000 + "秒";
            codeButton.setText(code + "重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the default label and makes the button clickable again; resetCodeButton
            // also calls this directly.
            codeButton.setText(R.string.get_verification_code_string);
            codeButton.setClickable(true);
        }
    };

    private View clearButton;
    private TextView codeButton;
    private EditText codeInput;
    public LogoffInputDialog(@NonNull Context context) {
        super(context);

        clearButton = findViewById(R.id.et_code_num_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                codeInput.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        codeButton = (TextView) findViewById(R.id.logoff_code);
        codeInput = (EditText) findViewById(R.id.logoff_input_code);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The captcha result comes back to this dialog through captchaSuccess or
                // captchaFail.
                CaptchaManager.getInstance(LogoffInputDialog.this.context).verify(LogoffInputDialog.this.context, LogoffInputDialog.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") from the clear button, so clearing
                // also disables the right button and hides the clear button.
                getRightButton().setEnabled(!TextUtils.isEmpty(s.toString()));
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_logoff_input;
    }

    /**
     * On a network error the countdown is cancelled and the button restored so the user can retry.
     * A response with a non-zero code only shows the server's message, and the countdown keeps
     * running.
     */
    protected void sendCaptchaCode(String mobile, String validate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", "4");
        params.put("NECaptchaValidate", validate);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.sendVerifyCodeUrl, "logoof")
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        resetCodeButton();
                    }

                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        // A null response shows no toast and changes nothing.
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                Toast.makeText(CardButlerApplication.context, "验证码发送成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CardButlerApplication.context, response.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * cancel stops further ticks. onFinish is then called by hand, because CountDownTimer never
     * calls it after cancel.
     */
    private void resetCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        if (codeButton != null) {
            codeButton.setText(R.string.get_verification_code_string);
            codeButton.setClickable(true);
        }
    }

    public String getInputCode() {
        return codeInput.getText().toString();
    }


    @Override
    public void captchaSuccess(String captchaid, String validate, String msg) {
        // The button is locked before the request, so no further captcha can start while the
        // countdown runs.
        codeButton.setClickable(false);
        countDownTimer.start();
        // If getUserId throws, the exception is only printed. The countdown already started keeps
        // running, and no code is sent.
        try {
            sendCaptchaCode(AccountManager.getInstance().getUserId(), validate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void captchaFail(String msg) {
        
    }


    /**
     * Resets the timer and button after dismissal, so showing this dialog again starts with a
     * clickable button and no countdown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        resetCodeButton();
    }
}
