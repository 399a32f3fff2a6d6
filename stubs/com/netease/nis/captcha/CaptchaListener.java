// Stand-in for the NetEase captcha SDK: listener of a captcha check.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onError(int errorCode, String errorMsg);

    void onCancel();

    void onClose();
}
