/*
 * Hosts one in-app web page in a CardWebView whose address, title bar and button visibility come
 * from launch intent extras. initData2 builds JSManager, reads the extras, configures the WebView
 * and loads the page with the user token added to its query. Links starting with butlerjs:: go to
 * JSManager instead of loading. Page upload requests keep the WebView's callback in
 * filePathCallback and launch camera photo or video capture, asking for camera permission when
 * needed. The permission and activity-result handlers then answer and clear that same callback.
 */
package com.callazo.cardbutler.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.JSManager;
import com.callazo.cardbutler.model.eventbus.LoanTestNewsEventBus;
import com.callazo.cardbutler.ui.widget.CardWebView;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.socks.library.KLog;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class CommonWebActivity extends CustomActivity {


    public static String PARAM_TAB_INDEX = "param_tab_index";

    @BindView(R.id.iv_title_back)
    public ImageView ivTitleBack;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.iv_title_share_iv)
    public ImageView ivTitleShareIv;
    @BindView(R.id.ll_top_title)
    public AutoLinearLayout mLlTopTitle;
    @BindView(R.id.tv_top_center)
    public TextView tvTitle;

    /**
     * Page address from the "url" extra, set in readIntentExtras; goBackOrFinish, onDestroy and
     * loadInitialUrl all read it, so they rely on readIntentExtras having run first.
     */
    private String url;


    /**
     * Created in initData2 with the bound WebView; receives every butlerjs:: link caught by
     * ButlerWebViewClient.
     */
    JSManager jsManager;
    @BindView(R.id.common_web)
    CardWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Where the last photo capture was told to write; it is returned to the page when the camera
     * result has no usable data.
     */
    private Uri cameraImageUri;
    private File cameraImageFile;
    private String videoFileName;
    /**
     * Target of the last video capture; onActivityResult only delivers a video result while this
     * is set.
     */
    private File videoFile;
    private String videoFilePath;
    /**
     * Pending upload callback from onShowFileChooser; each path that answers it sets it back to
     * null so it is answered only once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Uri videoUri;
    /**
     * True when the isImmFinish extra is set; back press and the back icon then close the screen
     * without stepping back through web history.
     */
    private boolean immFinish=false;

    @Override
    public void onBackPressed() {

        if (immFinish){
            finish();
        }else {
            goBackOrFinish();
        }
    }

    /**
     * 网页可后退时后退，否则关闭页面
     */
    protected void goBackOrFinish() {
        // Any URL containing app-inside-mail closes at once; other pages step back one history
        // entry per press until none is left.
        if (url.contains("app-inside-mail")){
            finish();
        }else {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            }else {
                finish();
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 33 is the camera permission request sent from onShowFileChooser.
        if (33 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // The rationale flag is read after the user answered; false together with a denial
                // means the system will not prompt again, so only then is the toast shown.
                boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!should) {
                        ToastUtils.showNonEmptyToast("需要相机权限!");
                    }
                    // Answering with null on denial ends the page's pending upload, so the page
                    // can open a new chooser later.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                } else {
                    // A grant goes straight to video capture: API 24 and up uses a FileProvider
                    // URI, older versions write into the public pictures folder.
                    if (Build.VERSION.SDK_INT >= 24) {
                        startVideoCaptureWithPermission();
                    } else {
                        startVideoCaptureToPictures();

                    }
                }
            }
        }
    }

    /**
     * Starts the system camera writing a JPEG to a file named by the current milliseconds under
     * external storage /temp/; the result returns with code 10000.
     */
    private void openCamera() {
        cameraImageFile = new File(Environment
                .getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis()
                        + ".jpg");
        if (!cameraImageFile.getParentFile().exists())
            cameraImageFile.getParentFile().mkdirs();

        // From API 23 on, the camera gets a content URI from the app's FileProvider plus a read
        // grant; older versions get a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            cameraImageUri = FileProvider.getUriForFile(this, "com.callazo.cardbutler.fileprovider",
                    cameraImageFile);
        } else {
            cameraImageUri = Uri.fromFile(cameraImageFile);

        }

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  // 指定开启系统相机的Action
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                cameraImageUri);
        startActivityForResult(intent,
                10000);
    }

    /******************************************录制视频功能**************************************************************/

    private void startVideoCaptureWithPermission() {

        startVideoCapture();
    }

    /**
     * Records into Pictures/MyApp using a file URI; it uses result code 1001 like
     * startVideoCapture, so both reach the same video branch of onActivityResult.
     */
    private void startVideoCaptureToPictures() {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        videoFile = new File(mediaStorageDir + File.separator + "VID_" + String.valueOf(System.currentTimeMillis()) + ".mp4");
        Uri fileUri = Uri.fromFile(videoFile);


        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, 1001);
    }

    private void startVideoCapture() {


        // prepareVideoFile must run before the URI is built because it assigns videoFile, which
        // the FileProvider or file URI is made from.
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 根据文件地址创建文件
        prepareVideoFile();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            videoUri = FileProvider.getUriForFile(this, "com.callazo.cardbutler.fileprovider",
                    videoFile);
        } else {
            videoUri = Uri.fromFile(videoFile);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        startActivityForResult(intent, 1001);// 启动系统相机
    }

    /**
     * 准备录像文件
     */
    private void prepareVideoFile() {

        // The file name is the current time in milliseconds plus .mp4, in the same external /temp/
        // folder that openCamera uses.
        videoFileName = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".mp4";

        videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp/", videoFileName);
        videoFilePath = videoFile.getAbsolutePath();

        videoFile.getParentFile().mkdirs();

        videoFile.setWritable(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initData2() {
        // Order matters: JSManager needs the bound WebView, readIntentExtras sets url,
        // setupWebSettings installs the clients, and only then does loadInitialUrl start the first
        // load.
        jsManager = new JSManager(this, mWebView);
        readIntentExtras();
        setupWebSettings();
        loadInitialUrl();

    }
    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Strips the query string; a URL without '?' leaves this local null, so no event is
        // posted.
        String url = null;
        if(this.url.contains("?")){
            url = this.url.split("\\?")[0];
        }
        // When the path before '?' equals the path of the article-detail page template,
        // LoanTestNewsEventBus is posted to EventBus subscribers as this screen closes.
        if(null!=url&&"https://app.example/app/#/article-detail-app?id=%s&tk=%s".split("\\?")[0].equals(url)){
            EventBus.getDefault().post(new LoanTestNewsEventBus());
        }
    }

    /**
     * onActivityResult 结果处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the photo request; every other request code is handled as a video result.
        if (requestCode == 10000) {

            Uri[] results = null;
            if (filePathCallback == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                // Camera apps given EXTRA_OUTPUT may return no data intent, so the prepared
                // cameraImageUri stands in as the result.
                if (data == null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Clip items fill the result array first, but a non-null data string then
                    // replaces it with that single URI.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }

            try {
                if (results != null) {
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else {
                    // When nothing was resolved, RESULT_OK still yields the prepared photo URI and
                    // any other result code yields null.
                    results = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null;
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A video result is sent as a file URI for videoFile on RESULT_OK and as null
            // otherwise; with no pending callback or no file nothing is sent.
            if (filePathCallback != null && videoFile != null) {

                filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{Uri.fromFile(videoFile)} : null);
                filePathCallback = null;
            }
        }


    }

    private void readIntentExtras() {

        // isImmFinish, isShowClose and isShowShare default to false and isShowBack to true when
        // the extra is absent.
        immFinish = getIntent().getBooleanExtra("isImmFinish",false);
        mLlTopTitle.setVisibility(View.VISIBLE);
        // Listeners are bound here, right after immFinish is read, because the back icon listener
        // checks it on each click.
        bindClickListeners();
        if (getIntent().getBooleanExtra("isShowClose", false)) {
            ivTitleClose.setVisibility(View.VISIBLE);
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("isShowBack", true)) {
            ivTitleBack.setVisibility(View.VISIBLE);
        } else {
            ivTitleBack.setVisibility(View.GONE);
        }
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        // isShowTitle is a string: "1" shows the title bar, "0" hides it, and any other value or
        // no value keeps the visible state set above.
        String isShowTitle = getIntent().getStringExtra("isShowTitle");
        if("1".equals(isShowTitle)){
            mLlTopTitle.setVisibility(View.VISIBLE);
        }else if("0".equals(isShowTitle)){
            mLlTopTitle.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("isShowShare", false)) {
            ivTitleShareIv.setVisibility(View.VISIBLE);
        } else {
            ivTitleShareIv.setVisibility(View.GONE);
        }

    }

    private void setupWebSettings() {
        // 设置Web视图

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        // 启用手势
        webSetting.setSupportZoom(true);
        // 设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // Fixed text zoom of 100 keeps page font size independent of the system font scale
        // setting.
        webSetting.setTextZoom(100);

        webSetting.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources such as images,
            // which API 21 and later would otherwise block.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        //设置自定义UserAgent
        String defaultUserAgent = webSetting.getUserAgentString();
        String userId = "";
        try {
            userId = AccountManager.getInstance().getToken();
        } catch (AccountException e) {
            e.printStackTrace();
        }
        // The user agent gains the version tag and the account token between useridstart and
        // useridend markers; if getToken throws, the markers enclose nothing.
        webSetting.setUserAgentString(defaultUserAgent + CommonUtils.getVersionTag() + ",useridstart" + userId + "useridend");
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setDomStorageEnabled(true);

        webSetting.setDatabaseEnabled(true);

        mWebView.getSettings().setGeolocationEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        webSetting.setSavePassword(false);
        mWebView.setWebViewClient(new ButlerWebViewClient());
        mWebView.setWebChromeClient(new ButlerWebViewChromeClient());
        // 关闭远程调试
        WebView.setWebContentsDebuggingEnabled(false);
        // Downloads are handed to another app through ACTION_VIEW; when no app can handle the URL
        // the exception is only logged.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activityContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    KLog.d(e.getMessage());
                }
            }
        });
    }

    private void loadInitialUrl() {
        // getUrl is empty before the first load, so the url extra is used then.
        String mUrl = mWebView.getUrl();
        if(TextUtils.isEmpty(mUrl)){
            mUrl = url;
        }
        // Addresses starting with one external host prefix are loaded unchanged, without a token.
        if(!mUrl.startsWith("https://xyk.cebbank.com")){
            // Any existing ?tk= part is cut off before the current token is appended, e.g.
            // page?tk=old becomes page?tk= followed by AppUtil.getToken().
            if(mUrl.contains("?tk=")){
                mUrl = mUrl.split("\\?tk=")[0];
            }
            mUrl = mUrl+"?tk="+AppUtil.getToken();
        }
        mWebView.loadUrl(mUrl);
    }

    private void bindClickListeners() {
        // Close always finishes the screen, ignoring web history; the analytics call after finish
        // still records the click.
        this.ivTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The back icon follows the same rule as onBackPressed.
        this.ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(immFinish){
                    finish();
                }else {
                    goBackOrFinish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Drives the progress bar, copies the page title into the title bar and routes page upload
     * requests to camera capture.
     */
    private class ButlerWebViewChromeClient extends WebChromeClient {

        /**
         * 地理位置获取
         *
         * @param origin   origin
         * @param callback callback
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // At 100 the bar is hidden; any later load reporting lower progress shows it again.
            if (newProgress == 100) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title can arrive after the screen is destroyed, so the title view is only
            // updated while it is alive.
            if (!isDestroyed()) {
                tvTitle.setText(title);
            }

        }

        //针对5.0+,上传图片等功能
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Stored before branching so that whichever capture path runs, its permission or
            // activity result answers this callback.
            filePathCallback = valueCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // Only the first accept type is checked: if it contains "image" a photo is taken,
                // otherwise a video is recorded.
                if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0].contains("image")) {
                    openCamera();
                } else {


                    //已授权
                    try {
                        if (checkSelfPermission(Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                startVideoCaptureWithPermission();
                            } else {

                                startVideoCaptureToPictures();
                            }

                        } else if(! ActivityCompat.shouldShowRequestPermissionRationale(CommonWebActivity.this,
                                Manifest.permission.CAMERA)){
                            ActivityCompat.requestPermissions(CommonWebActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    33);
                        }else{
                            ActivityCompat.requestPermissions(CommonWebActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    33);
                        }
                    } catch (Exception e) {
                        KLog.d(e.getMessage());
                    }


                }
            } else {
                // Below API 23 no permission check is made and video is recorded straight into the
                // pictures folder.
                startVideoCaptureToPictures();

            }

            // Returning true tells the WebView the app will answer the callback itself.
            return true;
        }
    }


    /**
     * 拦截 butlerjs:: 开头的链接并交给 JSManager 处理
     */
    private class ButlerWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading butlerjs:: links; all other URLs load
         * normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean dispatchCall = false;
            if (url.startsWith("butlerjs::")) {
                dispatchCall = true;
                jsManager.dispatchJsCall(url);
            }

            return dispatchCall;
        }

        /**
         * The framework's default forwards to the String overload above, so butlerjs:: links are
         * caught on both call paths.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
