/*
 * Guards the SDK entry with the static flag AttestationSdkManager.sdkEnabled, posts the caller's
 * five user and order fields as JSON, and parses the reply into a VerssionAndCheckBean. On a reply
 * with code "S" it caches the user id, passes the raw reply to the optional listener, then opens
 * the next attestation screen either at once or after the protocol dialog's agree. Each failure
 * branch here puts the flag back to true so a later call can go ahead. The success path leaves it
 * false.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.megvii.demo.activity.FaceAttestationActivity;
import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.activity.WebActivity;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.bean.VerssionAndCheckBean;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.CallBackUtil;
import com.megvii.demo.okhttp.OkhttpUtil;
import com.megvii.demo.view.NoteDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * SDK 入口：查询注册激活状态和协议版本。协议有变更时先弹协议框，同意后按认证状态进入
 * 身份证认证、人脸认证或 H5 页面。sdkEnabled 为 false 时表示 SDK 已在运行，不再重复进入；
 * 各页面销毁或用户拒绝协议时复位为 true。
 */
public class QueryRegActivateAndProtocolVersionUtil {

    /**
     * Only a call made while sdkEnabled is true reaches the network. Any other call returns
     * silently, with no callback and no toast.
     */
    public static void queryRegAndProtocolVersion(final Context context, String userInfo, String urlType, String svDeliverySn,
                                                  String merchantOrderNo, String protocolName,
                                                  final AttestationSdkManager.OnUserClickLister listener) {
        if (!AttestationSdkManager.sdkEnabled) {
            return;
        }
        // The flag is cleared before the request goes out, so a second call that arrives while
        // this one awaits its reply is already turned away.
        AttestationSdkManager.sdkEnabled = false;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userInfo", userInfo);
        params.put("urlType", urlType);
        params.put("svDeliverySn", svDeliverySn);
        params.put("merchantOrderNo", merchantOrderNo);
        params.put("protocolName", protocolName);
        OkhttpUtil.post(NetConfig.getInstance(context).getQueryRegActivateAndProtocolVersionUrl(), new Gson().toJson(params), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure reopens the entry so the user can try again.
                AttestationSdkManager.sdkEnabled = true;
                ToastUtils.show("网络异常", context);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("TAG", "queryRegAndProtocolVersion====" + response);
                final VerssionAndCheckBean bean;
                try {
                    bean = VerssionAndCheckBean.objectFromData(response);
                } catch (Exception e) {
                    // An unparseable reply also reopens the entry, but it is only logged and the
                    // user sees nothing.
                    AttestationSdkManager.sdkEnabled = true;
                    Log.d("TAG", e.toString());
                    return;
                }
                // Only code "S" counts as success. For another code the server's msg is toasted; a
                // null bean gets the generic text instead, and the ternary checks for null before
                // getMsg is called.
                if (bean == null || !"S".equals(bean.getCode())) {
                    AttestationSdkManager.sdkEnabled = true;
                    ToastUtils.show(bean == null ? "系统异常" : bean.getMsg(), context);
                    return;
                }
                // The user id is cached under "UserId" before the listener runs or any screen
                // opens. String.valueOf gives its text form whatever type getUserId returns.
                CacheUtil.putString2(context, "UserId", String.valueOf(bean.getUserId()));
                // The listener is optional and receives the unparsed JSON text, not the bean.
                if (listener != null) {
                    listener.onUserClick(response);
                }
                // popup：0-不弹窗；1-协议版本升级；2-隐私条款变更
                if ("0".equals(bean.getPopup())) {
                    // Only popup "0" skips the dialog; any other value, including null or an
                    // unknown code, shows it.
                    openAttestation(context, bean);
                } else {
                    // Only agreeing continues to openAttestation; this method has no branch for
                    // declining.
                    new NoteDialog(context, bean.getProtocol()) {
                        @Override
                        public void onAgree() {
                            openAttestation(context, bean);
                        }
                    }.show();
                }
            }
        });
    }

    /**
     * Without the ID card step the flow starts there (it goes on to the face step and then the H5
     * page); without the face step it starts with the face; otherwise it opens the H5 page. The
     * state listener then hears "into".
     */
    private static void openAttestation(Context context, VerssionAndCheckBean bean) {
        Intent intent;
        if (!bean.isUserIdentityIdCard()) {
            intent = new Intent(context, IDCardAttestationActivity.class);
            intent.putExtra(IDCardAttestationActivity.TYPE, IDCardAttestationActivity.STARTTYPE);
        } else if (!bean.isUserIdentityFaceId()) {
            intent = new Intent(context, FaceAttestationActivity.class);
            intent.putExtra(FaceAttestationActivity.INTO_FACE_TYPE, FaceAttestationActivity.STARTTYPE);
        } else {
            intent = new Intent(context, WebActivity.class);
        }
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // "into" is dispatched as soon as startActivity returns, which is before the new screen
        // has been created.
        AttestationSdkManager.getInstance(context).dispatchState("into");
    }
}
