/*
 * Shows a full-screen WebView built in code and loads the url passed in the "linkUrl" extra.
 */
package com.megvii.demo.activity;

import android.webkit.WebView;

/**
 * 协议页：展示 linkUrl 指向的协议。
 */
public class SplashAgreementActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initView() {
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, because webView is only created there.
        webView.loadUrl(getIntent().getStringExtra("linkUrl"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public boolean getStatusBarColor() {
        return true;
    }
}
