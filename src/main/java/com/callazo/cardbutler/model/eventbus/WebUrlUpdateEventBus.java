package com.callazo.cardbutler.model.eventbus;

/**
 * 我们的产品返回事件监听，从Debug状态切换回非Debug状态
 */

public class WebUrlUpdateEventBus {
}
