/*
 * Carries a reference to an Android WebView. Holding it keeps that view reachable for as long as
 * this object is referenced.
 */
package com.callazo.cardbutler.model.eventbus;

import android.webkit.WebView;

public class PagefinishedEvent {

    WebView webView;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
