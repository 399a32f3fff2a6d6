package com.callazo.cardbutler.model.eventbus;

/**
 * <b>功能描述：</b>我的页面红点变化<br/>
 */

public class BillPager {
}
