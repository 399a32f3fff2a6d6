/*
 * A WebView that adds no behavior and only forwards each of its four constructors to the matching
 * WebView constructor.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CardWebView extends WebView {
    public CardWebView(Context context) {
        super(context);
    }

    public CardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the privateBrowsing flag straight to WebView's four-argument constructor.
     */
    public CardWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }
}
