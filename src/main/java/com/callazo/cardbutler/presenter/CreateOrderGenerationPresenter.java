/*
 * Submits an order-generation request through CreateOrderGenerationModel and routes the answer to
 * the view. A failure shows the model's message to the user, while a success hands the returned
 * data bean to the view's goToSDK step.
 */
package com.callazo.cardbutler.presenter;

import com.callazo.cardbutler.m.CreateOrderGenerationModel;
import com.callazo.cardbutler.model.bean.CreateOrderGeneration;
import com.callazo.cardbutler.view.CreateOrderGenerationView;

import java.util.HashMap;

public class CreateOrderGenerationPresenter extends BasePresenter implements CreateOrderGenerationModel.CreateOrderGenerationCallBack {

    private CreateOrderGenerationView view;

    private CreateOrderGenerationModel model;

    public CreateOrderGenerationPresenter(CreateOrderGenerationView view) {
        this.view = view;
        this.model = new CreateOrderGenerationModel();
    }

    /**
     * The params map goes to the model unchanged. Note that the model takes the callback first and
     * the params second.
     */
    public void createOrder(HashMap<String, String> params) {
        model.submitOrderGeneration(this, params);
    }

    @Override
    public void onFailure(String message) {
        view.showCreateOrderGenerationMsg(message);
    }

    @Override
    public void onSuccess(CreateOrderGeneration.DataBean dataBean) {
        view.goToSDK(dataBean);
    }
}
