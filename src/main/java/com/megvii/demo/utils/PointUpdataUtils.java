/*
 * Makes two network calls. reportDeviceInfo posts the call condition and collected device info
 * without waiting for a reply. fetchTempIdAndReport posts userInfo, stores two ids from the
 * reply's data object and then, when report is set, sends the device report.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.CallBackUtil;
import com.megvii.demo.okhttp.OkhttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备信息点位上报。fetchTempIdAndReport 先取 interactId 和临时用户 id（存入 CacheUtil，随后每个请求的
 * header 带上），再按需上报设备信息。
 */
public class PointUpdataUtils {

    public static void reportDeviceInfo(Context context, String url, String callCondition) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("callCondition", callCondition);
        params.put("deviceInfo", SystemUtil.collectDeviceInfo(context));
        // With a null callback, neither the reply nor a failure is observed here.
        OkhttpUtil.post(url, new Gson().toJson(params), null);
    }

    public static void fetchTempIdAndReport(final Context context, final String callCondition, final boolean report, String userInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userInfo", userInfo);
        OkhttpUtil.post(NetConfig.getInstance(context).getInteractIdUrl(), new Gson().toJson(params), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure nothing is stored and no device report is sent, even when report is
                // true.
                Log.d("PointUpdataUtils", "getInteractId failed " + e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // A reply without a data object throws here, so neither id is stored.
                    // optString gives "" for a missing key, and that "" is stored as it is.
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    CacheUtil.putString2(context, "interactId", data.optString("interactId"));
                    CacheUtil.putString2(context, "TempUserId", data.optString("tempId"));
                } catch (JSONException e) {
                    Log.d("PointUpdataUtils", e.toString());
                }
                // Runs even when parsing failed, so the device report can go out without the ids.
                if (report) {
                    reportDeviceInfo(context, NetConfig.getInstance(context).getDeviceInfoUrl(), callCondition);
                }
            }
        });
    }
}
