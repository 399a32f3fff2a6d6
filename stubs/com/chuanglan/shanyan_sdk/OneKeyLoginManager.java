// Stand-in for the ShanYan one-key login SDK: init and pre-fetch answer 1022, and opening the
// sign-in page answers 1000 with a token of its own making (a random UUID), so the app goes on to
// its own login request. No page is shown and nothing leaves the machine.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.ShanyanInitListener;
import com.chuanglan.shanyan_sdk.listener.ShanyanPreInitiaListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private ShanyanInitListener initListener;
    private ShanyanPreInitiaListener preListener;
    private OneKeyLoginListener loginListener;
    private String appId = "";

    public static OneKeyLoginManager a() {
        return INSTANCE;
    }

    public void a(ShanyanInitListener listener) {
        initListener = listener;
    }

    public void a(ShanyanPreInitiaListener listener) {
        preListener = listener;
    }

    /** Init: keeps the app id and reports success. */
    public void a(Context context, String appId, String appKey) {
        this.appId = appId;
        if (initListener != null) {
            initListener.a(1022, "{\"innerCode\":1022}");
        }
    }

    /** Pre-fetch of the number: reports success. */
    public void c() {
        if (preListener != null) {
            preListener.a(1022, "{\"innerCode\":1022}");
        }
    }

    public void d() {
    }

    /** Keeps the listener for the sign-in page; timeout is not used. */
    public void a(int timeout, OneKeyLoginListener listener) {
        loginListener = listener;
    }

    public void a(ShanYanUIConfig config) {
    }

    /** Opens the sign-in page: the kept listener gets 1000 and the sign-in data on the main thread. */
    public void a(boolean autoFinish) {
        final OneKeyLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        final String result;
        try {
            result = new JSONObject()
                    .put("appId", appId)
                    .put("accessToken", UUID.randomUUID().toString())
                    .put("telecom", "")
                    .put("timestamp", String.valueOf(System.currentTimeMillis()))
                    .put("randoms", UUID.randomUUID().toString())
                    .put("sign", "")
                    .put("version", "")
                    .put("device", Build.MODEL)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(1000, result);
            }
        });
    }
}
