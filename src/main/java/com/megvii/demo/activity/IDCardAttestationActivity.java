/*
 * Runs the identity-card step of an attestation flow: the user scans the front and back of an ID
 * card, the recognised fields are shown for editing, and the edited fields are submitted. Tapping
 * a side calls startAuthorization, which works through the runtime permission checks and then
 * calls startGetLicense; that opens IDCardScanActivity once the license manager returns a positive
 * value. Each scan result is saved to a file and triggers makeSessionId. Once both sides are
 * captured, uploadIdCard sends both files, and the parsed response reaches handleResultMessage
 * through handler to fill the form. commitInfo validates and posts the fields, then routes by
 * activityType to FaceAttestationActivity or back to the caller.
 */
package com.megvii.demo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.megvii.demo.R;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.bean.BaseBean;
import com.megvii.demo.bean.IDCardBean;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.CallBackUtil;
import com.megvii.demo.okhttp.OkhttpUtil;
import com.megvii.demo.utils.CacheUtil;
import com.megvii.demo.utils.Configuration;
import com.callazo.cardbutler.utils.NetUtil;
import com.megvii.demo.utils.PointUpdataUtils;
import com.megvii.demo.utils.PointUtils;
import com.megvii.demo.utils.SystemUtil;
import com.megvii.demo.utils.ToastUtils;
import com.megvii.demo.utils.UtilsOther;
import com.megvii.demo.utils.WIKRegularUtils;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.payegis.caesar.sdk.PayegisDidCallback;
import com.payegis.caesar.sdk.PayegisDidMessage;
import com.payegis.caesar.sdk.PayegisDidSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @describe :身份认证页面
 */
public class IDCardAttestationActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 页面标题
     */
    private TextView titleView;
    /**
     * 身份证正面
     */
    private ImageView faceImageView;
    /**
     * 身份证背面
     */
    private ImageView backImageView;
    /**
     * 录入信息按钮
     */
    private TextView commitView;
    /**
     * 添加图标布局
     */
    private LinearLayout imageLayout;
    /**
     * 展示正面内容
     */
    private ImageView contentFaceImageView;
    /**
     * 展示背面内容
     */
    private ImageView contentBackImageView;
    /**
     * 姓名展示框
     */
    private EditText nameEdit;
    /**
     * 身份证号展示
     */
    private TextView numberView;
    /**
     * 居住地址展示
     */
    private EditText addressEdit;
    /**
     * 发证机关展示
     */
    private EditText officeEdit;
    /**
     * 有效期展示
     */
    private TextView timeView;
    /**
     * 图片内容布局
     */
    private LinearLayout contentLayout;

    /**
     * Card side for the next scan, 0 for front and 1 for back. It is kept in a field because
     * startAuthorization may only reach startGetLicense later, from onRequestPermissionsResult.
     */
    private int side;
    private String imageKey;
    /**
     * Saved copy of the scanned image from UtilsOther.saveImage. uploadIdCard sends it, and
     * commitInfo deletes it once any response arrives.
     */
    private File frontFile;
    private File backFile;
    //构建个人信息bean
    private IDCardBean idCardBean;
    //通用success消息
    private static final int type = 1000;
    /**
     * Created anew on each startGetLicense call and then shared with authorizeLicense on the
     * worker thread.
     */
    private IDCardQualityLicenseManager licenseManager;
    /**
     * Set when the matching scan result arrives. uploadIdCard sends nothing until both flags are
     * true, and handleResultMessage clears both, so a rescan must capture both sides again.
     */
    private boolean frontCaptured = false;
    private boolean backCaptured = false;
    /**
     * Becomes true only after the permission checks pass, or at once on pre-M devices. It lives
     * only as long as this instance, so a new instance asks again.
     */
    private boolean permissionGranted = false;
    private byte[] frontImageBytes;
    private byte[] backImageBytes;
    /**
     * Created in initView with the no-argument constructor, so it is bound to that thread's looper
     * and handleResultMessage runs there.
     */
    private Handler handler;
    /**
     * Extra key holding activityType; its value decides where commitInfo goes after a successful
     * submit.
     */
    public static final String TYPE = "type";
    public static final int ALLTYPE = 1;
    public static final int STARTTYPE = 3;
    public static final int ONLYTYPE = 2;
    //判断是点击跳转过来的还是全流程跳转过来的
    private int activityType;
    /**
     * 跳转携带的 toRepay 参数
     */
    private String repayValue;
    /**
     * 渠道ID
     */
    private String channelId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_idcard_attestation);
        // Views are looked up in applyStatusBarColor, so it must run right after setContentView
        // and before the visibility calls below, which would otherwise hit null fields.
        applyStatusBarColor();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("身份认证");
        backButton.setVisibility(View.VISIBLE);
        // Starts in the capture state: card buttons visible, recognised fields and commit button
        // hidden until handleResultMessage swaps them.
        imageLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // The launching intent must carry extras. getInt returns 0 when TYPE is absent, and 0
        // matches none of ALLTYPE, ONLYTYPE or STARTTYPE.
        activityType = getIntent().getExtras().getInt(TYPE);
        commitView.setVisibility(View.GONE);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleResultMessage(msg);
            }

        };

    }


    /**
     * Binds every view, reads the toRepay and channelId extras, and attaches the length warnings
     * and the click and focus listeners.
     */
    private void applyStatusBarColor() {
        // 绑定控件并设置监听
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.bar_tittle);
        faceImageView = (ImageView) findViewById(R.id.idcard_face);
        backImageView = (ImageView) findViewById(R.id.idcard_back);
        commitView = (TextView) findViewById(R.id.commit);
        imageLayout = (LinearLayout) findViewById(R.id.lin_image);
        contentFaceImageView = (ImageView) findViewById(R.id.idcard_content_face);
        contentBackImageView = (ImageView) findViewById(R.id.idcard_content_back);
        nameEdit = (EditText) findViewById(R.id.id_name);
        numberView = (TextView) findViewById(R.id.id_number);
        addressEdit = (EditText) findViewById(R.id.id_address);
        officeEdit = (EditText) findViewById(R.id.id_office);
        timeView = (TextView) findViewById(R.id.id_time);
        contentLayout = (LinearLayout) findViewById(R.id.lin_content);

        repayValue = getIntent().getStringExtra("toRepay");
        channelId = getIntent().getStringExtra("channelId");

        //姓名长度验证
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before each edit while the text is exactly 30 characters long. This
                // watcher only shows a toast; it does not change the text.
                if (s.length() == 30) {
                    Toast.makeText(IDCardAttestationActivity.this, "名字已达到上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //地址长度验证
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Same warning for the address, at exactly 50 characters; the office watcher below
                // does the same for the issuing office.
                if (s.length() == 50) {
                    Toast.makeText(IDCardAttestationActivity.this, "地址已达到上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //机关长度验证
        officeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 50) {
                    Toast.makeText(IDCardAttestationActivity.this, "机关已达到上限", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // onClick dispatches by view id. The three edit fields report focus changes only for event
        // tracking.
        backButton.setOnClickListener(this);
        faceImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(this);
        addressEdit.setOnFocusChangeListener(this);
        officeEdit.setOnFocusChangeListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Permission entry point. On Android M and later it checks only CAMERA; when that is missing
     * it requests seven permissions together under code 200, and when it is granted it moves on to
     * the storage check. Below M, runtime permissions do not apply, so the flag is set and
     * startAuthorization is retried directly.
     */
    private void recycleVelocityTracker() {
        // 先检查相机权限，未授予时一并申请其余权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            int perssion = PackageManager.PERMISSION_GRANTED;
            if (hasCameraPermission != perssion) {
                String[] permiss = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE};
                requestPermissions(permiss, 200);
            } else {
                getAbsYVelocity();
            }
        } else {
            permissionGranted = true;
            startAuthorization();
        }

    }

    /**
     * Second check, for WRITE_EXTERNAL_STORAGE. Only when it passes does permissionGranted become
     * true; startAuthorization then runs again and now goes straight to startGetLicense.
     */
    private void getAbsYVelocity() {
        // 检查存储写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int perssion = PackageManager.PERMISSION_GRANTED;
            if (hasWriteStoragePermission != perssion) {
                String[] permiss = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permiss, 201);
            } else {
                permissionGranted = true;
                startAuthorization();
            }
        } else {
            permissionGranted = true;
            startAuthorization();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For code 200 only grantResults[0] is checked. That is CAMERA, the first entry in the
        // requested array, so the storage check in getAbsYVelocity still follows. An empty result
        // array counts as denial.
        if (requestCode == 200) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getAbsYVelocity();
            } else {
                // Denial leaves the flag false, so the next card tap starts the permission
                // requests again.
                permissionGranted = false;
            }
        } else if (requestCode == 201) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                startAuthorization();

            } else {
                permissionGranted = false;
            }
        }
    }

    /**
     * Handles only a message whose what equals type. It switches the page to the confirm state and
     * fills the form from idCardBean, which uploadIdCard sets just before sending the message.
     */
    private void handleResultMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case type:
                    PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","into_authconfirm","P");
                    //成功之后 修改页面状态
                    imageLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    commitView.setVisibility(View.VISIBLE);
                    // Cleared so that any later upload needs fresh scans of both sides.
                    frontCaptured = false;
                    backCaptured = false;
                    //赋值
                    nameEdit.setText(idCardBean.getData().getFront().getName());
                    addressEdit.setText(idCardBean.getData().getFront().getAddress());
                    numberView.setText(idCardBean.getData().getFront().getIdCardNumber());
                    officeEdit.setText(idCardBean.getData().getBack().getIssuedBy());
                    timeView.setText(idCardBean.getData().getBack().getValidDate());
                    break;

                default:
                    break;
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reports focus as enter and leave events. Any view that is neither the name nor the
        // office field is treated as the address field; only these three edits register this
        // listener.
        if(v.getId()== R.id.id_name) {
            if(hasFocus) {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","intonametext_authconfirm","T");
            }else {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","outnametext_authconfirm","T");
            }
        }else if(v.getId()== R.id.id_office) {
            if(hasFocus) {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","intoofficetext_authconfirm","T");
            }else {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","outofficetext_authconfirm","T");
            }
        }else {
            if(hasFocus) {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","intoaddresstext_authconfirm","T");
            }else {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","outaddresstext_authconfirm","T");
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean getStatusBarColor() {
        return true;
    }

    /**
     * 获取授权
     *
     * @param side
     */
    public void startGetLicense(final int side) {
        // The value from licenseManager.a() is stored as expiredTime, and a positive value opens
        // the scanner at once. If the call throws, expiredTime stays 0, so that case also takes
        // the background authorization path.
        licenseManager = new IDCardQualityLicenseManager(this);
        long expiredTime = 0;
        try {
            expiredTime = licenseManager.a();
        } catch (Throwable e) {
            Log.i("TMY", e.toString());
            e.printStackTrace();
        }

        if (expiredTime > 0) {
            openScanActivity(side);
        } else {
            // Authorization runs on a new worker thread. Any Throwable there is only logged, so no
            // message reaches the user.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        authorizeLicense(side);
                    } catch (Throwable e) {
                        Log.i("TMY", e.toString());
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Runs off the UI thread. After the Manager calls that use the device UUID, the license value
     * is read again. Only a positive value opens the scanner and shows a toast, and both are moved
     * to the UI thread first. If the value is still not positive, nothing further happens.
     */
    private void authorizeLicense(final int side) {
        final Manager manager = new Manager(this);
        manager.a(licenseManager);
        final String uuid = Configuration.getDeviceUuid(this);
        manager.c(licenseManager.a(uuid));
        long expiredTime = licenseManager.a();
        if (expiredTime > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openScanActivity(side);
                    Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void openScanActivity(int side) {
        Intent intent = new Intent(IDCardAttestationActivity.this, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", true);
        // Request code 100 ties the scan result back to onActivityResult, which reads the side
        // from the result's "side" extra.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            // A missing side extra reads as 0, so that result is handled as the front.
            if (data.getIntExtra("side", 0) == 0) {

                // The image bytes are kept, written to a file for the upload, and decoded once
                // into a bitmap. That bitmap is shown on both the capture button and the confirm
                // view.
                frontImageBytes = data.getByteArrayExtra("idcardImg");
                frontFile = UtilsOther.saveImage(frontImageBytes, "front");
                bitmap = BitmapFactory.decodeByteArray(frontImageBytes, 0, frontImageBytes.length);
                frontCaptured = true;
                faceImageView.setImageBitmap(bitmap);
                contentFaceImageView.setImageBitmap(bitmap);
                //设备指纹init
                makeSessionId();

            } else if (data.getIntExtra("side", 0) == 1) {

                backImageBytes = data.getByteArrayExtra("idcardImg");
                backFile = UtilsOther.saveImage(backImageBytes, "back");
                bitmap = BitmapFactory.decodeByteArray(backImageBytes, 0, backImageBytes.length);
                backCaptured = true;
                backImageView.setImageBitmap(bitmap);
                contentBackImageView.setImageBitmap(bitmap);

                //设备指纹init
                makeSessionId();

            }
        } else if (resultCode == 100) {
            // The RESULT_OK branch needs request 100 and result -1, so a result code of 100 from
            // any child lands here. For example, FaceAttestationActivity opened with request 1000
            // and returning 100 makes this page also return 100 and close, passing completion up
            // the chain.
            setResult(resultCode);
            finish();
        }

    }

    /**
     * 设备指纹	make
     */
    public void makeSessionId() {
        // The parenthesised sum is a long plus a String, which Java treats as string
        // concatenation. The time 12345 with a cached interactId "x7" gives "android12345x7"; with
        // nothing cached, the default "" gives "android12345".
        final String sessionId = "android" + (System.currentTimeMillis() + CacheUtil.getString(IDCardAttestationActivity.this, "interactId", ""));
        Log.d("TAG", "makeSessionId====" + sessionId);
        // The upload waits for the device-fingerprint callback so that the same sessionId goes
        // into the upload params. On failure only a toast is shown and nothing is uploaded.
        PayegisDidSdk.getInstance().generateDeviceId(sessionId, new PayegisDidCallback() {
            @RequiresApi
            @Override
            public void actionSucceed(PayegisDidMessage message) {
                Log.i("TAG", "init success");
                //设备指纹初始化成功之后 图片上传服务器，调取接口
                uploadIdCard(sessionId);

            }
            @RequiresApi
            @Override
            public void actionFailed(PayegisDidMessage message) {
                String TAG = "TAG";
                Log.i(TAG, "init fail reason is " + message.getMessage() + ", status is " + message.getStatus());
                ToastUtils.show("设备指纹初始化失败", IDCardAttestationActivity.this);
            }

        });
    }

    /**
     * 上传数据
     */
    @RequiresApi
    private void uploadIdCard(String sessionId) {
        // Called after every scan, but the upload only happens once both sides are captured; after
        // the first scan alone it returns without doing anything. With no network the toast is
        // shown even while one side is still missing.
        if (NetUtil.isNetworkConnected(IDCardAttestationActivity.this)) {
            if (frontCaptured && backCaptured) {
                // Reports device info through a separate call before the upload request is built.
                PointUpdataUtils.reportDeviceInfo(IDCardAttestationActivity.this.getApplication(), NetConfig.getInstance(this.getApplicationContext()).getDeviceInfoUrl(), "2");
                // 如果身份证正面和反面都扫描成功
                Map<String, File> files = new HashMap<String, File>();
                // The server receives the two images under the form keys front and back, plus the
                // sessionId and the device info serialised to JSON.
                files.put("front", frontFile);
                files.put("back", backFile);
                String imgType = "image/*";
                Map<String, String> params = new HashMap<>();
                params.put("sessionId", sessionId);
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(SystemUtil.collectDeviceInfo(IDCardAttestationActivity.this.getApplication()));
                params.put("deviceInfo", json);
                OkhttpUtil.upload(NetConfig.getInstance(IDCardAttestationActivity.this).getCheckIdCardUrl(), files, imgType, params, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.d("TAG", "response====" + e);
                        Toast.makeText(getApplicationContext(), "上传失败，请重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("TAG", "response====" + response);

                        // Any exception while parsing the body or reading the bean shows the
                        // generic error toast.
                        try {
                            idCardBean = new Gson().fromJson(response, IDCardBean.class);
                            // An empty message is replaced so the failure toast below, which shows
                            // the message followed by the code, never has empty text.
                            if (TextUtils.isEmpty(idCardBean.getMsg())) {
                                idCardBean.setMsg("个人信息错误");
                            }

                            // Only code "S" counts as success. The form is filled through handler
                            // rather than inside this callback.
                            if ("S".equals(idCardBean.getCode())) {
                                handler.sendEmptyMessage(type);
                            } else {
                                Toast.makeText(getApplicationContext(), idCardBean.getMsg() + idCardBean.getCode(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Log.d("TAG", "parse error====" + e);
                            Toast.makeText(getApplicationContext(), "个人信息错误", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared flag on AttestationSdkManager whenever this page is destroyed, whatever
        // path closed it.
        AttestationSdkManager.sdkEnabled = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // A visible commit button means recognition has finished, so the back tap is reported
            // against the confirm page; otherwise it is reported against the scan page.
            if (commitView.getVisibility() == View.VISIBLE) {
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","return","B");
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","out_authconfirm","P");
            }else{
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authscan","return","B");
            }

            // Notifies AttestationSdkManager with the state "out" before closing.
            AttestationSdkManager.getInstance(getApplication()).dispatchState("out");
            finish();
        } else if (id == R.id.idcard_back) {
            //后面
            if (!UtilsOther.isFastClick()) {
                // The side is stored first because startAuthorization reads the field, possibly
                // only after a permission dialog returns.
                side = 1;
                imageKey = "idCardVerso";
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authscan","national_authscan","B");
                startAuthorization();
            } else {
                Log.i("TMY", "连续点击");
            }

        } else if (id == R.id.idcard_face) {
            //正面
            if (!UtilsOther.isFastClick()) {
                side = 0;
                imageKey = "idCardFront";
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authscan","face_authscan","B");
                startAuthorization();
            } else {
                Log.i("TMY", "连续点击");
            }
        } else if (id == R.id.commit) {
            //提交
            nameEdit.clearFocus();
            // Clearing focus fires the leave event in onFocusChange for whichever field had focus,
            // before the submit event is reported.
            addressEdit.clearFocus();
            officeEdit.clearFocus();
            if (NetUtil.isNetworkConnected(IDCardAttestationActivity.this)) {
                //数据提交
                commitInfo();
                // This event is reported as soon as commitInfo returns, whether validation failed
                // or a request was sent.
                PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authconfirm","next_authconfirm","B");
            } else {
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shared gate for both card buttons and the permission callbacks. With permissions confirmed
     * it starts the license step for the current side; otherwise it starts the permission chain,
     * which calls back here once the permissions are granted.
     */
    private void startAuthorization() {
        Log.i("TMY", "授权开始");
        if (permissionGranted) {
            startGetLicense(side);
        } else {
            recycleVelocityTracker();
        }
    }

    /**
     * Validation runs in order and stops at the first failure, with one toast each. Every field
     * must be non-empty and the name longer than one character. Then the name with dots removed
     * must fit the CJK pattern, the address may hold only letters, digits, CJK characters,
     * underscores and hyphens, and the office must fit the CJK pattern. For example, the name
     * "A.B" becomes "AB" and fails the name check, and an address containing a space fails the
     * address check.
     */
    public void commitInfo() {
        String name = nameEdit.getText().toString().trim();
        String number = numberView.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String office = officeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name) || name.length() <= 1 || TextUtils.isEmpty(number) || TextUtils.isEmpty(address) || TextUtils.isEmpty(office)) {
            Toast toast = Toast.makeText(this, "请填写正确的个人信息", Toast.LENGTH_LONG);
            toast.show();
        } else if (!WIKRegularUtils.matches("[\u4e00-\u9fa5]+", name.replace(".", ""))) {
            Toast toast = Toast.makeText(this, "请输入正确的姓名", Toast.LENGTH_LONG);
            toast.show();
        } else if (!WIKRegularUtils.matches("^[A-Za-z0-9\\u4E00-\\u9FA5_-]+$", address)) {
            Toast toast = Toast.makeText(this, "请输入正确的地址", Toast.LENGTH_LONG);
            toast.show();
        } else if (!WIKRegularUtils.matches("[\u4e00-\u9fa5]+", office)) {
            Toast toast = Toast.makeText(this, "请输入正确的机关", Toast.LENGTH_LONG);
            toast.show();
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("idCardName", name);
            params.put("idCardNumber", number);
            params.put("idCardAddress", address);
            params.put("idCardIssueOffice", office);
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(params);
            OkhttpUtil.post(NetConfig.getInstance(this).getIdCardCommitUrl(), json, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Log.d("TAG", "commit error====" + e);
                    Toast.makeText(getApplicationContext(), "提交失败，请重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String response) {
                    try {

                        // The temporary image files are deleted as soon as any response arrives,
                        // before the result code is checked.
                        UtilsOther.deleteFile(frontFile);
                        UtilsOther.deleteFile(backFile);

                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        // Both "S" and "N" count as success; any other code shows the server's
                        // message.
                        if ("S".equals(baseBean.getCode()) || "N".equals(baseBean.getCode())) {
                            PointUtils.reportFrontEvent(IDCardAttestationActivity.this.getApplicationContext(), "authconfirm","out_authconfirm","B");
                            // STARTTYPE opens FaceAttestationActivity with ALLTYPE and finishes.
                            // ALLTYPE opens it for result 1000 with ONLYTYPE and stays, so a
                            // returned 100 comes back through onActivityResult and closes this
                            // page too. ONLYTYPE returns 100 and finishes. Any other activityType,
                            // such as 0 from a missing extra, leaves the page open.
                            if(activityType == STARTTYPE) {
                                Bundle bundle = new Bundle();
                                bundle.putString("toRepay",repayValue);
                                bundle.putString("channelId",channelId);
                                bundle.putInt(TYPE,ALLTYPE);
                                open(FaceAttestationActivity.class, bundle);
                                finish();

                            }else if(activityType == ALLTYPE){
                                Bundle bundle = new Bundle();
                                bundle.putString("toRepay",repayValue);
                                bundle.putString("channelId",channelId);
                                bundle.putInt(TYPE,ONLYTYPE);
                                open(FaceAttestationActivity.class, bundle, 1000);
                            }else if(activityType == ONLYTYPE) {
                                setResult(100);
                                finish();
                            }
                        }else{
                            Toast.makeText(IDCardAttestationActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                        }


                    } catch (Exception e) {
                        Log.d("TAG", "commit parse error====" + e);
                        Toast.makeText(getApplicationContext(), "提交失败，请重试", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }
    /**
     * 页面进出埋点
     */
    @Override
    protected void onStop() {
        // The exit event is reported on every stop, so opening the scanner or leaving the app also
        // counts. onStart reports the matching entry event each time the page returns.
        PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authscan","out_authscan","P");
        super.onStop();
    }

    @Override
    protected void onStart() {
        PointUtils.reportFrontEvent(IDCardAttestationActivity.this, "authscan","into_authscan","P");
        super.onStart();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
