package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>账单详情账单列表界面刷新事件，有重绑和轮询共用<br/>
 */
public class BillDetailListEventBus {
}
