/*
 * Forwards page events from a WebView to a WebViewClientListener. Every progress change goes
 * through. A title goes through only on a non-tab page whose activity is not finishing. File
 * chooser requests go to the listener only when canOpenFileChooser is set; otherwise they fall
 * back to the default WebChromeClient.
 */
package com.callazo.cardbutler.web;

import android.net.Uri;

import com.callazo.cardbutler.base.CustomActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebChromeClient of the pages set up by WebContorller: passes progress, title and (when allowed)
 * file chooser requests to the listener.
 */
public class WanKaWebChromeClient extends WebChromeClient {
    private CustomActivity activity;
    private boolean isTabPage;
    private boolean canOpenFileChooser;
    private WebContorller.WebViewClientListener listener;

    public WanKaWebChromeClient(CustomActivity activity, boolean isTabPage, boolean canOpenFileChooser, WebContorller.WebViewClientListener listener) {
        this.activity = activity;
        this.isTabPage = isTabPage;
        this.canOpenFileChooser = canOpenFileChooser;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Runs on every progress step, so the listener may get many calls for one load.
        listener.onProgressChangedWeb(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        //tab页没有标题栏
        if (!isTabPage && !activity.isFinishing()) {
            // The isFinishing check keeps a late title from reaching a screen that is already
            // closing.
            listener.receivedTitle(title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        // The single-Uri variant serves older web views; the listener receives the callback and is
        // then the one that must answer it.
        if (canOpenFileChooser) {
            listener.openFileChooserEvent(uploadFile);
        } else {
            super.openFileChooser(uploadFile, acceptType, captureType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (canOpenFileChooser) {
            listener.showFileChooserEvent(filePathCallback);
            // Returning true tells the web view the listener now owns filePathCallback and must
            // call onReceiveValue on it, with null when the user cancels.
            return true;
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
