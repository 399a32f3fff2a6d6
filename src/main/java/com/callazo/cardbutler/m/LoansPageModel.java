/*
 * Wraps six loan-related backend calls, each pairing a loader method with its own callback
 * interface. Every loader fills a form map with the signed-in user's id and the caller's channel,
 * sends it through HttpUtil, and lets GenericsCallback parse the JSON into a bean. It then maps
 * the outcome onto one success or error method of the caller's callback. A reply counts as success
 * only when its code is the string "0"; the loaders differ in whether they also require a data
 * section and in what error text they pass back. No state is kept between calls, so they can run
 * in any order.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.Borrowings;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.LoansPage;
import com.callazo.cardbutler.model.bean.Repay;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoansPageModel extends BaseModel {

    /**
     * Result sink for loadLoansPage; every failure arrives as the argument-less onError6, so the
     * caller cannot tell a network fault from a server rejection.
     */
    public interface LoansPagerCallBack{
        void onSuccess(LoansPage.DataBean dataBean);
        void onError6();
    }


    /**
     * Posts to the new-index endpoint and hands back only the data section of the parsed
     * LoansPage.
     */
    public void loadLoansPage(String channle, final LoansPagerCallBack callback){
        String url = CardButlerApiUrls.wiseNewIndexUrl;
        Map<String,String> params = new HashMap<>();
        // If getUserId throws, neither key is put, because mobile is added first, yet the request
        // below is still sent with the empty map.
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
        }catch (Exception e){
            e.printStackTrace();
        }

        HttpUtil.newPostFormBuilder(url,"LoansPageModel").contentType(1).params(params).build().execute(new GenericsCallback<LoansPage>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LoansPage response, int id) {

                // Both the body and its data section must be present before the code is checked,
                // so a body with code "0" but no data still ends in onError6.
                if (response!=null&&response.data!=null)
                {
                    if ("0".equals(response.getCode()))
                    {
                        callback.onSuccess(response.data);

                    }
                    else {
                        callback.onError6();
                    }

                }
                else {
                    callback.onError6();
                }

            }

            // Failures reported by the HTTP layer collapse into the same onError6 as server
            // rejections.
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError6();
            }
        });

    }



    public interface GenerationHintCallBack{
        void onSuccess2(GenerationHint.DataBean data);
        void onError5();
    }


    /**
     * Uses a GET builder rather than a form post, but sends the same mobile and channel pairs as
     * the other loaders.
     */
    public void loadGenerationHint(String channle,final GenerationHintCallBack callback){
        String url = CardButlerApiUrls.loanOrderUrl;
        Map<String,String> params = new HashMap<>();
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtil.newGetBuilder(url,"loans_hint").params(params).build().execute(new GenericsCallback<GenerationHint>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(GenerationHint response, int id) {

                // The checks run in the order null body, null data, then code, and success needs
                // all three to pass; for example, a body with data but code "1" reaches onError5.
                if (response==null)
                {
                    callback.onError5();
                }
                else if (response.data==null)
                {
                    callback.onError5();

                }
                else if ("0".equals(response.getCode()))
                {
                    callback.onSuccess2(response.data);
                }
                else {
                    callback.onError5();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError5();

            }
        });

    }

    /**
     * Result sink for loadCertification; onSuccess receives the whole IsCertification bean, not
     * only a data section.
     */
    public interface CertificationCallBack{
        void onSuccess(IsCertification isCertification);
        void onError3(String errorMsg);

    }
    /**
     * A transport failure or a missing body reaches onError3, and it carries the network-error text.
     */
    public void loadCertification(String channle,final CertificationCallBack callback){
        String url = CardButlerApiUrls.defendGetCertUrl;
        Map<String,String> params = new HashMap<>();
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtil.newPostFormBuilder(url,"LoansPageModel").params(params).contentType(1).build().execute(new GenericsCallback<IsCertification>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(IsCertification response, int id) {

                // No code or data check is made here, so any non-null parsed body, including one
                // whose code is not "0", goes to onSuccess and the caller must inspect the bean
                // itself.
                if (response!=null)
                {
                    callback.onSuccess(response);
                }
                else {
                    callback.onError3("网络异常");
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError3("网络异常");

            }
        });

    }

    public interface BorrowingsCallBack{
        void onSuccess(Borrowings.DataBean dataBean);
        void onError2(String errormsg);
    }


    /**
     * Posts to the step endpoint; the text handed to onError2 depends on where the request failed.
     */
    public void loadBorrowings(String channle, final BorrowingsCallBack callback){
        String url = CardButlerApiUrls.defendStepUrl;
        Map<String,String> params = new HashMap<>();
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtil.newPostFormBuilder(url,"borrowings").contentType(1).params(params).build().execute(new GenericsCallback<Borrowings>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Borrowings response, int id) {
                if (response!=null&&response.data!=null)
                {

                    if ("0".equals(response.getCode()))
                    {
                        callback.onSuccess(response.data);

                    }
                    else {
                        // A server rejection that still carries data forwards the server's
                        // stateMessage as the error text.
                        callback.onError2(response.data.stateMessage);
                    }

                }
                else {
                    // A missing body or data section gives an empty string, the same text as a
                    // transport failure while online, so these two cases look alike to the caller.
                    callback.onError2("");
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Connectivity is checked at failure time with the application context: offline
                // yields fixed network-error text, online yields an empty string.
                boolean isNet = NetUtil.isNetworkConnected(CardButlerApplication.context);

                if (isNet)
                {
                    callback.onError2("");
                }
                else {
                    callback.onError2("网络错误");
                }


            }
        });

    }



    /**
     * Result sink for loadGeneration; it reuses GenerationHint.DataBean because this endpoint's
     * reply is parsed into the same GenerationHint bean.
     */
    public interface GenerationCallBack{
        void onSuccess(GenerationHint.DataBean dataBean);
        void onError4(String errorMsg);
    }



    /**
     * Adds immediLoanType to the form; it is put after mobile and channel, so a throw from
     * getUserId leaves it out as well.
     */
    public void loadGeneration(String immediLoanType, String channle, final GenerationCallBack callback){
        String url = CardButlerApiUrls.immediLoanUrl;
        Map<String,String> params = new HashMap<>();
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
            params.put("immediLoanType",immediLoanType);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtil.newPostFormBuilder(url,"generation").contentType(1).params(params).build().execute(new GenericsCallback<GenerationHint>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(GenerationHint response, int id) {
                if (response==null)
                {
                    callback.onError4("网络错误");
                }
                else if ("0".equals(response.getCode()))
                {
                    // Only the code is checked, not data, so onSuccess may receive null when the
                    // server sends code "0" without a data section.
                    callback.onSuccess(response.data);
                }
                else {
                    // Non-zero codes forward the bean's msg field as the error text.
                    callback.onError4(response.msg);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures report fixed server-error text when online and network-error
                // text when offline; a null body also gets network-error text, so every error here
                // carries a non-empty message.
                boolean isNet = NetUtil.isNetworkConnected(CardButlerApplication.context);
                if (isNet)
                {
                    callback.onError4("服务器错误");
                }
                else {
                    callback.onError4("网络错误");
                }

            }
        });

    }

    /**
     * Result sink for loadRepay; onSuccess gets the whole Repay bean.
     */
    public interface RepayCallBack{
        void onSuccess(Repay response);
        void onError7(String errorMsg);
    }


    public void loadRepay(String channle, final RepayCallBack callback){
        String url = CardButlerApiUrls.defendRepayUrl;
        Map<String,String> params = new HashMap<>();
        try{
            params.put("mobile", AccountManager.getInstance().getUserId());
            params.put("channel",channle);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtil.newPostFormBuilder(url,"repay").contentType(1).params(params).build().execute(new GenericsCallback<Repay>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(Repay response, int id) {
                // A null body yields empty text, while non-zero codes forward getMsg(); no data
                // section is required for success.
                if (response==null)
                {
                    callback.onError7("");
                }
                else if ("0".equals(response.getCode()))
                {
                    callback.onSuccess(response);
                }
                else {
                    callback.onError7(response.getMsg());
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Same connectivity split as loadBorrowings: empty text when online, network-error
                // text when offline.
                boolean isNet = NetUtil.isNetworkConnected(CardButlerApplication.context);
                if (isNet)
                {
                    callback.onError7("");
                }
                else {
                    callback.onError7("网络错误");
                }

            }
        });

    }

}
