/*
 * Declares what a web screen needs from its controller: set up one WebView with its page type,
 * file chooser permission and listener, hand it file chooser callbacks, and forward the activity's
 * result, permission and destroy events to it.
 */
package com.callazo.cardbutler.web;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * What a web screen asks of its web view controller (WebContorller).
 */
public interface IWebController {
    void setupWebView(WebView webView, boolean isTabPage, boolean canOpenFileChooser, WebContorller.WebViewClientListener listener);

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

    void openFileChooser(ValueCallback<Uri> filePathCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onDestroy();
}
