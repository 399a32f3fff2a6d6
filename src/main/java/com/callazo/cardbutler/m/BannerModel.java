/*
 * Requests the banner list for one image type and reports it through BannerCallBack. The form
 * fields carry a fixed appEnd of "3", a type of "2" when logged in or "1" otherwise, and the
 * caller's bannerType. The reply is accepted only with code "0" and a non-empty list.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class BannerModel extends BaseModel {
    public void loadBanners(String bannerType, BannerCallBack callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appEnd", "3");
        // Login state is read when the request is built, so the type reflects the session at call
        // time.
        map.put("type", AccountManager.getInstance().isLoggedIn() ? "2" : "1");
        map.put("imgType", bannerType);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.bannerListUrl, "banner").params(map).contentType(1).build()
                .execute(new GenericsCallback<BannerImageBeanV2>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(BannerImageBeanV2 response, int id) {
                        handleBannerData(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure();
                    }

                    public void handleBannerData(BannerImageBeanV2 response, int id) {
                        if (response == null) {
                            callback.onFailure();
                            return;
                        }
                        // Code "40102" gets its own early return before the "0" check; its
                        // outcome, onFailure, matches that of any other non-"0" code.
                        if (response.getCode().equals("40102")) {
                            callback.onFailure();
                            return;
                        }
                        if ("0".equals(response.getCode())) {
                            List<BannerImageBeanV2.DataBean.BannerInfoListBean> banners = response.data;
                            // An empty list counts as failure, unlike in the card list models, so
                            // onSuccess always receives at least one banner.
                            if (banners == null || banners.isEmpty()) {
                                callback.onFailure();
                                return;
                            }
                            callback.onSuccess(banners);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    public interface BannerCallBack {

        public void onSuccess(List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerInfoListBeen);

        public void onFailure();
    }
}
