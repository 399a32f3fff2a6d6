/*
 * Runs a face liveness check and reports success to subclasses through onFaceVerified. startVerify
 * shows a loading dialog and POSTs JSON to fetch a bizToken. On code "S" the token is given to
 * MegLiveManager with a PreCallback, and when both that callback and the DetectCallback report
 * 1000, the detection result is saved to a file and uploaded with the token. A verify reply of
 * code "S" with data true calls onFaceVerified; other failures show a retry dialog whose confirm
 * button restarts the flow. activity, liveManager and dialog are static, so all instances share
 * them.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megvii.demo.R;
import com.megvii.demo.bean.FaceBean;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.okhttp.CallBackUtil;
import com.megvii.demo.okhttp.OkhttpUtil;
import com.megvii.demo.view.DialogView;
import com.megvii.demo.view.Loading_view;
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

/**
 * 人脸活体检测
 */
public abstract class AttestationFace {
    /**
     * The field is static but every constructor sets it, so the latest instance's Activity is used
     * by all instances for dialogs and toasts.
     */
    public static Activity activity;
    private static MegLiveManager liveManager;
    private static DialogView dialog;
    private static String statusText = "";
    //loading 相关
    private Loading_view LoadingView;
    /**
     * Kept so that uploadForVerify can send it and the retry button can call startVerify with the
     * same value.
     */
    private String operateType;

    protected AttestationFace(Activity activity) {
        this.activity = activity;
    }

    /*** 检测完成回调 */
    public abstract void onFaceVerified();

    /**
     * 检测开始
     */
    public void startVerify(String operateType) {
        // Stored first because the verify upload and any retry read it later from this field.
        this.operateType = operateType;

        liveManager = MegLiveManager.a();
        liveManager.a(0);

        PointUtils.reportFrontEvent(activity,"face", "into_face", "P");
        //初始化 Loading
        LoadingView = new Loading_view(activity, R.style.MyDialog);
        // Every outcome below dismisses this, except code "V", which leaves it showing.
        LoadingView.show();
        startLiveness();

    }

    /**
     * 开始检测 则请求获取 bizToken
     */
    private void startLiveness() {
        requestLiveness("meglive", 1);
    }

    /**
     * 请求 bizToken
     */
    private void requestLiveness(String liveness_type, int comparison_type) {
        // Gson turns the map into a JSON string that is passed as text, with comparison_type as a
        // string; for example, 1 becomes "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveness_type", liveness_type);
        params.put("comparison_type", "" + comparison_type);
        params.put("bussinessType", "loanApply");
        OkhttpUtil.post(NetConfig.getInstance(activity).getBizTokenUrl(), new Gson().toJson(params), new CallBackUtil
                .CallBackString() {
            @Override
            public void onFailure(Call call, Exception ex) {
                // After a failed request, the loading dialog is closed and the retry dialog is
                // built and then shown.
                LoadingView.dismiss();
                showRetryDialog();
                dismissRetryDialog();
            }

            @Override
            public void onSuccess(String response) {
                // The try covers only the work done during this call; results reported later
                // through the PreCallback and DetectCallback run outside it. Any exception here,
                // such as a null data object on code "S", closes the loading dialog and shows the
                // system-error toast.
                try {
                    FaceBean bean = new Gson()
                            .fromJson(response, FaceBean.class);
                    Log.d("TAG","Demoapp===="+response);
                    // On "S" the loading dialog stays open until one of the callbacks below
                    // reports an outcome.
                    if("S".equals(bean.getCode())){
                        String bizToken = "";
                        bizToken = bean.getData().getBizToken();
                        liveManager.a(activity, bizToken, null, "https://api.megvii.com", new PreCallback() {
                            @Override
                            public void onPreStart() {

                            }
                            @Override
                            public void onPreFinish(String bizToken, int errorCode, String errorMessage) {
                                Log.d("result", "onPreFinish======"+errorCode+"errorMessage=========="+errorMessage);
                                // Any code other than 1000 from this step closes the loading
                                // dialog and offers a retry.
                                if (errorCode == 1000) {
                                    liveManager.a(1);//检测前设置活体检测模式
                                    liveManager.a(new DetectCallback() {
                                        @Override
                                        public void onDetectFinish(String bizToken, int errorCode, String errorMessage, String result) {
                                            Log.d("result", "onDetectFinish======"+errorCode+"errorMessage=========="+errorMessage);
                                            // 1000 uploads the result; "USER_CANCEL" only closes
                                            // the loading dialog, with no retry; any other outcome
                                            // closes it and offers a retry.
                                            if (errorCode == 1000) {
                                                    LoadingView.dismiss();

                                                    // The result text is turned into bytes with the
                                                    // platform default charset before being saved.
                                                    uploadForVerify(bizToken, result.getBytes());
                                            } else if ("USER_CANCEL".equals(errorMessage)) {

                                                    LoadingView.dismiss();
                                            } else {
                                                    LoadingView.dismiss();
                                                    showRetryDialog();
                                                    dismissRetryDialog();
                                            }
                                        }
                                    });

                                } else {

                                        LoadingView.dismiss();
                                        showRetryDialog();
                                        dismissRetryDialog();
                                }
                            }

                        });

                    }else if("R".equals(bean.getCode())){
                        LoadingView.dismiss();
                        ToastUtils.show("用户未注册",activity);
                    }else if("RI".equals(bean.getCode())){
                        LoadingView.dismiss();
                        ToastUtils.show("用户未实名",activity);
                    }else if("V".equals(bean.getCode())){
                        // V：不做处理
                    }else if("L".equals(bean.getCode())){
                        ToastUtils.show(bean.getMsg(),activity);
                        LoadingView.dismiss();
                    }else{
                        LoadingView.dismiss();
                        ToastUtils.show("系统异常",activity);
                    }
                } catch (Exception e) {
                    Log.d("TAG", e.toString());
                    LoadingView.dismiss();
                    ToastUtils.show("系统异常",activity);
                }
            }
        });
    }

    /**
     * 根据 bizToken  检测 face 是否合法
     */
    private void uploadForVerify(final String bizToken, byte[] datas) {
        File megLiveFile = UtilsOther.saveImage(datas, "verify");
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("meglive_data", megLiveFile);

        Map<String, String> params = new HashMap<String, String>();
        params.put("biz_token", bizToken);
        // A null or empty operateType is left out of the form rather than sent blank.
        if (!TextUtils.isEmpty(operateType)) {
            params.put("operateType", operateType);
        }
        OkhttpUtil.upload(NetConfig.getInstance(activity).getAppVerifyForLoanApplyUrl(), fileMap, "image/*", params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception ex) {
                // The loading dialog was already closed before this upload started, so a failure
                // only shows the retry dialog.
                showRetryDialog();
                dismissRetryDialog();
            }

            @Override
            public void onSuccess(String response) {
                Log.d("TAG","responseface===="+response);
                try {
                    // 验证是否成功
                    JSONObject obj = new JSONObject(response);
                    // Loading is dismissed here once the JSON parses; a parse failure dismisses it
                    // in the catch below.
                    LoadingView.dismiss();
                        // A reply of "S" with data true succeeds. "S" with data false shows only
                        // the message when isLimit is true, and offers a retry otherwise. Every
                        // other code shows msg and offers a retry.
                        if("S".equals(obj.getString("code"))){

                            // getBoolean throws JSONException when "data" or "isLimit" is missing,
                            // and the catch below shows the retry dialog. isLimit true shows only the
                            // message, with no retry.
                            if (obj.getBoolean("data")) {
                                ToastUtils.show("验证成功",activity);
                                // Called on the outer instance, so the subclass continues its own
                                // flow after the toast.
                                AttestationFace.this.onFaceVerified();

                            }else{
                                if(obj.getBoolean("isLimit")){
                                    ToastUtils.show(obj.getString("msg"),activity);
                                }else {
                                    showRetryDialog();
                                    AttestationFace.dismissRetryDialog();
                                }
                            }
                        }else if("FI".equals(obj.getString("code"))){
                            ToastUtils.show(obj.getString("msg"),activity);
                            showRetryDialog();
                            AttestationFace.dismissRetryDialog();
                        }else if("F".equals(obj.getString("code"))){
                            ToastUtils.show(obj.getString("msg"),activity);
                            showRetryDialog();
                            AttestationFace.dismissRetryDialog();
                        }else{
                            ToastUtils.show(obj.getString("msg"),activity);
                        showRetryDialog();
                        AttestationFace.dismissRetryDialog();
                        }
                } catch (JSONException e) {
                    // A reply missing code or msg also lands here, so any malformed reply offers a
                    // retry.
                    e.printStackTrace();
                    LoadingView.dismiss();
                    showRetryDialog();
                    AttestationFace.dismissRetryDialog();
                }
            }

        });
    }
    /**
     * face 失败提示刷新界面
     */
    private void showRetryDialog(){
        // Builds a fresh dialog and stores it in the static field but does not show it; the
        // dismissRetryDialog call that follows each use is what displays it.
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_again_face_attestation, null);
        TextView cancel_dialog=view.findViewById(R.id.cancel_dialog_log_out);
        TextView more_dialog=view.findViewById(R.id.confirm_dialog_log_out);

        dialog = new DialogView(activity, view);
        dialog.setGravity2(Gravity.CENTER);//设置对话框显示在屏幕中间
        // Tapping outside or pressing back closes the dialog without dismissing the loading dialog
        // or retrying.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setDimBehind(true);// 设置窗口的可视属性
        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideRetryDialog();
                // Cancel closes both the dialog and the loading dialog and ends the flow.
                LoadingView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        more_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LoadingView.dismiss();
                // Retry starts again from the bizToken request, with a new loading dialog and the
                // stored operateType.
                startVerify(operateType);
                hideRetryDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shows the stored dialog; does nothing if showRetryDialog has never run.
     */
    public static void dismissRetryDialog(){
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Closes the stored dialog if there is one; the field keeps its reference.
     */
    public static void hideRetryDialog() {
        if (dialog != null)
            dialog.dismiss();
    }


}
