package com.callazo.cardbutler.model.eventbus;

/**
 * 登入以後界面刷新<br/>
 */

public class LoginStatesEventBus {
}
