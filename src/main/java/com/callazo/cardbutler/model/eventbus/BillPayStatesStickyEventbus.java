package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>还清信用卡成功<br/>
 */
public class BillPayStatesStickyEventbus {
}
