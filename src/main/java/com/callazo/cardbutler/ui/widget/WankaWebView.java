package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView of the app's web pages; WebContorller sets it up.
 */
public class WankaWebView extends WebView {
    public WankaWebView(Context context) {
        super(context);
    }

    public WankaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
