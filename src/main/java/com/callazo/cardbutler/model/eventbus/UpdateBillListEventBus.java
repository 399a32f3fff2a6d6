package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>CleanTheList<br/>
 */

public class UpdateBillListEventBus {
}
