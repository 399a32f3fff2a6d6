/*
 * Carries one request from a web page to the app as a flat set of string fields. parseJson builds
 * it, and each type uses only some of the fields. Every field is a String, so flags such as
 * isFinish or isEncrypt are text values.
 */
package com.callazo.cardbutler.model;

import com.google.gson.Gson;

/**
 * One call from a web page to the app (WebContorller.H5loadAppWay): "type" names what to do, the
 * other keys carry its arguments. Keys the page leaves out read null.
 */
public class Interaction {
    /**
     * Field names are the JSON keys, so renaming any field means the page's key is no longer read.
     */
    private String type;
    private String url;
    private String index;
    private String toPage;
    private String isFinish;
    private String carmeraType;
    private String appId;
    private String isEncrypt;
    private String isTokenEffect;
    private String isRefresh;
    private String extUrl;
    private String isShowTitle;
    private String visibleState;
    private String ocrType;
    private String callBackFunction;
    private String sidesType;
    private String title;
    private String isBackButton;
    private String isCloseBtn;
    private String prePayId;
    private String thirdUrl;
    private String isTabHidden;

    /**
     * Builds a new Gson on each call. A null or empty string yields null, and malformed JSON
     * throws JsonSyntaxException, so callers must handle both. JSON numbers and booleans land in
     * the String fields as text: {"index":2} makes getIndex() return "2".
     */
    public static Interaction parseJson(String json) {
        return new Gson().fromJson(json, Interaction.class);
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIndex() {
        return index;
    }

    public String getToPage() {
        return toPage;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getCarmeraType() {
        return carmeraType;
    }

    public String getAppId() {
        return appId;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public String getIsTokenEffect() {
        return isTokenEffect;
    }

    public String getIsRefresh() {
        return isRefresh;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public String getIsShowTitle() {
        return isShowTitle;
    }

    public String getVisibleState() {
        return visibleState;
    }

    public String getOcrType() {
        return ocrType;
    }

    public String getCallBackFunction() {
        return callBackFunction;
    }

    public String getSidesType() {
        return sidesType;
    }

    public String getTitle() {
        return title;
    }

    public String getIsBackButton() {
        return isBackButton;
    }

    public String getIsCloseBtn() {
        return isCloseBtn;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public String getIsTabHidden() {
        return isTabHidden;
    }
}
