// Stand-in for the AgentWeb library's AgentWeb (unserved): puts a WebView (with an optional
// progress bar and error view) into the given parent and loads pages into it; written from callers.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    /**
     * Only STRICT_CHECK exists here; the library's enum also has DEFAULT_CHECK.
     */
    public enum SecurityType { STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    /** Exposes the object to page script as window.name. */
    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    /** Loads on the WebView's thread, so it may be called from any thread. */
    public void loadUrl(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    /** Releases the WebView. */
    public void onDestroy() {
        webView.destroy();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator, interceptUnknownUrl;
        private WebChromeClient chromeClient = new WebChromeClient();
        private WebViewClient webViewClient = new WebViewClient();
        private PermissionInterceptor permissionInterceptor;
        private int errorLayout, errorClickId;
        private DefaultWebClient.OpenOtherPageWays ways;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar over the top of the page while it loads. */
        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /** Layout shown on a main-frame load error; tapping clickId (-1: the whole layout) reloads. */
        public Builder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        /** Accepted; has no effect here. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /** Accepted; has no effect here. */
        public Builder setAgentWebUIController(Object controller) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        /** Non-web links are not loaded into the WebView. */
        public Builder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(activity);
            final WebView webView = new WebView(activity);
            // Only JavaScript and DOM storage are switched on here; the library's default settings
            // change more WebSettings, such as cache mode and zoom.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            frame.addView(webView, -1, -1);
            final ProgressBar bar = indicator ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : null;
            if (bar != null) frame.addView(bar, new FrameLayout.LayoutParams(-1, 6));
            View errorView = null;
            if (errorLayout != 0) {
                errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
                errorView.setVisibility(View.GONE);
                frame.addView(errorView);
                final View shown = errorView;
                (errorClickId == -1 ? errorView : errorView.findViewById(errorClickId)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shown.setVisibility(View.GONE);
                        webView.reload();
                    }
                });
            }
            webView.setWebViewClient(new DefaultWebClient(webViewClient, errorView, ways, interceptUnknownUrl));
            final WebChromeClient client = chromeClient;
            final PermissionInterceptor interceptor = permissionInterceptor;
            // Only progress, title and permission requests reach the app's WebChromeClient through
            // this wrapper, so its other callbacks are never called here, while the library passes
            // them on to the client it is given.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (bar != null) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    }
                    client.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    client.onReceivedTitle(view, title);
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    if (interceptor != null && interceptor.intercept(webView.getUrl(), request.getResources(), "onPermissionRequest")) return;
                    client.onPermissionRequest(request);
                }
            });
            parent.addView(frame, layoutParams);
            return new AgentWeb(webView);
        }
    }
}
