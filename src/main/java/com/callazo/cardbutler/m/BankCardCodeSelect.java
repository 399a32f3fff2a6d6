/*
 * Looks up card data for a bank card number with a form POST and reports it through
 * BankCardCodeCallBack. The card number is formatted into the URL template. The JSON reply is
 * parsed into BankCardCodeSelectData, and it is handed on only when its code is "0" and its data
 * is present.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.BankCardCodeSelectData;
import com.callazo.cardbutler.model.bean.CreditCardDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import okhttp3.Call;

public class BankCardCodeSelect extends BaseModel {
    public void queryBankCardCode(String bankCardNo, BankCardCodeCallBack callback) {
        // String.format puts bankCardNo into the URL's format specifier; no form fields are sent.
        String url = String.format(CardButlerApiUrls.bankCardCodeUrl, bankCardNo);
        HttpUtil.newPostFormBuilder(url, "getbankCardCode").build().execute(new GenericsCallback<BankCardCodeSelectData>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(BankCardCodeSelectData response, int id) {
                handleBankCardCodeData(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure();
            }

            // A null reply, a non-"0" code or null data all end in onFailure, the same as a
            // transport error.
            public void handleBankCardCodeData(BankCardCodeSelectData response, int id) {
                if (response != null) {
                    if ("0".equals(response.code)) {
                        if (response.data != null) {
                            callback.onSuccess(response.data);
                            return;
                        }
                    }
                }
                callback.onFailure();
            }
        });
    }

    public interface BankCardCodeCallBack {

        public void onSuccess(CreditCardDataBean data);

        public void onFailure();
    }
}
