// Stand-in for the AgentWeb library's DefaultWebClient (unserved): passes page events on to the
// app's WebViewClient, shows the error view on main-frame errors and hands non-web links to other
// apps; written from callers.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only URL overriding, page start and finish, SSL errors, load errors and HTTP errors reach the
 * app's client here; the library's client passes its other callbacks on as well.
 */
public class DefaultWebClient extends WebViewClient {
    /**
     * The library also offers ways to open other apps directly or to refuse them.
     */
    public enum OpenOtherPageWays { ASK }

    private final WebViewClient client;
    private final View errorView;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknownUrl;

    DefaultWebClient(WebViewClient client, View errorView, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        this.client = client;
        this.errorView = errorView;
        this.ways = ways;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
        if (client.shouldOverrideUrlLoading(view, request)) return true;
        String scheme = request.getUrl().getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) return false;
        // Every non-web link becomes one plain ACTION_VIEW intent on its URI, while the library
        // handles some schemes apart, such as tel: and intent: links.
        final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
        if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(view.getContext()).setMessage("是否打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                view.getContext().startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }).show();
        }
        return ways != null || interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        client.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (errorView != null && request.isForMainFrame()) errorView.setVisibility(View.VISIBLE);
        client.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        client.onReceivedHttpError(view, request, response);
    }
}
