/*
 * Process-wide store for the last FloatViewParams saved per key, created lazily through a holder
 * class, plus the fixed base width and height that FloatWindowManager uses for the window's aspect
 * ratio.
 */
package com.callazo.cardbutler.ui.widget.float_view;

import java.util.HashMap;
import java.util.Map;

/**
 * 上次窗口位置信息保存
 */
public class LastWindowInfo {
    private FloatViewParams lastParams = null;
    /**
     * Keyed by params.key; a later save under the same key replaces the earlier one.
     */
    private Map<String, FloatViewParams> paramsMap = new HashMap<>();

    private LastWindowInfo() {
    }

    private static class SingletonHolder {
        /**
         * Created on first getInstance call; the JVM initializes the holder class only once.
         */
        private static final LastWindowInfo instance = new LastWindowInfo();
    }

    public static LastWindowInfo getInstance() {
        return SingletonHolder.instance;
    }

    public FloatViewParams getParamsByKey(String key) {
        return paramsMap.get(key);
    }

    /**
     * Stores the object itself under pw.key.
     */
    public void saveParams(FloatViewParams pw) {
        paramsMap.put(pw.key, pw);
    }

    /**
     * Paired with getBaseHeight, this gives a height-to-width ratio of 960/640 = 1.5.
     */
    public int getBaseWidth(){
        return 640;
    }

    public int getBaseHeight(){
        return 960;
    }
}
