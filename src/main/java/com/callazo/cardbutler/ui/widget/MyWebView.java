package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells its listener when the page has been scrolled to its bottom.
 */
public class MyWebView extends WebView {

    public interface OnScrollBottomListener {
        void scrollBottom();
    }

    private OnScrollBottomListener onScrollBottomListener;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The content height is in CSS pixels, so it is scaled to view pixels first.
        float contentHeight = getContentHeight() * getScale();
        if (onScrollBottomListener != null && contentHeight - (getHeight() + getScrollY()) <= 1) {
            onScrollBottomListener.scrollBottom();
        }
    }
}
