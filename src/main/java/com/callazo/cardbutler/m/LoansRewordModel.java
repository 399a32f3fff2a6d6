/*
 * Fetches the loan reward list with a parameter-free GET and reports either the list or a bare
 * onError8. The response must be non-null, carry code "0" and have a data section, checked in that
 * order with an early return at each step, before the list is handed over. The list itself is
 * passed on as parsed, so it may still be null.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.LoansReward;
import com.callazo.cardbutler.model.bean.LoansRewardList;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.List;

import okhttp3.Call;

public class LoansRewordModel extends BaseModel {
    public interface LoansRewordCallBack{
        void onSuccess(List<LoansRewardList> dataBean);
        void onError8();
    }


    /**
     * Any failure, whether reported by the HTTP layer or by the checks below, looks the same to
     * the caller because onError8 takes no arguments.
     */
    public void loadLoansReward(final LoansRewordCallBack callBack){
        String url = CardButlerApiUrls.loanRewardListUrl;
        HttpUtil.newGetBuilder(url,"LogoffModel").build().execute(new GenericsCallback<LoansReward>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LoansReward response, int id) {
                if(response==null){
                    callBack.onError8();
                    return;
                }
                if(!"0".equals(response.getCode())){
                    callBack.onError8();
                    return;
                }
                if(response.data==null){
                    callBack.onError8();
                    return;
                }
                callBack.onSuccess(response.data.loanRewardList);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError8();
            }
        });
    }

}
