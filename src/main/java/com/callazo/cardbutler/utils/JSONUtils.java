package com.callazo.cardbutler.utils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON解析工具类
 *
 */
public class JSONUtils {
    /**
     * 将集合对象转化成json 字符串，集合为空时返回空字符串
     *
     * @param map
     * @return json 字符串
     */
    public static String toJsonString(Map<String, ? extends Object> map) {

        // An empty map gives "" rather than "{}"; a null map throws NullPointerException.
        return map.isEmpty() ? "" : new JSONObject(map).toString();
    }

    /**
     * 将字符串转化成对象，解析失败时返回null
     *
     * @param json
     * @param clazz
     * @return 解析出的对象
     */
    public static <T> T fromJson2(String json, Class<T> clazz) {
        T t = null;
        try {
            // Gson returns null for null or empty input, and a parse error also leaves t null, so
            // callers must check for null.
            t = new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
