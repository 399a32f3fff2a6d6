/*
 * Callbacks from FloatView on finger release: onClick when the finger ended within the touch slop
 * of the press, onDragEnd otherwise.
 */
package com.callazo.cardbutler.ui.widget.float_view;

public interface FloatViewListener {
    /**
     * 浮窗被点击的时候回调
     */
    void onClick();

    /**
     * 拖动结束的时候回调
     */
    void onDragEnd();
}
