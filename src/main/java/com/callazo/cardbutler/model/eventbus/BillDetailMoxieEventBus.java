package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>从魔蝎跳转到还款界面<br/>
 */
public class BillDetailMoxieEventBus {
}
