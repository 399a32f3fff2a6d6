// Stand-in for the NetEase captcha SDK: validate() passes at once, posting onReady and then
// onValidate with a validate string of its own making (a random UUID) on the main thread; no
// dialog is shown and nothing leaves the machine.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {
    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaListener listener = configuration.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
                listener.onValidate("true", UUID.randomUUID().toString(), "");
            }
        });
    }
}
