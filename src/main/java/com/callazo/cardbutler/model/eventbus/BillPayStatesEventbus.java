package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>支付信用卡成功<br/>
 */
public class BillPayStatesEventbus {
}
