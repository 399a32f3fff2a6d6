/*
 * Issues the logoff-related requests: a switch query, an eligibility judgement, SMS code
 * verification and a final confirmation. Each method sends one request through HttpUtil, parses
 * the JSON via GenericsCallback, and calls either onSuccess or a numbered error method; code "0"
 * marks success. The judge and confirm error callbacks carry both the server message and the code,
 * and use an empty code for local failures, so callers can branch on the server code. Nothing is
 * stored between calls, and any ordering of the steps is left to the caller.
 */
package com.callazo.cardbutler.m;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.CheckCode;
import com.callazo.cardbutler.model.bean.LogoffConfirm;
import com.callazo.cardbutler.model.bean.LogoffSwitch;
import com.callazo.cardbutler.model.bean.LogoutJudge;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LogoffModel extends BaseModel {
    public interface LogoffSwitchCallBack{
        void onSuccess(LogoffSwitch.DataBean data);
        void onError12();
    }


    /**
     * Sends a GET with no parameters; a null body or missing data is rejected before the code is
     * looked at, and every failure ends in the argument-less onError12.
     */
    public void loadLogoffSwitch(final LogoffSwitchCallBack callback){
        String url = CardButlerApiUrls.logoutSwitchUrl;
        HttpUtil.newGetBuilder(url,"LogoffModel").build().execute(new GenericsCallback<LogoffSwitch>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LogoffSwitch response, int id) {
                if(response==null||response.data==null){
                    callback.onError12();
                    return;
                }
                if("0".equals(response.getCode())){
                    callback.onSuccess(response.data);
                }else {
                    callback.onError12();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError12();
            }
        });

    }


    public interface LogoJudgeCallBack{
        void onSuccess(LogoutJudge.DataBean data);
        void onError10(String msg,String code);
    }

    /**
     * Posts an empty form with no mobile or channel, unlike the loan loaders.
     */
    public void loadLogoutJudge(final LogoJudgeCallBack callback){
        String url = CardButlerApiUrls.logoutJudgeUrl;
        HttpUtil.newPostFormBuilder(url,"LogoffModel").contentType(1).build().execute(new GenericsCallback<LogoutJudge>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LogoutJudge response, int id) {
                // A null body uses fixed busy-server text and a transport failure uses
                // network-error text; both pass an empty code, which keeps them apart from
                // server-reported codes.
                if(response==null){
                    callback.onError10("服务器繁忙","");
                    return;
                }
                // Missing data is reported with the server's own msg and code even when that code
                // is "0", so the caller can receive onError10 with code "0".
                if(response.data==null){
                    callback.onError10(response.getMsg(),response.getCode());
                    return;
                }
                if("0".equals(response.getCode())){
                    callback.onSuccess(response.data);
                }else {
                    callback.onError10(response.getMsg(),response.getCode());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError10("网络错误","");
            }
        });
    }


    public interface CheckCodeCallBack{
        void onSuccess(String data);
        void onError9(String msg);
    }


    //验证验证码
    public void checkCode(final String smsCode, final CheckCodeCallBack callback){

        // Sends only the given smsCode; no mobile or channel is added here.
        String url = CardButlerApiUrls.checkMobileUrl;
        Map<String,String> params = new HashMap<>();
        params.put("smsCode", smsCode);

        HttpUtil.newPostFormBuilder(url,"LogoffModel").params(params).contentType(1).build().execute(new GenericsCallback<CheckCode>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(CheckCode response, int id) {
                if (response==null){
                    callback.onError9("服务器繁忙");
                    return;
                }
                if ("0".equals(response.getCode()))
                {
                    // On success the callback receives the smsCode argument echoed back; nothing
                    // from the response body is read.
                    callback.onSuccess(smsCode);

                }
                else {//错误
                    callback.onError9(response.getMsg());

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError9("网络错误");

            }
        });
    }



    public interface LogoffComfirmCallBack{
        void onSuccess(LogoffConfirm.DataBean data);
        void onError11(String msg,String code);
    }

    public void confirmLogoff(String logoutNo, final LogoffComfirmCallBack callback){
        String url = CardButlerApiUrls.logoutConfirmUrl;
        Map<String,String> params = new HashMap<>();
        // logoutType is fixed at "1", and logoutNo is put as given, with no null or empty check.
        params.put("logoutType","1");
        params.put("logoutNo",logoutNo);
        HttpUtil.newPostFormBuilder(url,"LogoffModel").params(params).contentType(1).build().execute(new GenericsCallback<LogoffConfirm>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LogoffConfirm response, int id) {
                if (response==null){
                    callback.onError11("服务器繁忙","");
                }
                else if ("0".equals(response.getCode()))
                {
                    // The data section is not checked, so onSuccess can receive null when code is
                    // "0" without data.
                    callback.onSuccess(response.data);
                }
                else {
                    callback.onError11(response.getMsg(),response.getCode());
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError11("网络错误","");
            }
        });
    }






}
