/*
 * Submits an order-creation request with caller-supplied form fields. It reports the created
 * order, or an error message, through CreateOrderGenerationCallBack.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CreateOrderGeneration;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;

import okhttp3.Call;

public class CreateOrderGenerationModel extends BaseModel {

    /**
     * params are sent unchanged as form fields to borrowCreateOrderUrl; contentType(1) is applied
     * to the builder through the PostFormBuilder cast.
     */
    public void submitOrderGeneration(CreateOrderGenerationCallBack callBack, HashMap<String, String> params) {
        ((PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.borrowCreateOrderUrl, "LoansPageModel").contentType(1)).params(params).build()
                .execute(new GenericsCallback<CreateOrderGeneration>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(CreateOrderGeneration response, int id) {
                        handleOrderGenerationData(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error and a null reply share one fixed network-error
                        // message; server errors pass the reply's own msg instead.
                        callBack.onFailure("网络错误，请检查网络设置");
                    }

                    // Example: code "0" hands data.data to onSuccess; any other code, null
                    // included, forwards data.msg as the failure text.
                    public void handleOrderGenerationData(CreateOrderGeneration data, int id) {
                        if (data == null) {
                            callBack.onFailure("网络错误，请检查网络设置");
                        } else if ("0".equals(data.getCode())) {
                            callBack.onSuccess(data.data);
                        } else {
                            callBack.onFailure(data.msg);
                        }
                    }
                });
    }

    public interface CreateOrderGenerationCallBack {

        public void onSuccess(CreateOrderGeneration.DataBean data);

        public void onFailure(String msg);
    }
}
