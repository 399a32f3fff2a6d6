package com.callazo.cardbutler.ui.widget.float_view;

/**
 * The float view as seen by FloatWindowManager.
 */
public interface IFloatView {
    /**
     * 获取浮窗参数
     * @return 浮窗参数
     */
    FloatViewParams getParams();

    /**
     * 设置监听
     * @param listener 监听
     */
    void setFloatViewListener(FloatViewListener listener);
}
