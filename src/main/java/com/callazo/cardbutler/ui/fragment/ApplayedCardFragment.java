/*
 * Shows the apply-card web page in a WebView and reloads it whenever the fragment's visibility
 * hint changes. initData finds the view, creates the JSManager, applies the settings and then
 * loads the URL with the user's token filled in. The view client takes over every URL that starts
 * with "butlerjs::". It passes such a URL to JSManager only when the page currently shown is HTTPS
 * and on the same host as the apply-card URL format.
 */
package com.callazo.cardbutler.ui.fragment;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.manager.JSManager;
import com.callazo.cardbutler.model.eventbus.CloseFlootViewEvent;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ApplayedCardFragment extends CustomFragment {

    /**
     * The single %s is filled with the token. isAppPage also parses this format to get the allowed
     * host, so changing the host here also changes which pages can reach JSManager.
     */
    private static final String APPLY_CARD_URL_FORMAT = "https://app.example/app/#/apply-card-index?tk=%s";

    private WebView webView;
    JSManager jsManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_card_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before initData has set webView, so the reload is skipped
        // until the view exists.
        if (webView != null) {
            webView.reload();
        }
        // Posted on every call, both when the fragment is shown and when it is hidden, carrying
        // the visibility flag.
        EventBus.getDefault().post(new CloseFlootViewEvent(isVisibleToUser));
    }

    @Override
    protected void initData() {
        webView = (WebView) rootView.findViewById(R.id.web_view);
        // Created with the same WebView before the page loads, so any call dispatched later acts
        // on this view.
        jsManager = new JSManager(getActivity(), webView);
        initWebSettings();
        String url = String.format(APPLY_CARD_URL_FORMAT, AppUtil.getToken());
        webView.loadUrl(url);
    }



    private void initWebSettings() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js使用
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);//文字大小
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Appends the version tag to the WebView's default user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + CommonUtils.getVersionTag());
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);//密码保存
        //设置监听
        webView.setWebViewClient(new ApplyCardWebViewClient());
        //设置Web视图
        webView.setWebChromeClient(new ApplyCardWebChromeClient());
    }


    private class ApplyCardWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A "butlerjs::" URL always returns true, even when it is not dispatched, so the
            // WebView never tries to navigate to it. Any other URL returns false and loads
            // normally.
            if (url.startsWith("butlerjs::")) {
                // view.getUrl() is the page now displayed, not the URL being requested. The check
                // is therefore about which page issued the call.
                if (isAppPage(view.getUrl())) {
                    jsManager.dispatchJsCall(url);
                }
                return true;
            }
            return false;
        }

        private boolean isAppPage(String pageUrl) {
            if (pageUrl == null) {
                return false;
            }
            Uri page = Uri.parse(pageUrl);
            Uri app = Uri.parse(APPLY_CARD_URL_FORMAT);
            return "https".equalsIgnoreCase(page.getScheme())
                    && page.getHost() != null
                    && page.getHost().equalsIgnoreCase(app.getHost());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // WebViewClient's default for this overload forwards to the String overload above, so
            // "butlerjs::" handling also applies on this path.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class ApplyCardWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


    }

}
