package com.callazo.cardbutler.model.eventbus;

/**
 * 调试模式切换事件
 */

public class DebugSwitchEvent {
}
