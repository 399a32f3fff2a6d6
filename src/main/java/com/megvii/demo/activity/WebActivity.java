/*
 * Hosts a web page inside an AgentWeb view and exposes a JavaScript bridge named "android" through
 * which the page reads device data, asks for a device-id session, reports device info and starts
 * face or ID-card attestation. initView must run first because it finds the container and builds
 * the URL from cached values; initData then creates the AgentWeb view and loads that URL, and
 * initListener registers the bridge on it. Camera and storage permission flags are set by a
 * request chain that starts in initView and continues in onRequestPermissionsResult, and the face
 * bridge methods read them. Results go back to the page as javascript:getFaceResultMessage calls.
 */
package com.megvii.demo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.megvii.demo.R;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.utils.AndroidBug5497Workaround;
import com.megvii.demo.utils.AttestationFace;
import com.megvii.demo.utils.CacheUtil;
import com.megvii.demo.utils.PointUpdataUtils;
import com.megvii.demo.utils.PointUtils;
import com.megvii.demo.utils.SystemUtil;
import com.megvii.demo.widght.UIController;
import com.payegis.caesar.sdk.PayegisDidCallback;
import com.payegis.caesar.sdk.PayegisDidMessage;
import com.payegis.caesar.sdk.PayegisDidSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {
    private AgentWeb agentWeb;

    private FrameLayout webContainer;
    private String url;
    private ImageView loadingView;
    /**
     * Request code for the ID-card screens opened from the bridge.
     */
    public static final int REQUESTCODE = 1000;
    /**
     * Result code that onActivityResult treats as a passed attestation.
     */
    public static final int OPEN_ACTIVITY_RESULT_CODE = 100;
    /**
     * Lets getSissionData learn the outcome of initDevice's asynchronous device-id request.
     */
    private interface OnDeviceCallBackListener {
        void onSucceed();
        void onFailed();
    }
    /**
     * Created lazily by showProgressDialog and reused afterwards; it stays null until the first
     * device-id request.
     */
    public ProgressDialog progressDialog;
    /**
     * Written by the device-id callbacks and read by the bridge thread spinning in getSissionData;
     * volatile makes the write visible to that loop.
     */
    volatile boolean sessionDone = false;
    @Override
    @RequiresApi
    protected void initData() {
        // Needs webContainer and url from initView; go(url) starts loading the page, and
        // initListener later reads this field to add the bridge.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor) //权限拦截
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this)) //自定义UI
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(url);
    }

    public class AndroidInterface {
        private AgentWeb agentWeb;
        private Context context;

        public AndroidInterface(AgentWeb agentWeb, Context context) {
            this.agentWeb = agentWeb;
            this.context = context;
        }

        @JavascriptInterface
        public void backApp() {
            // Reports the "out" state before closing this screen, so the page's back button leaves
            // the whole web flow.
            AttestationSdkManager.getInstance(getApplication()).dispatchState("out");
            finish();
        }

        @JavascriptInterface
        @RequiresApi
        public String getSissionData() {
            // Blocks the calling script for up to 15 seconds while a device-id session is
            // generated, then returns the result as JSON.
            sessionDone = false;
            long time = System.currentTimeMillis();
            final String sessionId= "android"+System.currentTimeMillis();
            // Synchronized because the device-id callbacks write sessionId from another thread
            // while this thread later serialises the map.
            final Map<String, Object> info = Collections.synchronizedMap(new HashMap<String, Object>());
            info.put("deviceMode", SystemUtil.getDeviceModel());
            info.put("deviceBrand", SystemUtil.getDeviceBrand());
            info.put("deviceInfo", SystemUtil.collectDeviceInfo(WebActivity.this));
            // Default value kept when no callback arrives in time, e.g. "failed" plus
            // "android1234" if the timeout is hit; onSucceed replaces it with the bare id and
            // onFailed prefixes "onFaile" instead.
            info.put("sessionId", "failed"+sessionId);
            // Posted to the UI thread because initDevice shows a progress dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDevice(WebActivity.this, sessionId, new OnDeviceCallBackListener() {
                        @Override
                        public void onSucceed() {
                            info.put("sessionId", sessionId);
                            sessionDone = true;
                        }

                        @Override
                        public void onFailed() {
                            info.put("sessionId", "onFaile"+sessionId);
                            sessionDone = true;
                        }
                    });
                }
            });

            // wait up to 15 seconds for the device id callback
            while (true) {
                long l=System.currentTimeMillis(); 
                // Exits when a callback has set sessionDone or when 15000 ms have passed since
                // time; if the request started at t = 0 and no callback arrives, the loop ends at
                // t = 15000.
                if (l-time>=15000 || sessionDone) {
                    break;
                }
            }
            // Cleared so the flag does not stay true after this call returns.
            sessionDone = false;
            Log.i("WebActivity", "getSissionData() == " + info.toString());
            // Gson iterates the map, and a synchronized map must be locked by hand while it is
            // iterated; a callback arriving after the timeout would otherwise be able to write
            // during serialisation.
            synchronized (info) {
                return new Gson().toJson(info);
            }
        }

        @JavascriptInterface
        @RequiresApi
        public String getDeviceData() {
            // A plain HashMap is enough here because only the calling thread touches it.
            Map<String,Object> info = new HashMap<>();
            info.put("deviceMode", SystemUtil.getDeviceModel());
            info.put("deviceBrand", SystemUtil.getDeviceBrand());
            info.put("deviceId", SystemUtil.getDeviceId(WebActivity.this));
            Log.d("WebActivity","getDeviceData ==="+new Gson().toJson(info));
            return new Gson().toJson(info);
        }

        @JavascriptInterface
        @RequiresApi
        public void putDeviceInfo(String data) throws JSONException {
            // The payload must be a JSON object with a callCondition string; otherwise JSONObject
            // throws JSONException back to the bridge and nothing is reported.
            JSONObject jsonObject=new JSONObject(data);
            String callCondition=jsonObject.getString("callCondition");
            PointUpdataUtils.reportDeviceInfo(getApplication(),NetConfig.getInstance(context).getDeviceInfoUrl(), callCondition);
        }

        @JavascriptInterface
        @RequiresApi
        public void openFaceAttestationForAppay(String data) {
            Log.d("DMZ","ispermission======"+storagePermissionGranted+"------ispermissioncam====="+cameraPermissionGranted);
            // Both flags must be true; otherwise the permission chain restarts from the camera
            // step, and attestation only begins when the page calls again after the grants.
            if(storagePermissionGranted&&cameraPermissionGranted){
                startFaceAttestation(data);
            }else{
                requestCameraPermission();
            }
        }

        @JavascriptInterface
        @RequiresApi
        public void openFaceAttestationForAppay() {
            Log.d("DMZ","ispermission======"+storagePermissionGranted+"------ispermissioncam====="+cameraPermissionGranted);
            if(storagePermissionGranted&&cameraPermissionGranted){
                // Argument-less variant for pages that pass no data; it forwards an empty string
                // to startFaceAttestation.
                startFaceAttestation("");
            }else{
                requestCameraPermission();
            }
        }

        @JavascriptInterface
        @RequiresApi
        public void openIdCardAttestation() {
            Bundle bundle = new Bundle();
            // Type 1 here and type 2 in onlyOpenIdCardAttestation tell the ID-card screen which
            // mode to run; both use REQUESTCODE.
            bundle.putInt("type", 1);
            open(IDCardAttestationActivity.class, bundle, REQUESTCODE);
        }

        @JavascriptInterface
        @RequiresApi
        public void onlyOpenIdCardAttestation() {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            open(IDCardAttestationActivity.class, bundle, REQUESTCODE);
        }

    }

    @Override
    public boolean getStatusBarColor() {
        return true;

    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initListener() {
        // Exposes the bridge to page script under the name "android"; agentWeb must already exist,
        // so this follows initData.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, this));
    }
    @RequiresApi
    @Override
    protected void initView() {
        Log.d("TIMEUSED", "进入h5====" + System.currentTimeMillis());
        setContentView(R.layout.activity_megvii_web_home);
        // Applied right after setContentView so the workaround sees the final layout before the
        // web view is added.
        AndroidBug5497Workaround.assistActivity(this);
        webContainer = (FrameLayout) findViewById(R.id.sdk_web);
        loadingView = (ImageView) findViewById(R.id.iv_loading);

        // A missing extra is null, and string concatenation then puts the text "null" into the
        // URL.
        String tobePaid = getIntent().getStringExtra("toRepay");        //是否跳转到还款流水页
        String clientId = getIntent().getStringExtra("channelId");
        Log.d("DMZ","ispermission======"+storagePermissionGranted+"------ispermissioncam====="+cameraPermissionGranted);

        String from = CacheUtil.getString(this, "COOKIETOKTN", "");
        // Each cached value defaults to an empty string when its key is absent, and every value is
        // appended to the query as it stands.
        url = NetConfig.getInstance(this).getHostUrl() + "/?token=" + from + "&clientId=" + clientId + "&useridtmp=" + CacheUtil.getString(getApplicationContext(), "TempUserId", "") + "&userId=" + CacheUtil.getString(getApplicationContext(), "UserId", "") + "&interactId=" + CacheUtil.getString(getApplicationContext(), "interactId", "") + "&SDKVersion=" + NetConfig.version + "&toRepay=" + tobePaid;
        Log.d("TAG", "url=====" + url);
        // Starts the camera-then-storage permission chain, so the flags may already be set when
        // the page asks for face attestation.
        requestCameraPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //这里处理人脸通过或失败
        if (resultCode == OPEN_ACTIVITY_RESULT_CODE) {
            String result = "S";
            agentWeb.getUrlLoader().loadUrl("javascript:getFaceResultMessage('" + result + "')");
            Log.d("DMZ", "TagTagTagTag======" + result);
        }
    }

    /**
     * Set only by the permission chain below; the face bridge methods read them to decide whether
     * to start verification.
     */
    private boolean storagePermissionGranted = false;
    private boolean cameraPermissionGranted = false;
    /**
     * On API 23 and later a missing camera grant is requested under code 10000, and the storage
     * step then runs from onRequestPermissionsResult; below 23 permissions are granted at install
     * time, so both steps complete here.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},10000);
            } else {
                cameraPermissionGranted=true;
                requestStoragePermissions();
            }
        } else {
            requestStoragePermissions();
            cameraPermissionGranted=true;
        }
    }


    private void requestStoragePermissions() {
        // 6.0以下不处理
        if (Build.VERSION.SDK_INT >= 23) {
            // Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing all seven listed
            // permissions are requested together under code 101.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.READ_PHONE_STATE}, 101);
            } else {
                storagePermissionGranted = true;
            }
        } else {
            storagePermissionGranted = true;
        }

    }

    /**
     * Only the verified path is handled here: it sends "S" to the page and reports a front-end
     * face event.
     */
    private void startFaceAttestation(String data) {
            new AttestationFace(this) {
                @Override
                public void onFaceVerified() {
                    String result = "S";
                    agentWeb.getUrlLoader().loadUrl("javascript:getFaceResultMessage('" + result + "')");
                    PointUtils.reportFrontEvent(WebActivity.this.getApplicationContext(),"face","out_face","P");
                }
            }.startVerify(data);
    }

    @RequiresApi
    private WebViewClient webViewClient = new WebViewClient() {
        @RequiresApi
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(webView, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load for any certificate error instead of
            // continuing.
            handler.cancel();
            Log.i("Info", "BaseWebActivity====" + error.toString());
            super.onReceivedSslError(view, handler, error);
        }

        @RequiresApi
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            Log.i("TAG", "BaseWebActivity====" + rerr.getErrorCode() + rerr.getDescription());
            super.onReceivedError(view, req, rerr);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Log.i("TAG", "BaseWebActivity====" + errorResponse.getStatusCode());
            super.onReceivedHttpError(view, request, errorResponse);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading image is hidden only once progress reaches 100, so it stays visible for
            // the whole first load.
            if (newProgress == 100) {
                Log.d("TIME", "currentTimeMillis====" + System.currentTimeMillis());
                loadingView.setVisibility(View.GONE);
            }
        }
    };
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            // Returning false for every request leaves web permission requests to AgentWeb's own
            // handling.
            return false;
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10000 comes from the camera request; if every result is granted, the chain moves on
        // to the storage request.
        if (requestCode == 10000){
            boolean granted = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                cameraPermissionGranted = true;
                requestStoragePermissions();
            }else{
                cameraPermissionGranted=false;
                // A denial leaves the flag false and points the user to the system settings,
                // because this code asks for the permission again only on the page's next face
                // request.
                showSettingsDialog();
            }
        }else if(requestCode == 101){
            boolean granted = true;
            for (int r:grantResults){
                if (r!= PackageManager.PERMISSION_GRANTED){
                    granted = false;
                    break;
                }
            }
            if (granted){
                storagePermissionGranted = true;
            }else{
                storagePermissionGranted=false;

                showSettingsDialog();

            }
        }


        Log.d("DMZ","ispermission======"+storagePermissionGranted+"------ispermissioncam====="+cameraPermissionGranted);
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the device-id SDK to generate an id for
     * sessionId; each callback notifies the listener before dismissing the dialog.
     */
    private void initDevice(final Context context, String sessionId, final OnDeviceCallBackListener listener) {
        showProgressDialog(false);
        Log.i("WebActivity", "ThreadName == =  initStart" + Thread.currentThread().getName());
        PayegisDidSdk.getInstance().generateDeviceId(sessionId, new PayegisDidCallback() {
            @Override
            public void actionSucceed(PayegisDidMessage message) {
                if (null != listener)
                    listener.onSucceed();

                Log.i("WebActivity", "init success");
                cancelProgressDialog();
            }

            @Override
            public void actionFailed(PayegisDidMessage message) {
                if (null != listener)
                    listener.onFailed();
                cancelProgressDialog();
                Log.i("WebActivity", "init fail reason is " + message.getMessage() + ", status is " + message.getStatus());
                int status = message.getStatus();
                // Status 101 and the group -2005, 107, 105 each get their own toast, the group's
                // toast carrying the SDK message; any other status is only logged. Toasts go
                // through runOnUiThread on context, which must be an Activity for the cast to
                // work.
                if (status == 101) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "SDK正在初始化中，请稍后再试。", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.i("WebActivity", "init fail, code: " + message.getStatus() + ",message:" + message.getMessage());
                } else if (status == -2005 || status == 107 || status == 105) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "网络错误，请稍后再试。" + message.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.i("WebActivity", "init fail, code: " + message.getStatus() + ",message:" + message.getMessage());
                } else {
                    Log.i("WebActivity", "init fail, code: " + message.getStatus() + ",message:" + message.getMessage());
                }

            }
        });

    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left attached to a finishing window.
        cancelProgressDialog();
        // agentWeb is null when BaseActivity.onCreate returned before initView.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        // Reset after teardown so the attestation SDK can be started again once this screen is
        // gone.
        AttestationSdkManager.sdkEnabled = true;
        Log.e("WebActivity","onDestroy");
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("WebActivity","onPause");
    }

    /**
     * Reuses an existing dialog, updating its cancelable settings, and calls show only if it is
     * not already showing.
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.show();
        } else {
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    @Override
    public void onBackPressed() {
        // back() returns true when the web view could step back in its history; otherwise, or
        // before agentWeb exists, the activity finishes.
        if (agentWeb == null || !agentWeb.back()) {
            finish();
        }
    }
    /**
     * Offered after a permission denial; the positive button opens this app's system details page
     * and the negative button just closes the dialog.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI selects this app's own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                // stack and the recent-apps list once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                // Records the button click with the analytics helper after the settings page is
                // launched.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
