/*
 * Unlike the other presenters, this one performs its request itself. It fills one card id into the
 * renew URL, issues a GET through HttpUtil and parses the JSON into ImmediateRepaymentBean. The
 * outcome goes to a caller-supplied ImmediateRepaymentCallBack rather than to a view, and no state
 * is kept between calls.
 */
package com.callazo.cardbutler.presenter;

import android.support.annotation.NonNull;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import okhttp3.Call;

public class RepaymentPresenter extends BasePresenter {

    public void loadImmediateRepayment(@NonNull final String cardId, final ImmediateRepaymentCallBack callback) {
        // String.replace substitutes every literal {cardID} placeholder in the template with
        // cardId.
        String url = CardButlerApiUrls.cardRenewUrl.replace("{cardID}", cardId);

        HttpUtil.newGetBuilder(url, "getImmediateRepayment")
                .build()
                .execute(new GenericsCallback<ImmediateRepaymentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request error always produces the same fixed network-error message.
                        callback.onRepaymentFail("网络错误，请检查网络设置");
                    }

                    @Override
                    public void onResponse(ImmediateRepaymentBean response, int id) {
                        handleResponse(response, id);
                    }

                    // Success needs a non-null bean whose code is exactly "0" and whose data is
                    // non-null. A null bean reports the network-error message. For example, code
                    // "1" with msg "x" calls onRepaymentFail("x"), as does code "0" with null
                    // data.
                    public void handleResponse(ImmediateRepaymentBean repaymentBean, int id) {
                        if (repaymentBean == null) {
                            callback.onRepaymentFail("网络错误，请检查网络设置");
                        } else {
                            if (!"0".equals(repaymentBean.getCode())) {
                                callback.onRepaymentFail(repaymentBean.msg);
                            } else {
                                ImmediateRepaymentBean.DataBean data = repaymentBean.getData();
                                if (data != null) {
                                    callback.onRepaymentSuccess(data);
                                } else {
                                    callback.onRepaymentFail(repaymentBean.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Result contract for loadImmediateRepayment: each path in the handlers above calls exactly
     * one of these two methods.
     */
    public interface ImmediateRepaymentCallBack {

        void onRepaymentSuccess(ImmediateRepaymentBean.DataBean dataBean);

        void onRepaymentFail(String errorMsg);
    }
}
