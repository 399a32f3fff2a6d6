/*
 * Fetches the home page configuration and the lead news list with two separate GET requests, each
 * with its own callback interface. Neither request reads the other's result, so they can be issued
 * in any order. Both pass "home_config" as the builder's second argument.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.HomeConfig;
import com.callazo.cardbutler.model.bean.LeadNews;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class HomeHeaderConfigModel extends BaseModel {
    public void loadHomeConfig(HomeConfigCallBack callback) {
        HttpUtil.newGetBuilder(CardButlerApiUrls.resourceAutoConfigUrl, "home_config").build().execute(new GenericsCallback<HomeConfig>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(HomeConfig response, int id) {
                handleHomeConfigData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures here go to onFailure2, not to onFailure as in LeadNewsCallBack, so one
                // class can implement both interfaces and still handle the two failures
                // separately.
                callback.onFailure2();
            }

            public void handleHomeConfigData(HomeConfig homeConfig, int id) {
                // Null data fails here even before the code is checked.
                if (homeConfig == null || homeConfig.data == null) {
                    callback.onFailure2();
                    return;
                }
                if ("0".equals(homeConfig.getCode())) {
                    callback.onSuccess(homeConfig.data);
                } else {
                    callback.onFailure2();
                }
            }
        });
    }

    public void loadLeadNews(LeadNewsCallBack callback) {
        HttpUtil.newGetBuilder(CardButlerApiUrls.leadNewsUrl, "home_config").build().execute(new GenericsCallback<LeadNews>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LeadNews response, int id) {
                handleLeadNewsData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure();
            }

            // Unlike the home config path, the data list is not null-checked, so with code "0"
            // onSuccess may receive null.
            public void handleLeadNewsData(LeadNews leadNews, int id) {
                if (leadNews == null) {
                    callback.onFailure();
                } else if ("0".equals(leadNews.getCode())) {
                    ArrayList<LeadNews.DataBean> dataBeen = leadNews.data;
                    callback.onSuccess(dataBeen);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * onFailure2 carries no reason; it covers transport errors, a null reply or null data, and
     * non-"0" codes.
     */
    public interface HomeConfigCallBack {

        public void onSuccess(HomeConfig.DataBean data);

        public void onFailure2();
    }

    public interface LeadNewsCallBack {

        public void onSuccess(ArrayList<LeadNews.DataBean> datas);

        public void onFailure();
    }
}
