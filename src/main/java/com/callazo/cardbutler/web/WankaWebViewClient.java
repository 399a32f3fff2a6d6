/*
 * Each WankaWebViewClient creates its own JSManager for its activity and web view, so bridge calls
 * are handled against the page that made them. The listener is told of every page start, and on a
 * tab page with no network the web view is hidden.
 */
package com.callazo.cardbutler.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.JSManager;
import com.callazo.cardbutler.utils.CommonUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebViewClient of the pages set up by WebContorller: loads http(s) in the page, hands
 * "butlerjs::" calls to JSManager and other schemes (tel:, app links) to the system, and reports page starts to the listener.
 */
public class WankaWebViewClient extends WebViewClient {
    private CustomActivity activity;
    private WebView webView;
    private boolean isTabPage;
    private WebContorller.WebViewClientListener listener;
    private JSManager jsManager;

    public WankaWebViewClient(CustomActivity activity, WebView webView, boolean isTabPage, WebContorller.WebViewClientListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.isTabPage = isTabPage;
        this.listener = listener;
        this.jsManager = new JSManager(activity, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null url also returns false, which leaves loading to the web view. The http check runs
        // first, so only non-web schemes reach the branches below.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("butlerjs::")) {
            jsManager.dispatchJsCall(url);
            // Returning true keeps the web view from trying to load the bridge url itself.
            return true;
        }
        try {
            // Resolving the intent is left to the listener. An ActivityNotFoundException thrown
            // there is logged and the url still counts as handled, so an unknown scheme does
            // nothing visible.
            listener.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStartedWeb();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        //tab页无网络时隐藏webview
        if (isTabPage && !CommonUtils.isNetworkConnected(activity)) {
            // Nothing in this class makes the view visible again.
            webView.setVisibility(View.GONE);
        }
    }
}
