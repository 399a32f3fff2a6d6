package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>账单导入状态发送的粘性事件 给账单列表界面接收
 */

public class BillImportStatesEventBus {
}
