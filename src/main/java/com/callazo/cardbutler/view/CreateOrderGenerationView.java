/*
 * Callbacks for creating a generated order: show a message, then go to the SDK home with the
 * created order data.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.model.bean.CreateOrderGeneration;

public interface CreateOrderGenerationView {
    /**
     * 展现
     */
    void showCreateOrderGenerationMsg(String message);
    /**
     * 确认之后跳转到sdk首页
     */
    void goToSDK(CreateOrderGeneration.DataBean createOrderGeneration);
}
