/*
 * Drives one WebView page for a CustomActivity. setupWebView stores the view and the page flags,
 * then configures the view and installs JsToJava under the name android so that page script can
 * call into the app. Most page requests arrive as JSON through H5loadAppWay, are parsed into an
 * Interaction and handled on the UI thread. There they switch tabs through EventBus events, close
 * the activity, or answer the page by loading javascript: URLs. Camera, file-chooser and contact
 * flows keep their state in fields and finish when the host forwards onActivityResult or
 * onRequestPermissionsResult. After onDestroy clears the references, callbacks that check
 * isDestroyed do nothing.
 */
package com.callazo.cardbutler.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.BaseDialog;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.ControlMain;
import com.callazo.cardbutler.model.ControlTab;
import com.callazo.cardbutler.model.EventMainTab;
import com.callazo.cardbutler.model.Interaction;
import com.callazo.cardbutler.model.RefreshPage;
import com.callazo.cardbutler.model.RefreshUserInfo;
import com.callazo.cardbutler.model.bean.CommonBean;
import com.callazo.cardbutler.model.eventbus.AppUrlEvent;
import com.callazo.cardbutler.model.user.UserBaseInfo;
import com.callazo.cardbutler.model.user.UserDecide;
import com.callazo.cardbutler.model.user.UserManager;
import com.callazo.cardbutler.network.url.WankaApiUrls;
import com.callazo.cardbutler.network.url.WankaWxUrls;
import com.callazo.cardbutler.ui.activity.CommonWebActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ImageUtils;
import com.callazo.cardbutler.utils.PermissionUtil;
import com.callazo.cardbutler.utils.StorageUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.zxing.decode.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebContorller implements IWebController {

    CustomActivity activity;                               //上下文       <br> Context
    private WebView rootWebView;                    //WebView  声明为全局变量<br>WebView
    /**
     * Holds the same view as rootWebView after setupWebView and is cleared in onDestroy; the
     * activity-result handlers send their javascript: replies through it.
     */
    WebView webView;                                  //当前使用的webView
    /**
     * The listener passed to setupWebView. It starts the settings, camera and browser intents and
     * toggles the title bar.
     */
    private WebCommonView webCommonView;
    private DialogManager dialogManager;                  //dialog 管理类<br>Dialog  Manager
    private Dialog dialog;                             //<br>Dialog
    private AlertView alertView;                        //alert dialog
    private boolean isTabPage;                          //是否是tab页面     <br> Whether it is a tab page
    private boolean canOpenFileChooser;                 //是否是打开H5页面上的文件夹 <br> Whether to open the folder on the H5 page
    private String ocrType;                             //ocr 识别类型     <br>OCR Identification type
    private String cardType;                            //识别的身份证类型  <br> Identification card type
    private String cameraType;                          //拍照类型
    private String appId;                               //选择相册的appId <br>APPID of the selection album
    private String isEncrypt;                           //是否加密 <br> Whether it is encrypted
    /**
     * Set by each login request; sendTokenToJs replies only when it is "wkscH5".
     */
    private String isRefresh;                           //刷新类
    private String ocrCallback = "";                    //orc 的回调
    /**
     * Name of the page function that receives the picked contact for request code 3. It is set by
     * showContactPickerView and is empty until then.
     */
    private String contactPickerCallback = "";
    /**
     * Numbers of the contact last read by handleContactResult. The list is cleared at the start of
     * each read and again in sendContactToJs, and the picker dialog reads its chosen entry before
     * that second clear runs.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    /**
     * Pending chooser callback for the single-Uri form; handleFileChooserResult nulls it once it
     * has delivered a value.
     */
    private ValueCallback<Uri> fileUploadCallback;
    private ValueCallback<Uri[]> fileUploadCallbacks;
    /**
     * FileProvider URI of the file that openCamera asked the camera to write. It is handed back to
     * the page when a successful chooser result carries no usable data.
     */
    private Uri cameraImageUri;
    /**
     * Tab id posted by finishAndSwitchToTab. It is read from the launching intent and defaults to
     * 2 when the extra is absent.
     */
    private int tabIndex;
    /**
     * Only stores the activity. setupWebView must run before any other method because it sets
     * webView, webCommonView and the page flags.
     */
    public WebContorller(CustomActivity activity){
        this.activity = activity;
    }

    /**
     * 非tab页时关闭当前页面并通知刷新用户信息
     */
    private void refreshUserAndFinish(){
        // On a tab page nothing happens. Otherwise the finish is requested first and
        // RefreshUserInfo is then posted, so subscribers reload the login state.
        if (!isTabPage){
            finishActivity();
            //如果不是Tab页,刷新用户的登录态信息
            RefreshUserInfo refreshUserInfo = new RefreshUserInfo();
            EventBus.getDefault().post(refreshUserInfo);
        }
    }


    /**
     * Close requests routed here are ignored on tab pages, so page script can never close a tab
     * through this method.
     */
    private void finishActivity() {
        if (!isTabPage) {
            activity.finish();
        }
    }

    /**
     * Closes a standalone page and asks the main screen, through a ControlMain event, to show
     * tabIndex.
     */
    private void finishAndSwitchToTab() {
        if (!isTabPage) {
            finishActivity();
            ControlMain controlMain = new ControlMain();
            controlMain.setId(tabIndex);
            EventBus.getDefault().post(controlMain);
        }
    }
    /**
     * Copies the camera settings from an H5 request and fills defaults: cameraType and appId
     * become empty strings and isEncrypt becomes "0" when missing. The camera is not started here.
     * The permission check runs only while permissionPrompted is false, and the flag then stays
     * true until handleCameraResult resets it, so repeated requests before a camera result do not
     * prompt again.
     */
    private void applyInteraction(Interaction interaction) {
        cameraType = interaction.getCarmeraType();
        if (TextUtils.isEmpty(cameraType)){
            cameraType = "";
        }
        appId = interaction.getAppId();
        if (TextUtils.isEmpty(appId)){
            appId = "";
        }
        isEncrypt = interaction.getIsEncrypt();
        if (TextUtils.isEmpty(isEncrypt)){
            isEncrypt = "0";
        }
        if (!permissionPrompted) {
            checkCameraPermission(cameraType);
        }
        permissionPrompted = true;
    }

    /**
     * True once a camera request has run its permission check; reset to false when a
     * request-code-546 result arrives.
     */
    private boolean permissionPrompted;

    /**
     * A helper result of 1 skips every prompt. A result of 0 opens the dialog that leads to the
     * app's settings page. Any other value shows a toast, but only when cameraType is empty.
     */
    private void checkCameraPermission(String cameraType) {
        int editTextPermission = PermissionUtil.checkPermission(activity,
                Manifest.permission.CAMERA,
                4);
        //未获取到权限
        if (editTextPermission != 1) {
            //用户拒绝权限
            if (editTextPermission == 0) {
                showPermissionDeniedDialog("\u8bf7\u60a8\u6253\u5f00\u62cd\u7167\u6743\u9650\u4ee5\u4fdd\u969c\u60a8\u7684\u4f7f\u7528");
            } else {
                //此种情况出现开始获取权限
                if ("".equals(cameraType)) {
                    ToastUtils.showNonEmptyToast("\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        }
    }

    /**
     * Returns true when write-storage permission is already granted. Otherwise it requests the
     * permission with code 12 and returns false, and the download then resumes in
     * onRequestPermissionsResult using pendingUrl.
     */
    private boolean checkStoragePermission() {
        boolean result = true;
        String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            // 结果不影响返回值
        }

        int check = ContextCompat.checkSelfPermission(activity, permissions[0]);
        if (check != PackageManager.PERMISSION_GRANTED) {
            // 申请 list[0] 权限
            ActivityCompat.requestPermissions(activity, permissions, 12);
            result = false;
        }
        return result;
    }

    /**
     * Posts a ControlMain with the tab index parsed from the interaction. A missing or non-numeric
     * index leaves id at 0, and the finally block still posts it, so a bad value lands on tab 0.
     * Index 3 while logged out is also rewritten to 0. Example: "3" with no login posts 0; "2"
     * posts 2.
     */
    private void switchMainTab(Interaction interaction) {
        int id = 0;
        ControlMain controlMain = new ControlMain();

        try {
            id = Integer.parseInt(interaction.getIndex());
            controlMain.setId(id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //当没有登录情况下，切换到超市到首页
            if (!UserDecide.isLogin() && id == 3) {
                id = 0;
            }
            controlMain.setId(id);
            EventBus.getDefault().post(controlMain);
        }
    }


    /**
     * Runs WebUtils.logout and, in its onLogout callback, maps toPage to a tab id: index 0, shop
     * 1, credit 2, supermarket 3 (0 when not logged in), mine 4. Ids below 5 post a ControlMain.
     * "login" gives 5, which posts nothing but still honours isFinish. Any other page gives 6 and
     * returns early, so isFinish "1" closes the page only for the listed names.
     */
    private void switchTabAfterLogin(final Interaction interaction) {
        WebUtils.logout(activity, new LoginListener() {
            @Override
            public void onLogout() {
                int id = 0;
                //将webview切换到目标tab
                ControlMain controlMain = new ControlMain();
                switch (interaction.getToPage()) {
                    case "index":
                        id = 0;
                        break;
                    case "shop":
                        id = 1;
                        break;
                    case "credit":
                        id = 2;
                        break;
                    case "supermarket":
                        id = UserDecide.isLogin()?3:0;
                        break;
                    case "mine":
                        id = 4;
                        break;
                    case "login":
                        id = 5;
                        break;
                    default:
                        id = 6;
                        break;
                }
                if (id < 5) {
                    controlMain.setId(id);
                    EventBus.getDefault().post(controlMain);
                } else if (id != 5 && id == 6) {
                    return;
                }
                if ("1".equals(interaction.getIsFinish())) {
                    finishActivity();
                }
            }
        });
    }
    /**
     * Chooses how to save by URI scheme. Data URIs are decoded locally. http and https URLs are
     * downloaded now if storage permission is already granted, otherwise after the permission
     * result. Empty input and other schemes are ignored.
     */
    private void handleImageUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Uri uri = Uri.parse(imageUrl);
            String scheme = uri.getScheme();
            if ("data".equals(scheme)) {
                saveBase64Image(imageUrl);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                // Stored before the permission check so that onRequestPermissionsResult can resume
                // this download.
                this.pendingUrl = imageUrl;
                if (checkStoragePermission()) {
                    downloadAndSaveImage(imageUrl);
                }
            }
        }
    }

    /**
     * Decodes a data URI on the io scheduler. The second comma-separated segment is
     * Base64-decoded, turned into a Bitmap and written as a PNG under the image directory. The
     * media scanner is then notified on the main thread. An exception anywhere in the chain
     * reaches the error consumer and shows the failure toast; examples are input without a comma,
     * where data[1] does not exist, or bytes that do not decode to a bitmap.
     */
    private void saveBase64Image(@NonNull final String base64) {
        Observable<byte[]> observable = Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                if (!e.isDisposed()) {
                    String[] data = base64.split(",");
                    byte[] bitmapArray = Base64.decode(data[1], Base64.DEFAULT);
                    e.onNext(bitmapArray);
                    e.onComplete();
                }
            }
        });
        // 异步将bitmap字节数组转换为bitmap
        observable.map(new Function<byte[], Bitmap>() {
            @Override
            public Bitmap apply(byte[] bytes) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return bitmap;
            }
        })
                // 异步保存图片
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        // The elapsedRealtimeNanos suffix gives each saved image its own file
                        // name, so repeated saves do not overwrite each other.
                        File file = ImageUtils.saveBitmap(bitmap, StorageUtils.getImageDir(), "butlerShare" + SystemClock.elapsedRealtimeNanos() + ".png");

                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 主线程刷新图库
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        notifyMediaScanner(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showNonEmptyToast("保存失败");
                    }
                });


    }

    /**
     * Uses a plain background thread because Glide's downloadOnly(...).get() blocks until the file
     * is in Glide's cache. The cached file is then inserted into the gallery, and any exception is
     * reported through the main-thread failure toast.
     */
    private void downloadAndSaveImage(@NonNull final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    File file = Glide.with(CardButlerApplication.context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    insertImageToGallery(CardButlerApplication.context, file);

                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailure();
                }
            }
        }).start();
    }

    /**
     * 保存图片到图库
     *
     * @param context 上下文
     * @param file    图片文件
     */
    private void insertImageToGallery(Context context, File file) {
        // A null file returns without showing any toast.
        if (file == null) {
            return;
        }
        String filePath = file.getAbsolutePath();
        String filename = file.getName();
        try {
            // insertImage copies the file into MediaStore under its own name. Both toasts are
            // posted to the main looper because this method runs on the download thread.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, filename, null);
            // 保存图片成功的 toast
            showSaveSuccess();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // 保存图片失败的 toast
            showSaveFailure();
        }
        // The scan broadcast for the original path is sent even after a failed insert.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    private void showSaveSuccess() {
        // Wraps the toast in a main-looper post so that background threads can call this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastDeduped("保存成功");
            }
        });

    }

    private void showSaveFailure() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showNonEmptyToast("保存失败");
            }
        });

    }

    /**
     * 主线程刷新图库
     */
    private void notifyMediaScanner(@NonNull File file) {
        // This already runs on the main thread because of observeOn in saveBase64Image, so the
        // toast is shown directly.
        CardButlerApplication.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtils.showNonEmptyToast("保存图片成功");
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void startFaceRecognition() {

    }

    class JsToJava {
        /**
         * The configured view passed in at construction. Inside JsToJava, the name webView refers
         * to this field, not to the controller field of the same name.
         */
        WebView webView;

        public JsToJava(WebView webView) {
            this.webView = webView;
        }



        /**
         * The legacy close calls route through finishActivity, so they do nothing on tab pages.
         */
        @JavascriptInterface
        @Deprecated
        public void returnUp() {

            finishActivity();

        }

        @JavascriptInterface
        @Deprecated
        public void quataGoBack() {

            finishActivity();
        }

        @Deprecated
        @JavascriptInterface
        public void  GoLogin() {
        }

        /**
         * Legacy form of the loadAppCamera request. It applies the same defaults as
         * applyInteraction, parsed here from raw JSON. Malformed JSON resets all three fields to
         * their defaults instead of aborting, so the first call still runs the permission check.
         */
        @Deprecated
        @JavascriptInterface
        public void loadAppCamera(final String type) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(type);
                        if (!jsonObject.isNull("type")) {
                            cameraType = jsonObject.getString("type");
                        } else {
                            cameraType = "";
                        }
                        if (!jsonObject.isNull("appId")) {
                            appId = jsonObject.getString("appId");
                        } else {
                            appId = "";
                        }
                        if (!jsonObject.isNull("isEncrypt")) {
                            isEncrypt = jsonObject.getString("isEncrypt");
                        } else {
                            isEncrypt = "0";
                        }
                    } catch (JSONException e) {
                        cameraType = "";
                        appId = "";
                        isEncrypt = "0";
                    }
                    if (!permissionPrompted) {
                        checkCameraPermission(cameraType);
                    }
                    permissionPrompted = true;
                }

            });
        }





        /**
         * Records an OCR request: ocrType is forced to "1", and cardType takes the JSON type or
         * stays empty when the JSON is malformed or has no type. Unlike most entry points, it
         * writes the fields on the calling bridge thread.
         */
        @Deprecated
        @JavascriptInterface
        public void loadAppOcr(String ocrType) {
            cardType = "";
            // The qualified name is needed because the parameter ocrType shadows the field.
            WebContorller.this.ocrType = "1";
            try {
                JSONObject jsonObject = new JSONObject(ocrType);
                cardType = jsonObject.getString("type");
            } catch (JSONException e) {
                cardType = "";
            }
        }

        @Deprecated
        @JavascriptInterface
        public void face() {
        }

        @Deprecated
        @JavascriptInterface
        public void face(String id) {
            String type = "";
            try {
                JSONObject jsonObject = new JSONObject(id);
                type = jsonObject.getString("type");
            } catch (JSONException e) {
            }
        }


        @Deprecated
        @JavascriptInterface
        public void showContactPickerView(final String callback) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactPickerCallback = callback;
                }
            });
        }





        /**
         * @param type
         * H5调用原生功能的统一入口
         */
        @JavascriptInterface
        public void H5loadAppWay(String type) {

            // The payload is parsed on the bridge thread and only the dispatch runs on the UI
            // thread. getType must not return null, because a switch on a null String throws
            // NullPointerException.
            final Interaction interaction = Interaction.parseJson(type);
            final String function =interaction.getType();
            Log.d("webview","type = "+function);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Types that match no case fall through and are ignored.
                    switch (function) {
                        case "index": //切换到首页
                            switchToHomeTab();
                            break;
                        case "user"://我的切换到我的动效
                            refreshUserAndFinish();
                            break;
                        case "billList": {
                            // Selects tab 1 before closing; on a tab page only the tab switch
                            // happens.
                            ControlMain controlMain = new ControlMain();
                            controlMain.setId(1);
                            EventBus.getDefault().post(controlMain);
                            finishActivity();
                        }
                        break;
                        case "backReg":
                            finishActivity();
                            break;
                        case "finishWindow":
                            finishActivity();
                            break;
                        case "closeWindow": //关闭当前的webview
                            finishActivity();
                            break;
                        case "getDeviceInfo": //获取总的设备信息
                            // Replies by calling the page's jsDeviceInfo with the JSON built by
                            // WebUtils.
                            webView.loadUrl("javascript:jsDeviceInfo("+ WebUtils.getDeviceJson()+")");

                            break;
                        case "getAppInfo": //获取应用信息
                            webView.loadUrl("javascript:jsAppInfo("+WebUtils.getAppJson()+")");
                            break;
                        case "loadAppCamera": //选择照相
                            // Only records the camera parameters and checks permission; the camera
                            // itself is not opened by this case.
                            applyInteraction(interaction);
                            break;

                        case "login":
                            handleLoginInteraction(webView, interaction);
                            break;
                        case "backToIndex": //回到首页
                            // A tab page reloads through RefreshPage. A standalone page switches
                            // to tab 0 and closes.
                            if (isTabPage) {
                                EventBus.getDefault().post(new RefreshPage());
                            } else {
                                switchToHomeTab();
                            }
                            break;
                        case "getProId": //获取渠道id
                            sendProIdToJs();
                            break;
                        case "loadUrlWithBrowser":
                            WebUtils.openUrl(activity,interaction.getUrl());
                            break;

                        case "browserLoading":
                            // Starts a plain ACTION_VIEW intent through the host listener instead
                            // of going through WebUtils.openUrl as loadUrlWithBrowser does.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(interaction.getUrl()));
                            webCommonView.startActivity(intent);
                            break;

                        case "switchTab": //切换tab,webview不销毁

                            switchMainTab(interaction);
                            break;
                        case "closeWindowAndSwitchTab": //切换tab并关闭当前页面
                            // The tab switch is posted before the finish, so on a tab page this
                            // case acts exactly like switchTab.
                            switchMainTab(interaction);
                            finishActivity();
                            break;

                        case "logout": //退出登录切换tab
                            switchTabAfterLogin(interaction);
                            break;
                        case "openExternalLink": //打开外部链接
                            // Opens the external URL in a new public web page with a close button
                            // and no back button; the request decides whether the title is shown.
                            new WebUtils.PubWebBuilder(activity)
                                    .setUrl(interaction.getExtUrl())
                                    .setShowTitle(interaction.getIsShowTitle())
                                    .setShowClose(true)
                                    .setShowBack(false)
                                    .show();
                            break;
                        case "updateMainPage": //刷新首页
                            // Has the same effect as "user": only a standalone page closes and
                            // posts RefreshUserInfo.
                            refreshUserAndFinish();
                            break;

                        case "setTabBarVisibility": //设置底部导航栏是否可见
                            EventMainTab mainTab = new EventMainTab();
                            // Only the exact string "1" shows the bar; any other or missing value
                            // hides it.
                            mainTab.setVisible(TextUtils.equals(interaction.getVisibleState(), "1"));
                            EventBus.getDefault().post(mainTab);
                            break;
                        case "appUrl": //更新appUrl

                            // A standalone page forwards the whole request as an AppUrlEvent. A
                            // tab page posts the new URL for page 2 and hides this WebView when
                            // offline. On a tab page a null URL leaves the case without posting
                            // anything.
                            if (!isTabPage) {
                                AppUrlEvent event = new AppUrlEvent();
                                event.setInteraction(interaction);
                                EventBus.getDefault().post(event);
                            } else {
                                //更新第二个tab的url
                                if (interaction.getUrl() == null) {
                                    break;
                                }
                                String tabUrl = interaction.getUrl();
                                ControlTab controlTab = new ControlTab();
                                controlTab.setPage(2);
                                controlTab.setUrl(tabUrl);
                                EventBus.getDefault().post(controlTab);
                                if (!CommonUtils.isNetworkConnected(activity)) {
                                    webView.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case "ocr":
                        {
                            ocrType = interaction.getOcrType();
                            ocrCallback = interaction.getCallBackFunction();
                            if ("1".equals(ocrType)) {
                                switch (interaction.getSidesType()) {
                                    case "J1201":
                                        break;
                                    case "J1202":
                                        break;
                                }
                            }
                        }
                        break;
                        case "closeDialog": //关闭对话框
                            dismissDialog();
                            break;
                        case "setTitleBarVisibility": //设置标题栏的显示
                            // Passes the four raw strings to the host, which decides how to
                            // interpret them.
                            webCommonView.setTitleBarVisibility(interaction.getIsShowTitle(),interaction.getTitle(),interaction.getIsBackButton(),interaction.getIsCloseBtn());
                            break;
                        case "otherPlatform": //跳转第三方（微信）平台
                            // Only a tab page acts: it navigates this WebView to the built home
                            // URL. A standalone page ignores the request.
                            if (isTabPage) {
                                webView.loadUrl(CommonUtils.buildH5Url(activity, WankaWxUrls.wxHomeUrl));
                                break;
                            }
                            break;

                        case "alipay": { // 支付宝SDK
                            // Builds a local HTML page that inlines the bundled alipaywap.js asset
                            // plus a script that calls alipay_wap with the prepay id on window
                            // load. JSONObject.quote turns the id into an escaped JS string
                            // literal, and a null id becomes an empty literal.
                            String prePayId = interaction.getPrePayId();
                            String body = WebUtils.readAssetFile(activity, "alipaywap.js");
                            StringBuilder apiBuilder = new StringBuilder();
                            apiBuilder.append(" function doApi(){");
                            apiBuilder.append("alipay_wap(").append(JSONObject.quote(prePayId)).append(");");
                            apiBuilder.append("}; ");

                            StringBuilder builder = new StringBuilder();
                            builder.append(" window.onload = function () { onBtnClick(); }; ");

                            builder.append(apiBuilder);
                            builder.append(" function onBtnClick(){doApi()}; ");
                            builder.append(" function doClickBtn(){var vBtn = document.getElementById('btn'); vBtn.click();}; ");
                            body = "<html><head><script type=\"text/javascript\">" +
                                    body +
                                    builder.toString() +
                                    "</script></head><body></body></html>";
                            // The localhost base URL gives the inline page an http origin instead
                            // of a data or blank one.
                            webView.loadDataWithBaseURL("http://localhost/", body, "text/html", "utf-8", null);
                        } break;

                        case "resetLoginPwd": //重置登录密码
                            resetLoginAndExit();
                            break;

                        case "bannerClick": //首页过来的传递实际地址
                            // Opens thirdUrl in a new PublicWebActivity under the "url" extra and
                            // keeps this page open.
                            Intent intent1 = new Intent(activity, PublicWebActivity.class);
                            intent1.putExtra("url",interaction.getThirdUrl());
                            activity.startActivity(intent1);
                            break;
                        case "oneKeeper":
                            finishAndSwitchToTab();
                            break;

                        //配置APP客户端tab状态
                        case "APPtabstate":
                            // Reuses ControlTab but puts the tab-hidden flag in its url field and
                            // leaves the page unset, so subscribers receive the flag through
                            // getUrl.
                            ControlTab controlTab = new ControlTab();
                            controlTab.setUrl(interaction.getIsTabHidden());
                            EventBus.getDefault().post(controlTab);
                            break;

                        case "faceWeBank":
                            startFaceRecognition();
                            break;

                    }

                }
            });
        }
    }

    /**
     * Clears the stored user and finishes the activity directly, so unlike finishActivity this
     * also closes tab pages; it applies a custom transition animation.
     */
    private void resetLoginAndExit() {
        UserManager.clear(activity, true);

        activity.overridePendingTransition(R.anim.anim_down_to_up, com.callazo.cardbutler.R.anim.anim_overrid);
        activity.finish();
    }

    @Deprecated
    private void sendProIdToJs() {
        String proId = CommonUtils.getChannelKey();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("proId", proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:jsGetProId(" + jsonObject.toString() + ")");
    }

    @Deprecated
    private void switchToHomeTab() {
        com.callazo.cardbutler.model.ControlMain controlMain = new ControlMain();
        controlMain.setId(0);
        EventBus.getDefault().post(controlMain);
        finishActivity();
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        fileUploadCallbacks = filePathCallback;
        openCamera();

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        fileUploadCallback = filePathCallback;
        openCamera();
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        rootWebView = null;
        activity = null;
        webCommonView = null;
        dialogManager = null;
        dialog = null;
        webView = null;
    }

    /**
     * Package-visible so that IdCardResultCallback can check it; nothing in this class sets it
     * back to false.
     */
    boolean isDestroyed;
    @Override
    public void setupWebView(WebView webView, boolean isTabPage, boolean canOpenFileChooser, WebViewClientListener listener) {
        this.rootWebView = webView;
        this.webView = rootWebView;
        this.isTabPage = isTabPage;
        this.webCommonView = listener;
        this.canOpenFileChooser = canOpenFileChooser;
        tabIndex = activity.getIntent().getIntExtra(CommonWebActivity.PARAM_TAB_INDEX, 2);
        configureWebView(webView, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 2:
                    handleFileChooserResult(requestCode, resultCode, data);
                    break;
                case 3:
                    handleContactResult(3, data);
                    break;
                case 4:
                    handleContactResult(4, data);
                    break;
                case 546:
                    handleCameraResult(resultCode);
                    break;
            }
        } else if (requestCode == 2) {
            handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    /**
     * Last http or https image URL chosen for saving. onRequestPermissionsResult reads it to
     * resume the download once storage access is granted.
     */
    private String pendingUrl;
    private void handleCameraResult(int resultCode) {
        // Reset first so the next camera request checks permission again, whatever the result
        // code.
        permissionPrompted = false;
        if (resultCode == Activity.RESULT_OK) {

            // The name is fixed, so only the latest capture at this path is read.
            String imgPath = Constants.imagesDir + File.separator + "authImage.jpg";
            //string 转base64
            String base64Code = CommonUtils.fileToBase64(imgPath);

            // With a non-empty appId and camera type J1210 the image is uploaded to the server.
            // Every other case sends it to the page's jsHandlerCamera as {"image": ...}.
            if (!"".equals(appId) && "J1210".equals(cameraType)) {
                uploadVoucher(base64Code);
            } else {

                //webview拿照相数据回调
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("image", base64Code);
                } catch (JSONException e) {
                    // If the put fails, the toast is shown but the page is still called with an
                    // empty object.
                    ToastUtils.showNonEmptyToast("图片上传失败，请稍后重试");
                }

                webView.loadUrl("javascript:jsHandlerCamera(" + jsonObject.toString() + ")");
            }
        }
    }

    /**
     * Returns when no callback is pending. The array callback takes priority. The single callback
     * receives the picked content resolved to a file URI, or cameraImageUri on success without
     * data, or null on cancel. Example: RESULT_OK with no intent delivers the camera file URI.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (fileUploadCallback == null && fileUploadCallbacks == null) {
            return;
        }
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

        if (fileUploadCallbacks != null) {
            handleFileChooserLollipop(requestCode, resultCode, data);
        } else if (fileUploadCallback != null) {
            if (result != null) {
                String path = Utils.getPath(
                        activity.getApplicationContext(),
                        result);
                // Utils.getPath turns the returned content URI into a filesystem path, which is
                // then wrapped as a file URI.
                Uri uri = Uri.fromFile(new File(path));
                fileUploadCallback.onReceiveValue(uri);
            } else {
                fileUploadCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraImageUri : null);
            }
            fileUploadCallback = null;
        }

    }

    /**
     * Reads the picked contact's display name and id, then queries every phone number stored for
     * that id. If the first number matches the name under extractDigits, the pick is rejected.
     * More than one number opens a picker dialog. No numbers is rejected. A single number is sent
     * only when the name is non-empty. Any exception, such as a failed query without contact
     * access, shows the permission dialog.
     */
    private void handleContactResult(final int requestCode, Intent data) {
        if (data != null) {
            try {
                final ContentResolver contentResolver = activity.getContentResolver();
                //取得电话本中开始一项的序号
                Uri uri = data.getData();//得到联系人ContactsContract.CommonDataKinds.Phone表的URI；
                // managedQuery leaves this cursor's lifecycle to the activity; only the phone
                // cursor below is closed here.
                Cursor cursor = activity.managedQuery(uri, null, null, null, null);//得到数据游标
                cursor.moveToFirst();//游标移动到第一项
                //获取联系人姓名
                final String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                //获取联系人id索引值
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //根据联系人的ID获取此人电话号码
                Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                phoneNumbers.clear();
                try {
                    while (phone != null && phone.moveToNext()) {
                        String number = phone.getString(
                                phone.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER))
                                .trim();
                        phoneNumbers.add(number);
                    }
                } finally {
                    if (phone != null) {
                        phone.close();
                    }
                }
                if (phoneNumbers.size() > 0 && CommonUtils.extractDigits(phoneNumbers.get(0)).equals(CommonUtils.extractDigits(name))) {
                    ToastUtils.showNonEmptyToast("请您选择正确的联系人");
                } else if (phoneNumbers.size() > 1) {
                    new AlertView(
                            "选择" + name + "目前使用号码",
                            null,
                            null,
                            null,
                            phoneNumbers.toArray(new String[phoneNumbers.size()]),
                            activity,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The row index matches phoneNumbers because the dialog items
                                    // were built from that same list.
                                    if (name == null || "".equals(name)) {
                                        ToastUtils.showNonEmptyToast("请您选择正确的联系人");
                                    } else {
                                        sendContactToJs(requestCode, name, phoneNumbers.get(position));
                                    }
                                }
                            }
                    )
                            .setCancelable(false)
                            .show();

                } else if (phoneNumbers.size() == 0) {
                    ToastUtils.showNonEmptyToast("请您选择正确的联系人");
                } else {
                    if (name == null || "".equals(name)) {
                        ToastUtils.showNonEmptyToast("请您选择正确的联系人");
                    } else {
                        sendContactToJs(requestCode, name, phoneNumbers.get(0));
                    }
                }

            } catch (Exception e) {
                showPermissionDeniedDialog("请您打开读取手机联系人权限");
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void handleFileChooserLollipop(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2
                || fileUploadCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    clipData = data.getClipData();
                }

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Once past the guard, the callback is answered exactly once and then cleared, so a later
        // result cannot reach it.
        if (results != null) {
            fileUploadCallbacks.onReceiveValue(results);
            fileUploadCallbacks = null;
        } else {
            Uri[] result = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null;
            fileUploadCallbacks.onReceiveValue(result);
            fileUploadCallbacks = null;
        }
        return;
    }

    /**
     * 上传凭证图片
     */
    private void uploadVoucher(String voucherBase64) {
        // Posts the image as the form fields appId, voucherBase64, voucherType "Jpg" and isEncrypt
        // to the voucher upload URL, tagged with the activity's TAG. A non-cancelable loading
        // dialog is built in onBefore and dismissed in onAfter. A response that passes
        // handleErrorCode shows its message as a toast, and a failure shows the upload-failed
        // toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("voucherBase64", voucherBase64);
        params.put("voucherType", "Jpg");
        params.put("isEncrypt", isEncrypt);
        HttpUtil.newPostFormBuilder(WankaApiUrls.cashVoucherUploadUrl, ((CustomActivity) activity).TAG)
                .params(params).build().execute(new GenericsCallback<CommonBean>(new JsonGenericsSerializator()) {
            private BaseDialog.Builder builder;

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
                builder = new BaseDialog.Builder(activity, 3);
                builder.setContentView(view)
                        .create();
                builder.setCancelable(false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                builder.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showNonEmptyToast("图片上传失败，请稍后重试");
            }

            @Override
            public void onResponse(CommonBean response, int id) {
                showUploadResult(response, id);

            }

            public void showUploadResult(CommonBean response, int id) {
                if (response == null || response.getStatus()==null) {
                    return;
                }
                // A response that arrives after onDestroy is dropped here, before the activity is
                // used.
                if (isDestroyed) {
                    return;
                }
                if (CommonUtils.handleErrorCode(response.getStatus(), response.getMessage(), activity)) {
                    ToastUtils.showNonEmptyToast(response.getMessage());

                }
            }
        });
    }

    /**
     * Cleans the number before replying. After extractDigits, spaces and then hyphens are removed
     * by splitting and rejoining, and a value longer than 11 characters keeps only its last 11.
     * Example: a 13-character value drops its first two characters. The result must pass
     * isPhoneNumber, and the name must be non-empty.
     */
    private void sendContactToJs(int requestCode, String name, String telPhone) {
        // Cleared first; the caller has already read its chosen number out of the list.
        phoneNumbers.clear();
        telPhone = CommonUtils.extractDigits(telPhone);
        String[] temp = telPhone.split(" ");
        // Both arrays come from the same string. When both separators occur, the hyphen join runs
        // last, and its result still contains the spaces.
        String[] temp2 = telPhone.split("-");

        if (temp.length > 1) {
            telPhone = "";
            for (int i = 0, len = temp.length; i < len; i++) {
                telPhone += temp[i];
            }
        }
        if (temp2.length > 1) {
            telPhone = "";
            for (int i = 0, len = temp2.length; i < len; i++) {
                telPhone += temp2[i];
            }
        }
        if (telPhone.length() > 11) {
            telPhone = telPhone.substring(telPhone.length() - 11, telPhone.length());
        }
        if (!CommonUtils.isPhoneNumber(telPhone) || name == null || "".equals(name) || "".equals(telPhone)) {
            ToastUtils.showNonEmptyToast("请您选择正确的联系人");
            return;
        }
        if (requestCode == 3) {
            // Code 3 calls the function named by contactPickerCallback with the name as a quoted
            // JSON string and the number in single quotes.
            String callback = "javascript:" + contactPickerCallback + "(" + JSONObject.quote(name) + ",'" + telPhone + "')";
            webView.loadUrl(callback);
        } else if (requestCode == 4) {
            // Code 4 replies through jsSelectContacts with {phoneList:[{phoneName, phoneNumber}],
            // selectType:"0", state:"1"}. The state check fails only if building the object threw
            // before state was set.
            JSONObject rootObject = new JSONObject();
            try {
                JSONArray phoneList = new JSONArray();
                JSONObject contact1 = new JSONObject();
                contact1.put("phoneName", name);
                contact1.put("phoneNumber", telPhone);
                phoneList.put(contact1);
                rootObject.put("phoneList", phoneList);
                rootObject.put("selectType", "0");
                rootObject.put("state", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String state = rootObject.optString("state", "");
            if ("1".equals(state)) {
                webView.loadUrl("javascript:jsSelectContacts(" + rootObject.toString() + ")");
            } else {
                ToastUtils.showNonEmptyToast("请您选择正确的联系人");
            }
        }


    }

    /**
     * 设置WebView的通用配置<br>
     * Setup the common configuration of the WebView
     *
     * @param webView  The WebView widget<br>
     *                 目标WebView组件
     * @param listener The event listener to the WebView<br>
     *                 webView事件监听
     */
    public void configureWebView(final WebView webView, final WebViewClientListener listener) {
        WebView.setWebContentsDebuggingEnabled(false);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Fixed at 100 so the system font scale does not resize page text.
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false);
        // These setters exist only from API 21 and API 16 respectively, hence the version checks.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        String userAgentString = settings.getUserAgentString();
        String userToken = "";
        try {
            userToken = AccountManager.getInstance().getUserId();
        } catch (AccountException ex) {
            ex.printStackTrace();
        }

        // Appends the version tag and the user id between the markers useridstart and useridend.
        // When the account lookup throws, the markers enclose an empty string.
        settings.setUserAgentString(userAgentString + CommonUtils.getVersionTag() + ",useridstart" + userToken + "useridend");
        // A wide viewport together with overview mode lays pages out at their declared viewport
        // width and zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 不使用缓存
        settings.setCacheMode(2);


        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Set on the shared CookieManager instance, so it applies to every WebView in the process.
        com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptCookie(true);

        //禁止保存密码
        settings.setSavePassword(false);
        //添加js回调接口
        webView.addJavascriptInterface(new JsToJava(webView), "android");
        // Both clients receive the page flags already stored by setupWebView, together with the
        // same listener.
        webView.setWebViewClient(new WankaWebViewClient(activity, webView, isTabPage, listener));
        webView.setWebChromeClient(new WanKaWebChromeClient(activity,isTabPage,canOpenFileChooser,listener));
        WebView.setWebContentsDebuggingEnabled(false);

        //webview download function
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the app; the URL goes to whichever activity handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                listener.startActivity(intent);
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View view) {
                //获取点击的资源结果
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    //获取类型
                    final int type = hitTestResult.getType();
                    // 5：图片，8：带链接的图片
                    if (5 == type || 8 == type) {
                        // 弹出dialog
                        new AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.dialog_webview_onclick_title)
                                .setPositiveButton(R.string.dialog_webview_onclick_positive, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        // getExtra holds the image source URL, which
                                        // handleImageUrl saves after the user confirms.
                                        handleImageUrl(hitTestResult.getExtra());
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                })
                                .setNegativeButton(R.string.dialog_webview_onclick_negative, null)
                                .show();
                    }
                }
                // Returning false leaves the long click unconsumed, so the WebView's default
                // handling still runs.
                return false;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 9 and 12 both resume the pending image download when the first permission is
        // granted. Otherwise, including an empty result after a cancelled request, the failure
        // toast is shown. Code 12 is the one checkStoragePermission requests.
        switch (requestCode) {
            case 9:
            case 12: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Success
                    downloadAndSaveImage(pendingUrl);
                } else {
                    // Permission was not granted
                    showSaveFailure();
                }
            }
            break;
        }
    }

    public void showPermissionDeniedDialog(final String msg){
        // Runs on the UI thread so callers on other threads can use it. The non-cancel button
        // opens this app's system details page through the host listener. The dialog is kept in
        // alertView, replacing any earlier one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertView = new AlertView("温馨提示！",msg,"取消",new String[]{"去设置"},null,activity, AlertView.Style.Alert, new
                        OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position != AlertView.CANCELPOSITION){
                                    //跳转到系统设置界面
                                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.fromParts("package",
                                            activity.getPackageName(), null));
                                    webCommonView.startActivity(localIntent);
                                }
                            }
                        });
                alertView.setCancelable(true);
                alertView.show();
            }
        });

    }



    /**
     * Creates a timestamped IMG_ file under a MyApp folder in the public Pictures directory and
     * exposes it through the app's FileProvider authority. It then starts an image-capture intent
     * with request code 2, so the photo is written to cameraImageUri and the result arrives
     * through onActivityResult.
     */
    private void openCamera() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        long timeStamp = System.currentTimeMillis();
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(timeStamp) + ".jpg");

        Context context = CardButlerApplication.context;
        cameraImageUri = FileProvider.getUriForFile(context, "com.callazo.cardbutler.fileprovider", file);

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        webCommonView.startActivityForResult(intent, 2);
    }

    private void handleLoginInteraction(WebView webView, Interaction interaction) {
        // Clears the stored user first, and posts a RefreshPage when isTokenEffect is "1".
        // isRefresh then decides the rest: "wkscH5" keeps the page open and may send the token
        // after a delay, and any other value closes a standalone page.
        UserManager.clear(activity,true);
        String isTokenEffect = interaction.getIsTokenEffect();
        if (isTokenEffect != null && "1".equals(isTokenEffect)) {
            EventBus.getDefault().post(new RefreshPage());
        }
        isRefresh = interaction.getIsRefresh();
        sendTokenToJs(webView);
        if (!"wkscH5".equals(isRefresh)) {
            finishActivity();
        }
    }
    public boolean sendTokenToJs(final WebView webView) {
        // Returns true only when a token reply was scheduled, which needs isRefresh "wkscH5" and a
        // user type other than -1. The reply runs one second later on the calling thread's looper
        // and is skipped if the controller was destroyed by then. The token is read when the reply
        // runs, not when it is scheduled.
        boolean b = false;
        if ("wkscH5".equals(isRefresh) && UserBaseInfo.getInstance().type != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token", UserBaseInfo.getInstance().token);
                    } catch (JSONException e) {
                    }
                    if (webView!=null)webView.loadUrl("javascript:jsHandlerToken(" + jsonObject.toString() + ")");
                }
            }, 1000);
            b =  true;
        }
        return b;
    }

    /**
     * Host callbacks used by the web clients. It extends WebCommonView, so the one object passed
     * to setupWebView also starts activities and toggles the title bar for this controller.
     */
    public interface WebViewClientListener extends WebCommonView {
        void onPageStartedWeb();

        void onProgressChangedWeb(int progress);

        void openFileChooserEvent(ValueCallback<Uri> callback);

        void receivedTitle(String title);

        void showFileChooserEvent(ValueCallback<Uri[]> callback);
    }

    /**
     * Host surface the controller needs; activity launches in this class go through it rather than
     * through the activity field.
     */
    public interface WebCommonView {
        void setTitleBarVisibility(String isShowTitle, String title, String isBackButton, String isCloseBtn);

        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);
    }

}
