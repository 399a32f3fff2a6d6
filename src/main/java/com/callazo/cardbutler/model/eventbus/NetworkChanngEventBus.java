package com.callazo.cardbutler.model.eventbus;

/**
 * 网络状态变化EventBus
 */
public class NetworkChanngEventBus {
}
