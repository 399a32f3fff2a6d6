package com.callazo.cardbutler.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.LoginBean;
import com.callazo.cardbutler.model.eventbus.WXEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.InitHelper;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the WeChat callback activity. It passes incoming intents to the WeChat API and turns an
 * auth response into a login request.
 */
public abstract class BaseWXActivity extends Activity implements IWXAPIEventHandler {

    protected Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        super.onCreate(arg0);
        try {
            // Errors from handling the intent are only logged, and the activity stays open.
            InitHelper.wxApi.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent comes first so that later getIntent() calls, as in buildLoginParams, read
            // this intent's extras.
            setIntent(intent);
            InitHelper.wxApi.handleIntent(intent, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null, false);
            loadingDialog = new Dialog(this, R.style.MyDialogStyle11);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingDialog.setCancelable(true);
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to content.
            lp.width = -1;
            lp.height = -2;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful response goes through handleAuthResponse. Every other code, including
        // auth denied, closes without a request.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                handleAuthResponse(baseResp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                finish();
                break;
        }
    }

    private void handleAuthResponse(BaseResp resp) {
        try {
            // A response that is not a SendAuth.Resp throws here, and the activity just finishes.
            SendAuth.Resp resp1 = (SendAuth.Resp) resp;
            HashMap<String, String> params = buildLoginParams("3");
            // The code from the response replaces the intent extra that buildLoginParams put under
            // the same key.
            params.put("weChatAuthCode", resp1.code);
            requestLogin(params);
        }catch (Exception e){
            finish();
        }
    }

    private void requestLogin(final HashMap<String, String> params) {
        showLoading();
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.userLoginUrl, "wx")
                .params(params)
                .contentType(1)
                .build().execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(LoginBean response, int id) {
                handleLoginResult(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showNonEmptyToast("网络繁忙,请重试");
                hideLoading();
                finish();
            }

            public void handleLoginResult(LoginBean response, int id) {
                hideLoading();
                if (response == null) {
                    finish();
                    return;
                }
                // Any code other than "50006" shows the server message. Any code other than "0"
                // also sends a failed-login event.
                if (!"50006".equals(response.getCode())) {
                    ToastUtils.showNonEmptyToast(response.getMsg());
                }
                if (!"0".equals(response.getCode()))
                    StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003", "3", "1", "1", response.getMsg(), ""));
                // The activity closes before the event is posted. The event carries the response
                // and the auth code that was sent.
                finish();
                EventBus.getDefault().post(new WXEvent(response, params.get("weChatAuthCode")));
            }

        });
    }

    /**
     * Every WeChat login sends these fixed source and channel values along with the given login
     * type.
     */
    private HashMap<String, String> buildLoginParams(String userLoginType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("weChatAuthCode", getIntent().getStringExtra("weChatAuthCode"));
        params.put("anonymousId", SensorsDataAPI.sharedInstance().getAnonymousId());
        params.put("source", "3");
        params.put("beInvitedCode", "");
        params.put("registerSource", "zc_cg01_000001");
        params.put("registerChannel", "yy001006");
        params.put("userLoginType", userLoginType);
        params.put("invitedType", "0");
        params.put("pettyMoneyChannel", "wkbyj001");
        return params;
    }
}
