/*
 * Wraps the attestation SDK around a Context. Each getInstance call builds a new wrapper.
 * startAttestation switches the SDK to release mode, fills defaults for purpose and extras, and
 * launches attestation with a callback that only logs the returned user info. It then registers
 * the caller's state listener with the SDK.
 */
package com.callazo.cardbutler.ruizhi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.demo.api.AttestationSdkApi;
import com.megvii.demo.api.AttestationSdkManager;

import org.json.JSONObject;

/**
 * @describe:睿智
 */
public class RuizhiProduct {
    private Context context;

    private RuizhiProduct(Context context) {
        this.context = context;
    }

    public static synchronized RuizhiProduct getInstance(Context c) {
        return new RuizhiProduct(c);
    }


    /*
    开始认证
     */
    public void startAttestation(String userMid, String legalName,
                                 String rawTel, String purpose, String extras, AttestationSdkManager.OnStateClickLister listener) {
        AttestationSdkApi.setRelease(context, true);
        /**
         * Context context, 上下文
         * String memberId,  用户mid
         * String name,   姓名
         * String rawTel, 手机
         * String purpose, 业务类型，为空时使用"1"
         * String extras, 扩展字段
         */
        purpose = TextUtils.isEmpty(purpose) ? "1" : purpose;
        // When extras is empty, a JSON object is sent in its place, holding the current
        // millisecond time as a string orderId and purpose "1". If building it throws, extras
        // stays empty and is passed on unchanged.
        if (TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("orderId", "" + System.currentTimeMillis());
                jsonObject.put("purpose", "1");
                extras = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AttestationSdkApi.startAttestation(context, userMid, legalName, rawTel, purpose, extras, new AttestationSdkManager.OnUserClickLister() {
            //返回被认证的用户信息
            @Override
            public void onUserClick(String result) {
                Log.e("ruizhi", result);
            }
        });
        // The caller's listener is registered only after startAttestation has been called.
        AttestationSdkApi.setStateListener(context, listener);
    }
}
