/*
 * Hosts the activity-center page in a WebView: each time the fragment becomes visible it builds
 * the entry URL from the current account token and loads it, and each time it is hidden it clears
 * the WebView's cache, history and form data. The web view client sends "butlerjs::" URLs to a
 * JSManager built in initData, and after each finished load it uses the URL to decide whether the
 * back arrow shows. Back navigation, from the title bar or the hardware key, switches to
 * cache-first loading before going back. Long-pressing an image offers to save data-URL images on
 * an io thread, and share results reach the user as toasts through a main-looper Handler.
 * Event-bus registration happens in getLayoutId and is undone in onDestroy.
 */
package com.callazo.cardbutler.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.Logger;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.JSManager;
import com.callazo.cardbutler.model.eventbus.AccountEventBus;
import com.callazo.cardbutler.model.eventbus.WebUrlUpdateEventBus;
import com.callazo.cardbutler.ui.widget.WankaWebView;
import com.callazo.cardbutler.utils.BitMapUtil;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.ImageUtils;
import com.callazo.cardbutler.utils.StorageUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户活动
 */

public class CommercialFragment extends CustomFragment {

    public final static String TAG = CommercialFragment.class.getSimpleName();
    @BindView(R.id.commercial_web)
    WankaWebView mWebView;
    @BindView(R.id.titlebar_left_layout)
    RelativeLayout titlebar_left_layout;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.title_bar_title_tv)
    TextView title_bar_title_tv;
    @BindView(R.id.titlebar_back_img)
    ImageView titlebar_back_img;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in initData with this fragment's activity and WebView; the web view client hands
     * every "butlerjs::" URL to it, so it must be set before a page can issue such a URL.
     */
    JSManager jsManager;
    /**
     * The single %s is filled with the account token by formatActivityUrl, and the same formatted
     * string is compared with each finished URL to recognise the entry page.
     */
    private String activityUrlTemplate = "https://activity.example/app/#/app-activity-enter?tk=%s";//活动地址模版


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in getLayoutId, so account and URL-update events stop
        // reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus o) {
        // Any non-null account event reloads the entry page, and rebuilding the URL makes it carry
        // the token of whichever account is now current.
        if (o != null) {
            loadActivityPage();
        }
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadActivityPage() {
        // The token is read afresh on every call, so each visibility change or account event
        // yields a URL with the token current at that moment.
        String activityUrl = formatActivityUrl(activityUrlTemplate);
        mWebView.loadUrl(activityUrl);
        KLog.i("webview", "加载地址：" + activityUrlTemplate);
    }

    /**
     * When AccountManager throws AccountException, tk stays empty and the result ends in "tk="
     * with no value; with a token "abc" it ends in "tk=abc".
     */
    private String formatActivityUrl(String template) {
        String tk = "";
        try {
            tk = AccountManager.getInstance().getToken();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return String.format(template, tk);

    }

    @OnClick({R.id.titlebar_left_layout})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_layout:
                // Only navigates when there is history; on the entry page, whose history
                // onPageFinished clears, the click is only tracked.
                if (mWebView.canGoBack()) {
                    // Cache-first mode before goBack lets the previous page come from cache
                    // instead of the network, overriding the LOAD_NO_CACHE set in initWebSettings,
                    // and the mode stays in effect for later loads.
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        // Registration sits here instead of in a lifecycle callback; it must stay paired with the
        // unregister in onDestroy, and it is what enables the two @Subscribe methods.
        EventBus.getDefault().register(this);
        return R.layout.fragment_commercial;
    }

    @Override
    protected void initData() {
        initTitleBar();
        // JSManager must exist before initWebSettings installs the client that dispatches to it.
        jsManager = new JSManager(getActivity(), mWebView);
        initWebSettings();
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // True is returned only for the ACTION_DOWN of a back key while there is history,
                // which consumes that press; every other key, and back on the entry page, returns
                // false so the host activity can handle it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {  //表示按返回键 时的操作
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        mWebView.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Reloading on every show means the page always starts from the token-bearing entry URL,
        // and the clearing on hide means the next show begins with no back history from the
        // previous visit.
        if (visible) {
            MobclickAgent.onPageStart("activity_fragment");
            loadActivityPage();
        } else {
            MobclickAgent.onPageEnd("activity_fragment");
            mWebView.clearCache(true);
            mWebView.clearAnimation();
            mWebView.clearFocus();
            mWebView.clearFormData();
            mWebView.clearHistory();
            mWebView.clearMatches();
        }
    }

    private void initTitleBar() {
        title_bar.setBackgroundColor(Color.parseColor("#ffffff"));
        titlebar_back_img.setImageResource(R.drawable.arrow_left_black);
        // The back image starts hidden because the first load is the entry page; onPageFinished
        // shows it for any other URL.
        titlebar_back_img.setVisibility(View.GONE);
        title_bar_title_tv.setTextSize(18);
        title_bar_title_tv.setTextColor(Color.parseColor("#333333"));
        title_bar_title_tv.setText("活动中心");
    }

    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否运行JS脚本
        webSettings.setSupportZoom(true);//设置WebView是否支持页面的缩放
        webSettings.setBuiltInZoomControls(true); //设置是否使用WebView内置的缩放设备

        webSettings.setDisplayZoomControls(false);//WebView页面缩放，不显示缩放控件

        webSettings.setTextZoom(100);//设置文字缩放比例
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, hence the version check; compatibility mode
        // lets http resources load inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //适配 5.0 https 中 http 资源不加载的问题
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);//禁止从url中访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);//禁止js访问其他域名

        //保存原有user agent
        String oldUserAgent = webSettings.getUserAgentString();
        // userId falls back to empty when the account lookup throws, giving a user agent that ends
        // in "useridstartuseridend"; otherwise the id sits between the markers, e.g. 42 gives
        // "useridstart42useridend".
        String userId = "";
        try {
            userId = AccountManager.getInstance().getUserId();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        webSettings.setUserAgentString(oldUserAgent + CommonUtils.getVersionTag() + ",useridstart" + userId + "useridend");
        webSettings.setUseWideViewPort(true);////将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        // Pages load without cache by default; only back navigation switches to cache-first.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setSavePassword(false);

        mWebView.setWebViewClient(new ButlerWebViewClient());
        mWebView.setWebChromeClient(new ButlerWebViewChromeClient());
        WebView.setWebContentsDebuggingEnabled(false);

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hit test tells what was long-pressed; only image and image-link hits open
                // the save dialog, whose positive button passes the image source from getExtra to
                // handleImageUrl.
                final WebView.HitTestResult result = mWebView.getHitTestResult();
                if (result != null) {
                    int type = result.getType();
                    if (WebView.HitTestResult.IMAGE_TYPE == type
                            || WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE == type) {
                        new AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.dialog_webview_onclick_title)
                                .setPositiveButton(R.string.dialog_webview_onclick_positive, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        handleImageUrl(result.getExtra());
                                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                    }
                                })
                                .setNegativeButton(R.string.dialog_webview_onclick_negative, null)
                                .show();
                    }
                }
                // Returning false leaves the long press unconsumed, so the WebView's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    private void handleImageUrl(String imageUrl) {
        // Empty or null sources return before any parsing; a "data" scheme sends the URL on to
        // saveDataUrlImage.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        String protocol = Uri.parse(imageUrl).getScheme();
        if ("data".equals(protocol)) {
            saveDataUrlImage(imageUrl);
        } else if ("http".equals(protocol)) {

        } else if ("https".equals(protocol)) {

        }
    }

    /**
     * Decoding, bitmap building and the file write run on an io thread, and the result is reported
     * on the main thread. The Base64 payload is the second comma-separated piece, so
     * "data:image/png;base64,AAAA" yields "AAAA". A URL without a comma throws inside subscribe,
     * and a payload that BitmapFactory cannot decode gives null, which RxJava's map rejects; both
     * end in the failure toast.
     */
    private void saveDataUrlImage(@NonNull final String url) {
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                if (!e.isDisposed()) {
                    e.onNext(Base64.decode(url.split(",")[1], Base64.DEFAULT));
                    e.onComplete();
                }
            }
        }).map(new Function<byte[], Bitmap>() {
            @Override
            public Bitmap apply(byte[] bytes) throws Exception {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }).map(new Function<Bitmap, File>() {
            @Override
            public File apply(Bitmap bitmap) throws Exception {
                // The elapsed-realtime nanosecond stamp gives each save a new file name, so
                // repeated saves do not overwrite one another.
                return ImageUtils.saveBitmap(bitmap, StorageUtils.getImageDir(),
                        "butlerShare" + SystemClock.elapsedRealtimeNanos() + ".png");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        onImageSaved(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showNonEmptyToast("保存图片失败");
                    }
                });
    }

    private void onImageSaved(@NonNull final File file) {
        // The media-scanner broadcast makes the new file visible to gallery apps; it goes through
        // the static CardButlerApplication context instead of the fragment's.
        CardButlerApplication.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showNonEmptyToast("保存图片成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebUrlUpdateEventBus o) {
        // A URL-update event reloads whatever page is current, unlike the account event, which
        // returns to the entry URL.
        if (o != null) {
            mWebView.reload();
        }
    }

    /**
     * Called by CommercialShareListener with the chosen platform. It reads url, imageUrl,
     * groupTitle and timeLineText from the JSON, and keys that are absent become null through opt.
     * Malformed JSON is only logged, so no share starts and no toast appears. The image goes out
     * both as a URL and as bitmap data from BitMapUtil, and the outcome arrives at shareListener.
     */
    void shareToPlatform(String platform, String shareData) {
        try {
            JSONObject jsonString = new JSONObject(shareData);
            String url = (String) jsonString.opt("url");
            String shareImageUrl = (String) jsonString.opt("imageUrl");
            String groupTitle = (String) jsonString.opt("groupTitle");
            String timeLineText = (String) jsonString.opt("timeLineText");

            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(groupTitle);
            shareParams.setText(timeLineText);
            shareParams.setShareType(3);
            shareParams.setUrl(url);
            shareParams.setImageUrl(shareImageUrl);
            shareParams.setImageData(BitMapUtil.getInstance().getBitmap(shareImageUrl));
            JShareInterface.share(platform, shareParams, shareListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 分享调用结果监听
    private PlatActionListener shareListener = new PlatActionListener() {
        // Each callback posts its text to messageHandler instead of toasting directly, so the
        // toast appears on the main thread whichever thread the share SDK calls back on.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享成功";
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Logger.e("JSHARE", "error:" + errorCode + ",msg:" + error);
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                // The text joins the throwable's message and the code; e.g. message "timeout" with
                // code 1 gives "分享失败:timeout---1".
                msg.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享取消";
                messageHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Bound to the main looper, so every message posted by shareListener becomes a toast of its
     * obj string on the UI thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showNonEmptyToast((String) msg.obj);
        }
    };

    private class ButlerWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isJsCall = false;
            // URLs starting with "butlerjs::" are bridge calls: they go to JSManager and return
            // true so the WebView does not navigate to them, while every other URL returns false
            // and loads normally.
            if (url.startsWith("butlerjs::")) {
                jsManager.dispatchJsCall(url);
                isJsCall = true;
            }

            return isJsCall;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // This overload keeps the default behaviour; only the string overload above looks for
            // the butlerjs prefix.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(final WebView view, String s) {
            super.onPageFinished(view, s);
            // The finished URL is compared with a freshly formatted entry URL. On a match the back
            // image is hidden and history is cleared, so going back cannot leave the entry page;
            // any other URL shows the back image. The null checks cover callbacks that arrive
            // after the views were unbound.
            if (s.equals(formatActivityUrl(activityUrlTemplate))) {
                if (titlebar_back_img != null) {
                    titlebar_back_img.setVisibility(View.GONE);
                }
                view.clearHistory();
            } else {
                if (titlebar_back_img != null) {
                    titlebar_back_img.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }
    }

    private class ButlerWebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // At 100 the bar is hidden, and any lower value shows it again if hidden and sets the
            // progress, so each new load brings the bar back.
            if (i == 100) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // The title bar takes the page's own title, but only while the fragment is not
            // destroyed.
            if (!isDestroyed()) {
                title_bar_title_tv.setText(s);
            }
        }
    }

}
