package com.callazo.cardbutler.model.eventbus;

/**
 * 未登录弹窗
 */

public class LoginDialog {
}
