/*
 * Runs a captcha check with the NetEase captcha SDK and reports the outcome through a
 * CaptchaCallBack. verify() builds a fresh listener and configuration and initialises the SDK. It
 * then starts validation and shows a non-cancelable dialog held in the shared dialog field. The
 * listener dismisses that dialog when the captcha reports ready or an error. On validation it
 * calls captchaSuccess when the validate token is non-empty, and captchaFail otherwise. Each
 * verify call replaces both the captcha and dialog fields.
 */
package com.callazo.cardbutler.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.callazo.cardbutler.R;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

public class CaptchaManager {
    private Captcha captcha;
    private AlertDialog dialog;

    private static volatile CaptchaManager instance;

    private CaptchaManager() {
    }

    public static synchronized CaptchaManager getInstance(Context context) {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * 初始化网易易盾
     */
    private void initCaptcha(final Context context, final CaptchaCallBack callBack) {
        CaptchaListener captchaListener = new CaptchaListener() {
            @Override
            public void onReady() {
                dialog.dismiss();
            }

            @Override
            public void onValidate(String result, String validate, String message) {
                // An empty validate string counts as a failed check even though onValidate was
                // called.
                if (!TextUtils.isEmpty(validate)) {
                    Toast.makeText(context, "验证成功", Toast.LENGTH_LONG).show();
                    callBack.captchaSuccess(result, validate, message);
                } else {
                    Toast.makeText(context, "验证失败", Toast.LENGTH_LONG).show();
                    callBack.captchaFail(message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.captchaFail(errorMsg);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onClose() {

            }
        };
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .listener(captchaListener)
                .languageType(CaptchaConfiguration.LangType.LANG_ZH_CN)
                .timeout(10 * 60 * 1000)
                .backgroundDimAmount(0.7f)
                .touchOutsideDisappear(false)
                .build(context);
        captcha = Captcha.getInstance().init(configuration);
    }

    /**
     * 对外公开的验证方法
     */
    public void verify(Context context, CaptchaCallBack callBack) {
        initCaptcha(context, callBack);
        //noinspection UnnecessaryLocalVariable
        final Captcha finalCaptcha = captcha;
        if (finalCaptcha != null) {
            finalCaptcha.validate();
        }
        // Failures while creating or showing the dialog are only printed; validation has already
        // been started above.
        try{
            createDialog(context);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds the overlay that blocks the screen until the listener dismisses it: neither back
     * presses nor outside touches cancel it.
     */
    private void createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyCommonDialog);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 尝试验证回调
     */
    public interface CaptchaCallBack {
        void captchaSuccess(String result, String validate, String message);

        void captchaFail(String message);
    }
}
