/*
 * Builds a flat JSON object from page, event, type and the current device time (formatted to the
 * second), then posts it to the front-event URL from NetConfig with a null callback.
 */
package com.megvii.demo.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.OkhttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面埋点：每个点位（页面、事件、类型）上报到 frontEvent，不关心结果。
 */
public class PointUtils {

    public static void reportFrontEvent(Context context, String page, String event, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("event", event);
        params.put("type", type);
        params.put("time", DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        OkhttpUtil.post(NetConfig.getInstance(context).getFrontEventUrl(), new Gson().toJson(params), null);
    }
}
