/*
 * Shows a web page whose URL, title bar options and share button come from the launching intent,
 * and handles back navigation, sharing and reloads around it. onCreate reads the extras, sets up
 * the title bar and web view and loads the page; onResume loads again from whatever the web view
 * currently shows. For pages on the vendorbank.example host family, the user's current token is
 * attached to the loaded URL as a tk query value. Sharing runs from a server request for share
 * text, to a platform dialog, to loading the share image off the main thread, to the share call,
 * and a report is sent when the share completes. EventBus events can reload or close the page
 * while it is registered, between onCreate and onDestroy.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseWebActivity;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.WebViewShareBean;
import com.callazo.cardbutler.model.eventbus.CloseWebViewPagerEvent;
import com.callazo.cardbutler.model.eventbus.LoanTestNewsEventBus;
import com.callazo.cardbutler.model.eventbus.WebUrlUpdateEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.dialog.DialogShare;
import com.callazo.cardbutler.ui.widget.WankaWebView;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.BitMapUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用 Web 页页面
 */

public class PublicWebActivity extends BaseWebActivity {
    /**
     * Bound by the generated binding class; every load, back step and reload goes through this
     * view.
     */
    @BindView(R.id.common_web)
    WankaWebView publicWebView;

    // 读取参数
    private String url;
    /**
     * When true, both the hardware back key and the title back button close the screen at once
     * instead of stepping back through web history.
     */
    private boolean immFinish;
    /**
     * Taken from the "from" extra; for two of its values the title back button reopens a specific
     * main tab.
     */
    private String fromSource;
    /**
     * Starts false; goBackOrFinish opens the main screen before finishing only when this is true.
     */
    boolean returnToMain = false;

    /**
     * contentId and articleId come from the "id" and "articleId" extras and are sent with both the
     * share-data request and the completed-share report.
     */
    private String contentId;
    private String articleId;
    /**
     * When set, the title back button opens the main screen's first tab and first page.
     */
    private boolean finishMain;

    /**
     * Falls back to the default web layout while layoutId still holds its -1 sentinel, so a value
     * from setLayoutId counts only if it is set before the layout is requested.
     */
    @Override
    protected int getLayoutId() {
        return layoutId != -1 ? layoutId : R.layout.activity_public_web;
    }

    private int layoutId = -1;

    public void setLayoutId(int layoutId){
        this.layoutId = layoutId;
    }

    @Override
    public void onBackPressed() {
        if (immFinish) {
            finish();
        } else {
            goBackOrFinish();
        }
    }

    /**
     * readIntentExtras uses the title views and the web view, so it must run after super.onCreate.
     * Registration lets the two subscriber methods below receive events until onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        EventBus.getDefault().register(this);
    }

    /**
     * 读取intent传值
     */
    private void readIntentExtras() {
        immFinish = getIntent().getBooleanExtra("isImmFinish", false);
        finishMain = getIntent().getBooleanExtra("finishMain", false);
        fromSource = getIntent().getStringExtra("from");

        // The title bar is made visible first so that the later isShowTitle extra can still hide
        // it; any isShowTitle value other than "1" or "0" leaves it visible.
        mLlTopTitle.setVisibility(View.VISIBLE);
        initTitleListeners();

        boolean showClose = getIntent().getBooleanExtra("isShowClose", false);
        if (showClose) {
            ivTitleClose.setVisibility(View.VISIBLE);
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }

        // Unlike the close and share icons, the back icon is shown by default when its extra is
        // absent.
        boolean showBack = getIntent().getBooleanExtra("isShowBack", true);
        if (showBack) {
            ivTitleBack.setVisibility(View.VISIBLE);
        } else {
            ivTitleBack.setVisibility(View.GONE);
        }

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            receivedTitle(title);
        }

        url = getIntent().getStringExtra("url");

        String isShowTitle = getIntent().getStringExtra("isShowTitle");
        if ("1".equals(isShowTitle)) {
            mLlTopTitle.setVisibility(View.VISIBLE);
        } else if ("0".equals(isShowTitle)) {
            mLlTopTitle.setVisibility(View.GONE);
        }

        boolean showShare = getIntent().getBooleanExtra("isShowShare", false);
        if (showShare) {
            ivTitleShareIv.setVisibility(View.VISIBLE);
        } else {
            ivTitleShareIv.setVisibility(View.GONE);
        }

        contentId = getIntent().getStringExtra("id");
        articleId = getIntent().getStringExtra("articleId");

        // On a fresh start loadPage runs twice: here with the intent URL, and again from onResume.
        initWebView(publicWebView, true);
        loadPage();
    }

    private void initTitleListeners() {
        ivTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The checks run in order: an immediate finish wins, then the two origin values,
                // then finishMain, and only then web history. None of the three MainActivity
                // branches finishes this screen.
                if (immFinish) {
                    finish();
                } else if ("first_value".equals(fromSource)) {
                    Intent intent = new Intent(activityContext, MainActivity.class);
                    intent.putExtra("newTabIndex", 0);
                    intent.putExtra("firstPageIndex", 0);
                    startActivity(intent);
                } else if ("play_card_value".equals(fromSource)) {
                    Intent intent = new Intent(activityContext, MainActivity.class);
                    intent.putExtra("newTabIndex", 1);
                    startActivity(intent);
                } else if (finishMain) {
                    Intent intent = new Intent(activityContext, MainActivity.class);
                    intent.putExtra("newTabIndex", 0);
                    intent.putExtra("firstPageIndex", 0);
                    startActivity(intent);
                } else {
                    goBackOrFinish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivTitleShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(activityContext, "zxfx_nrfx_fxan");
                requestShareData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 分享点击
     */
    private void requestShareData() {
        String url = CardButlerApiUrls.consultShareUrl;
        Map<String, String> params = new HashMap<>(2);
        params.put("id", contentId);
        params.put("articleId", articleId);
        params.put("shareUrl", this.url.split("#")[0]);
        HttpUtil.newPostFormBuilder(url, TAG)
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<WebViewShareBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the progress dialog is closed; no message is shown and
                        // no share dialog opens.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(WebViewShareBean response, int id) {
                        handleShareResponse(response, id);
                    }

                    public void handleShareResponse(WebViewShareBean response, int id) {
                        dismissProgressDialog();
                        // The share dialog opens only for a non-null response with code "0" and a
                        // data object; every other case ends silently once the progress dialog has
                        // closed.
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                WebViewShareBean.DataBean data = response.getData();
                                if (data != null) {
                                    String title = data.getTitle();
                                    String description = data.getContent();
                                    String shareUrl = data.getUrl();
                                    String imgUrl = data.getLogo();
                                    showShareDialog(shareUrl, imgUrl, title, description);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 显示分享对话框
     *
     * @param shareUrl      url
     * @param imgUrl        图片url
     * @param title         标题
     * @param description   描述
     */
    private void showShareDialog(final String shareUrl, final String imgUrl, final String title, final String description) {
        DialogShare dialogShare = new DialogShare();
        // A choice of either WeChat target records its own analytics event, while other platforms
        // skip the event. Every choice then loads the image and shares the server-provided values.
        dialogShare.setShareListener(new DialogShare.ShareListener() {
            @Override
            public void onClose() {
                MobclickAgent.onEvent(activityContext, "zxfx_nrfx_close");
            }
            @Override
            public void onShare(String platform, @Nullable String contentId) {
                if (platform.equals(WechatMoments.Name)) {
                    MobclickAgent.onEvent(activityContext, "zxfx_nrfx_pyq");
                } else if (platform.equals(Wechat.Name)) {
                    MobclickAgent.onEvent(activityContext, "zxfx_nrfx_hy");
                }
                loadBitmapAndShare(platform, shareUrl, imgUrl, title, description);
            }
        });
        dialogShare.show(getFragmentManager(), TAG);
    }

    /**
     * 取出分享时的图片，并根据platform调用分享方法
     *
     * @param platform      分享平台
     * @param shareUrl      url
     * @param imgUrl        图片url
     * @param title         标题
     * @param description   描述
     */
    private void loadBitmapAndShare(final String platform, final String shareUrl, String imgUrl,
                                    final String title, final String description) {
        showProgressDialog();
        // The image is fetched on an IO thread and delivered on the main thread, where the
        // progress dialog is dismissed and the share call is made.
        BitMapUtil.loadBitmap(imgUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onNext(Bitmap value) {
                        handleBitmap(value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void handleBitmap(Bitmap value) {
                        dismissProgressDialog();
                        shareToPlatform(platform, shareUrl, value, title, description);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the image cannot be loaded, the app launcher icon is shared instead,
                        // so the share still goes out.
                        dismissProgressDialog();
                        Bitmap value = BitmapFactory.decodeResource(CardButlerApplication.context.getResources(), R.drawable.ic_launcher);
                        shareToPlatform(platform, shareUrl, value, title, description);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 分享
     *
     * @param platform      分享平台
     * @param shareUrl      url
     * @param value         图片bitmap
     * @param title         标题
     * @param description   描述
     */
    private void shareToPlatform(final String platform, final String shareUrl, Bitmap value,
                                 final String title, String description) {
        // Title, text, link and image data are set with the share type, and the platform's result
        // goes to shareListener.
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(description);
        shareParams.setShareType(3);
        shareParams.setUrl(shareUrl);
        shareParams.setImageData(value);
        JShareInterface.share(platform, shareParams, shareListener);
    }

    /**
     * Only a completed share has an effect: it logs the ids and reports the share for contentId
     * and articleId. Errors and cancellations are ignored.
     */
    private PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            KLog.d("分享回调，id" + contentId + ", articleId:" + articleId);
            NetworkUtils.reportShare(contentId, articleId);
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPage();
    }

    /**
     * Prefers the web view's current URL over the intent URL, so a resume reloads the page the
     * user navigated to rather than the first one.
     */
    private void loadPage() {
        String token = publicWebView.getUrl();
        if (TextUtils.isEmpty(token)) {
            token = url;
        }
        if (isVendorBankHost(token)) {
            if (!token.startsWith("https://xyk.cebbank.com")) {
                if (token.contains("?tk=")) {
                    String[] split = token.split("\\?tk=");
                    token = split[0];
                }
                token += "?tk=" + AppUtil.getToken();
            }
            publicWebView.loadUrl(token);
        } else {
            publicWebView.loadUrl(token);
        }
    }

    /**
     * Matches the host case-insensitively, either exactly or as a subdomain.
     * "Cards.VendorBank.example" matches, but "myvendorbank.example" does not, because the suffix
     * check needs the leading dot. A link without a host, such as a bare path, gives false.
     */
    private static boolean isVendorBankHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("vendorbank.example") || host.endsWith(".vendorbank.example");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String loanTestUrl = "https://cards.vendorbank.example/app/#/article-detail-app?id=%s&tk=%s";
        String url = null;
        // The intent URL's part before its first "?" is compared with the same part of the
        // template. A URL with no "?" leaves url null and never matches, so no event is posted.
        if (this.url.contains("?")) {
            url = this.url.split("\\?")[0];
        }
        String s = loanTestUrl.split("\\?")[0];
        if (s.equals(url)) {
            // 关闭该页面，更新状态
            EventBus.getDefault().post(new LoanTestNewsEventBus());
        }
        EventBus.getDefault().unregister(this);
    }

    //判断webview是否可以返回或关闭
    @Override
    protected void goBackOrFinish() {
        // A page whose intent URL contains "app-inside-mail" always closes directly without using
        // web history.
        if (url.contains("app-inside-mail")) {
            finish();
        } else if (canGoBack()) {
            publicWebView.goBack();
        } else {
            if (returnToMain) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Reloads the current page on the main thread when a URL update event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebUrlUpdateEventBus eventBus){
        if (eventBus != null){
            publicWebView.reload();
        }
    }

    /**
     * Closes this page whenever a close event is posted, whatever page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseWebViewPagerEvent eventBus){
        finish();
    }

}
