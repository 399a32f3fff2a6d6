package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>从还款界面返回<br/>
 */
public class BillDetailRepaymentEventBus {
}
