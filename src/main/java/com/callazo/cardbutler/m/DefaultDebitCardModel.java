/*
 * Loads the user's default debit card with a form POST that has no parameters, and returns it
 * through DebitCardInfoCallBack. The reply is parsed into DebitCardInfo. Its data, a
 * DebitCardBean.DataBean, is passed on only when the code is "0".
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.DebitCardBean;
import com.callazo.cardbutler.model.bean.DebitCardInfo;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import okhttp3.Call;

public class DefaultDebitCardModel extends BaseModel {
    public void loadDefaultDebitCard(DebitCardInfoCallBack callback) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.loanBankCardInfoUrl, "cardInfo").contentType(1).build().execute(new GenericsCallback<DebitCardInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(DebitCardInfo response, int id) {
                handleDefaultDebitCardData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure();
            }

            // A null reply, a non-"0" code or a null data field all lead to the same reasonless
            // onFailure, so callers cannot tell them apart.
            public void handleDefaultDebitCardData(DebitCardInfo debitCardInfo, int id) {
                if (debitCardInfo == null) {
                    callback.onFailure();
                    return;
                }
                if ("0".equals(debitCardInfo.code) && debitCardInfo.data != null) {
                    callback.onSuccess(debitCardInfo.data);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Uses the same element type as the debit list in BankCardListModel, so a single default card
     * and the list entries share one shape.
     */
    public interface DebitCardInfoCallBack {

        public void onSuccess(DebitCardBean.DataBean data);

        public void onFailure();
    }
}
