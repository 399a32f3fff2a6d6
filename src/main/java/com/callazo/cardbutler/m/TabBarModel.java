/*
 * Requests tab bar data from the server and returns the whole parsed Tablebar bean. The request
 * always sends one hard-coded channel value, unlike the loan loaders, which take the channel from
 * their caller. A null body or missing data is rejected before the code check, and every failure,
 * local or server-side, reaches the argument-less onError13.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.Tablebar;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TabBarModel extends BaseModel {
    public interface TabBarCallBack{
        void onSuccess(Tablebar tablebar);
        void onError13();
    }


    public void loadTabBar(final TabBarCallBack callback){
        String url = CardButlerApiUrls.tablebarVisibleUrl;
        Map<String,String> params = new HashMap<>();
        // The channel is a literal, so every user sends the same value regardless of any caller
        // input.
        params.put("channel","wkbyj001");
        HttpUtil.newPostFormBuilder(url,"TabBarModel").params(params).contentType(1).build().execute(new GenericsCallback<Tablebar>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Tablebar response, int id) {
                if(response==null || response.data==null){
                    callback.onError13();
                    return;
                }
                if("0".equals(response.getCode())){
                    callback.onSuccess(response);
                }else {
                    callback.onError13();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError13();

            }
        });

    }


}
