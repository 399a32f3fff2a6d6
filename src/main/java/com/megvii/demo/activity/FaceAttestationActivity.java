/*
 * Runs a liveness check and routes the user by its outcome. Once camera and storage permissions
 * are granted and the network is up, it posts the liveness and comparison types to the biz-token
 * URL and passes the returned token to liveManager. The PreCallback and DetectCallback methods
 * then drive the progress dialog and receive the capture, which is saved to a file and uploaded
 * with the token to the verify URL. Many failures show FaceDialog: its confirm button restarts
 * from checkCameraPermission, and its cancel button closes the screen. With WEBTYPE the caller
 * gets result code 100; otherwise a pass opens WebActivity, and a failure coded "FI" opens
 * IDCardAttestationActivity.
 */
package com.megvii.demo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.megvii.demo.R;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.bean.FaceBean;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.CallBackUtil;
import com.megvii.demo.okhttp.OkhttpUtil;
import com.callazo.cardbutler.utils.NetUtil;
import com.megvii.demo.utils.PointUtils;
import com.megvii.demo.utils.UtilsOther;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAttestationActivity extends Activity implements DetectCallback,PreCallback{
    private MegLiveManager liveManager;
    private ProgressDialog progressDialog;
    private String sign = "";
    /**
     * Read from the INTO_FACE_TYPE extra and compared only against WEBTYPE, so STARTTYPE and any
     * other value take the non-web path after upload.
     */
    private int attestType;
    public static final String INTO_FACE_TYPE = "type";
    private String toRepay;
    private String channelId;
    public static final int STARTTYPE = 1;

    public static final int WEBTYPE = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_attestation);
        liveManager = MegLiveManager.a();
        liveManager.a(0);
        progressDialog = new ProgressDialog(FaceAttestationActivity.this);
        progressDialog.setCancelable(false);
        // getExtras() is dereferenced directly, so callers must start this activity with an extras
        // bundle. toRepay and channelId are forwarded to WebActivity as they are, null when
        // absent.
        attestType = getIntent().getExtras().getInt(INTO_FACE_TYPE);
        toRepay = getIntent().getStringExtra("toRepay");
        channelId = getIntent().getStringExtra("channelId");
        checkCameraPermission();
        PointUtils.reportFrontEvent(FaceAttestationActivity.this,"face","into_face", "P");

    }

    /**
     * A missing camera permission uses request code 100, and a missing storage permission alone
     * uses 101. Both requests ask for all three permissions. Below API 23 there are no runtime
     * grants, so liveness starts directly.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else
                checkStoragePermission();
        } else
            startLiveness();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        // Sets AttestationSdkManager's shared sdkEnabled flag back to true whichever way this
        // screen closed.
        AttestationSdkManager.sdkEnabled = true;
        PointUtils.reportFrontEvent(FaceAttestationActivity.this,"face","out_face", "P");
    }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else
                startLiveness();
        } else
            startLiveness();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the camera entry in both request arrays, decides each branch. A
        // denial for 100 closes the screen, but a denial for 101 only shows a toast and leaves the
        // screen open.
        if (requestCode == 100) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                checkStoragePermission();
            else {
                finish();
                Toast.makeText(getApplicationContext(), "请先设置权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLiveness();
            } else {
                Toast.makeText(getApplicationContext(), "请先设置权限", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void startLiveness() {
        if(NetUtil.isNetworkConnected(FaceAttestationActivity.this)){
          // The arguments are fixed, so the JSON body is always liveness_type "meglive" and
          // comparison_type "1", with the number sent as a string.
          requestBizToken("meglive",1);
        }else {
          Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_LONG).show();
          finish();
        }

    }

    @Override
    public void onDetectFinish(String token, int errorCode, String errorMessage, String result) {
        // The network is checked again because a successful capture goes straight to upload.
        // Without a network, any result closes the screen.
        if (NetUtil.isNetworkConnected(FaceAttestationActivity.this)){
            Log.d("result", "onDetectFinish======" + errorCode +"errorMessage=========="+errorMessage);

          // Only errorCode 1000 proceeds to upload. The result string is turned into bytes with
          // the platform default charset before being saved as a file.
          if (errorCode == 1000) {
            uploadFaceImage(token, result.getBytes());
          } else {
            // USER_CANCEL closes the screen without offering a retry and dispatches "out" to
            // AttestationSdkManager. Every other error code offers the retry dialog.
            if ("USER_CANCEL".equals(errorMessage)){
              finish();
              AttestationSdkManager.getInstance(getApplication()).dispatchState("out");
            }else{
              Toast.makeText(FaceAttestationActivity.this, "人脸识别失败,请重新识别", Toast.LENGTH_LONG).show();
              showFaceDialog();
            }

          }
        }else {
          Toast.makeText(getApplicationContext(),"网络异常",Toast.LENGTH_LONG).show();
          finish();
        }

    }
    private void requestBizToken(String livenessType,int comparisonType) {
        // The dialog stays up through the token request. It is dismissed by onFailure, by a
        // non-"S" code or by onPreFinish, and when the parse fails the screen finishes instead.
        progressDialog.show();
        Map<String,String> map = new HashMap<String,String>();
        map.put("liveness_type",livenessType);
        map.put("comparison_type",comparisonType+"");
        Log.d("TAG", "getBizToken===livenessType==="+comparisonType+"====="+livenessType);
        OkhttpUtil.post(NetConfig.getInstance(FaceAttestationActivity.this).getBizTokenUrl(), new Gson().toJson(map), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call,Exception e) {
                dismissProgress();
                Toast.makeText(FaceAttestationActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                showFaceDialog();
            }
            @Override
            public void onSuccess(String response) {
                try {
                    Log.d("TAG", "getBizToken===========" + response);
                    FaceBean result = new Gson().fromJson(response, FaceBean.class);
                    // Only code "S" continues, passing the token to liveManager with this activity
                    // as the callback. Any other code shows the server's msg and leaves the screen
                    // open without the retry dialog.
                    if ("S".equals(result.getCode())) {
                        String bizToken = result.getData().getBizToken();
                        Log.d("TAG", "bizToken===========" + bizToken);
                        liveManager.a(FaceAttestationActivity.this, bizToken, null, "https://api.megvii.com", FaceAttestationActivity.this);
                    }else{
                      dismissProgress();
                      Toast.makeText(FaceAttestationActivity.this,result.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Log.d("TAG",e.toString());
                    finish();
                }
            }
        });
    }

    @Override
    public void onPreStart() {
        showProgress();
    }

    /**
     * Any code other than 1000 shows the retry dialog, whose confirm restarts from the camera
     * permission check and requests a new biz token.
     */
    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage) {
        dismissProgress();
        Log.d("result", "onPreFinish======" + errorCode +"errorMessage=========="+errorMessage);
        if (errorCode == 1000) {
            liveManager.a(1);
            liveManager.a(FaceAttestationActivity.this);
        }else{
            Toast.makeText(FaceAttestationActivity.this, "人脸识别失败,请重新识别", Toast.LENGTH_LONG).show();
            showFaceDialog();
        }
    }

    private void uploadFaceImage(String token, byte[] image) {
        // Both upload callbacks delete this file before acting on the result, so it does not
        // outlive one attempt.
        final File imageFile = UtilsOther.saveImage(image,"verify");
        Map<String,File> fileMap = new HashMap<String,File>();
        fileMap.put("meglive_data",imageFile);

        Map<String,String> map = new HashMap<String,String>();
        map.put("sign",sign);
        map.put("biz_token",token);
        OkhttpUtil.upload(NetConfig.getInstance(FaceAttestationActivity.this).getAppVerifyUrl(),fileMap,"image/*",map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                UtilsOther.deleteFile(imageFile);
                Toast.makeText(FaceAttestationActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                showFaceDialog();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("TAG","responseface===="+response);
                try {
                    UtilsOther.deleteFile(imageFile);
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if "data" is missing or not a boolean. The catch below
                    // logs and shows the retry dialog.
                    boolean result = jsonObject.getBoolean("data");


                    // For WEBTYPE the data flag is read but not used: result code 100 is returned
                    // whether verification passed or not.
                    if(attestType == WEBTYPE){
                        setResult(100);
                        finish();
                    }else {
                        if (result) {
                            // The local open overload adds FLAG_ACTIVITY_NEW_TASK, and WebActivity
                            // is started after this screen has already been told to finish.
                            finish();
                            Bundle bundle = new Bundle();
                          bundle.putString("toRepay",toRepay);
                          bundle.putString("channelId",channelId);
                            open(WebActivity.class,bundle);
                        } else {
                            if (jsonObject.has("code")) {
                                String state = jsonObject.getString("code");
                                String faceMsg = "";
                                // A failure coded "FI" shows msg (empty when absent) and moves on
                                // to IDCardAttestationActivity with type 1. Other codes show msg
                                // and offer a retry, and a response with no code shows a generic
                                // retry message.
                                if ("FI".equals(state)) {
                                    if(jsonObject.has("msg"))
                                        faceMsg = jsonObject.getString("msg");
                                    Toast.makeText(FaceAttestationActivity.this, faceMsg, Toast.LENGTH_LONG).show();
                                    finish();
                                    Intent intent=new Intent(FaceAttestationActivity.this,IDCardAttestationActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("type",1);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    if(jsonObject.has("msg"))
                                        faceMsg = jsonObject.getString("msg");

                                    Toast.makeText(FaceAttestationActivity.this, faceMsg, Toast.LENGTH_LONG).show();
                                    showFaceDialog();
                                }
                            } else {
                                Toast.makeText(FaceAttestationActivity.this, "认证失败，请重试", Toast.LENGTH_LONG).show();
                                showFaceDialog();
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.i("FaceAttestationActivity",e.toString());
                    e.printStackTrace();
                    Toast.makeText(FaceAttestationActivity.this, "认证失败，请重试", Toast.LENGTH_LONG).show();
                    showFaceDialog();
                }
            }
        });

    }

    private void dismissProgress() {
        // Both progress helpers post to the UI thread, so they work when called from SDK or
        // network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    private void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        });
    }
    private void showFaceDialog(){
        new FaceDialog(FaceAttestationActivity.this).show();
    }

    /**
     * An inner, non-static class, so its buttons can call finish and checkCameraPermission on the
     * enclosing activity. Back and outside touches are disabled, so the user must pick one of the
     * two buttons.
     */
    public  class FaceDialog extends Dialog {


        private Context context;

        public FaceDialog(Context context) {
            super(context, R.style.CustomDialog);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_again_face_attestation);
            TextView cancelText = findViewById(R.id.cancel_dialog_log_out);
            TextView confirmText = findViewById(R.id.confirm_dialog_log_out);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dismiss();
                  // Cancel closes the whole verification screen, not just the dialog.
                  finish();
                  SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Restarts the full permission chain, which ends in a new biz-token request,
                    // so each retry uses a fresh token.
                    checkCameraPermission();
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);
            // A dim amount of 1.0 darkens the content behind the dialog completely.
            lp.dimAmount = 1.0f; //设置透明度
            lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

            dialogWindow.setAttributes(lp);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }
    /**
     * Unlike BaseActivity's overload of the same name, this version adds FLAG_ACTIVITY_NEW_TASK to
     * the intent.
     */
    public void open(Class<?> cls,Bundle bundle){

        Intent intent = new Intent(FaceAttestationActivity.this, cls);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
