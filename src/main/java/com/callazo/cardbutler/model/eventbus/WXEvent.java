/*
 * Pairs a LoginBean with a WeChat auth code string. The empty constructor leaves both null, so
 * receivers should check which one was filled.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.LoginBean;

public class WXEvent {
    public LoginBean data;
    public String weChatAuthCode;

    public WXEvent() {
    }

    public WXEvent(LoginBean data, String weChatAuthCode) {
        this.data = data;
        this.weChatAuthCode = weChatAuthCode;
    }
}
