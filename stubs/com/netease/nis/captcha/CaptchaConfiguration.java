// Stand-in for the NetEase captcha SDK: configuration; only the listener is used.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final CaptchaListener listener;

    private CaptchaConfiguration(CaptchaListener listener) {
        this.listener = listener;
    }

    public enum LangType { LANG_ZH_CN }

    public static class Builder {
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) { return this; }
        public Builder listener(CaptchaListener listener) { this.listener = listener; return this; }
        public Builder languageType(LangType languageType) { return this; }
        public Builder timeout(long timeout) { return this; }
        public Builder backgroundDimAmount(float amount) { return this; }
        public Builder touchOutsideDisappear(boolean disappear) { return this; }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(listener);
        }
    }
}
