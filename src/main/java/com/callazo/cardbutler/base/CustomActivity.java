/*
 * Base activity for screens that supply a layout through getLayoutId. onCreate inflates and binds
 * that layout, registers the activity in ActivityStack and then calls the initViews and initData2
 * hooks. onDestroy unregisters it, cancels requests tagged with TAG and closes the dialogs. It
 * also provides shared helpers: two lazily built progress dialogs, privacy and notification
 * prompts whose shown-state is kept in SPUtils preferences, a runtime-permission flow keyed by
 * request codes 1001 to 1005, and network loaders that store results in GlobalParams. Results
 * reach subclasses through empty overridable callbacks such as onPermissionGranted,
 * onUserInfoLoaded and onBankAuthPassed.
 */
package com.callazo.cardbutler.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.dialog.SubjectivityPolicyDialog;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.interc.InvocationImpl;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.interc.WithdrawRule;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.GetUser;
import com.callazo.cardbutler.model.bean.GetWhiteList;
import com.callazo.cardbutler.model.bean.IconExchange;
import com.callazo.cardbutler.model.bean.IsauthData;
import com.callazo.cardbutler.model.bean.UserInfoBean;
import com.callazo.cardbutler.model.bean.UserInfoRealBean;
import com.callazo.cardbutler.model.bean.WelfareCredit;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.DiscoveryCardActivity;
import com.callazo.cardbutler.ui.widget.float_view.FloatViewListener;
import com.callazo.cardbutler.ui.widget.float_view.FloatWindowManager;
import com.callazo.cardbutler.ui.widget.float_view.IFloatView;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Subclasses must implement getLayoutId; every other hook here has an empty default and may be
 * overridden as needed.
 */
public abstract class CustomActivity extends FragmentActivity {
    /**
     * Built on the first showProgressDialog call and reused after that; onDestroy dismisses it if
     * it is showing.
     */
    protected Dialog progressDialog;
    protected Dialog wankaProgressDialog;
    protected Context activityContext;
    /**
     * Simple name of the concrete subclass, not of CustomActivity; it is also the request tag for
     * most loaders, so onDestroy can cancel them as a group.
     */
    public final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    private BaseDialog policyDialog;
    /**
     * Set to true in onPause and back to false in onResume.
     */
    protected boolean paused;
    /**
     * Set to true at the very start of onDestroy, before any cleanup runs.
     */
    public boolean isDestroyed;
    /**
     * A single flag shared by every permission request method, and each call overwrites it; the
     * onRequestPermissionsResult branch for 1001 reads it to decide whether to go on to the
     * read-storage request.
     */
    private boolean permissionFollowUp;

    private FloatWindowManager floatWindowManager;
    /**
     * 由子类实现，绑定布局id
     */
    protected abstract int getLayoutId();

    protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar is wrapped so that an exception here is only logged and does not
        // stop the rest of onCreate.
        try {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        floatWindowManager = new FloatWindowManager();
        activityContext = this;
        // Registered before the layout is built; onDestroy removes the same instance.
        ActivityStack.getInstance().addActivity(CustomActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and kept in contentView so subclasses can reach the root view
        // directly.
        contentView = inflater.inflate(getLayoutId(), null, false);
        setContentView(contentView);
        // Binding has to come after setContentView so the annotated views exist; the Unbinder is
        // kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
        isDestroyed = false;
        // The subclass hooks run only after binding, so bound fields can be used inside them.
        initViews();
        initData2();

        AppUtil.setStatusBarColorAndStyle(this, true, R.color.bg_white);
    }

    /**
     * 初始化views，设置监听等
     * 由子类实现
     */
    protected  void initViews(){

    }
    protected  void initData2(){

    }


    /** 显示申请卡片浮层 */
    protected void showApplyCardFloat() {
        // The float view is shown first and the listener attached second, because setFloatListener
        // looks up the float view that this call creates.
        floatWindowManager.showFromActivity((Activity) activityContext, 10,
                R.drawable.activity_apply_card_icon, "apply_card");
        setFloatListener();
    }

    /** 设置浮层点击回调 */
    protected void setFloatListener() {
        // If the manager returns no float view, no listener is attached and clicks are not
        // forwarded.
        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView != null) {
            floatView.setFloatViewListener(new FloatViewListener() {
                @Override
                public void onClick() {
                    // Clicks go to the onFloatClick hook; the end of a drag is ignored.
                    onFloatClick();
                }

                @Override
                public void onDragEnd() {
                }
            });
        }
    }

    /** 浮层点击子类处理 */
    protected void onFloatClick() {
    }

    /** 隐藏悬浮窗 */
    protected void hideFloatWindow() {
        if (floatWindowManager != null) {
            floatWindowManager.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        ActivityStack.getInstance().removeActivity(CustomActivity.this);
        // Only requests tagged with TAG are cancelled, so loadIconExchange, which uses the fixed
        // tag "icon_exchange", can still deliver after this screen is gone.
        OkHttpUtils.getInstance().cancelTag(TAG);
        // Both dialogs are dismissed before super.onDestroy, so neither dialog window stays
        // attached after the activity is destroyed.
        dismissProgressDialog();
        dismissWankaProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    //<editor-fold desc="跳转activity">
    public void startActivity(Class<?> cla) {
        Intent intent = null;
        // The application context is used only to resolve the component; the launch itself goes
        // through this activity's startActivity.
        intent = new Intent(getApplicationContext(), cla);
        startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="activity 结果回调">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a launched activity returns result code -1001, the privacy-policy check runs again.
        if (resultCode == -1001) {
            checkPolicyOnLogin();
        }
    }

    //</editor-fold>

    //<editor-fold desc="生命周期">
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The analytics pause here is paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        MobclickAgent.onResume(this);
        // Called last, after paused has been cleared and analytics resumed.
        onResumeExtra();
    }

    @Deprecated
    protected void onResumeExtra() {
    }
    //</editor-fold>

    //<editor-fold desc="Dialog">
    /**
     * 显示进度条Dialog
     */
    public void showProgressDialog() {
        // The dialog is built only once; later calls skip straight to the show check.
        if (null == progressDialog) {
            //dialog 布局
            LayoutInflater inflater = LayoutInflater.from(CustomActivity.this);
            View view = inflater.inflate(R.layout.progressbar_layout,
                    null, false);

            //dialog
            progressDialog = new Dialog(CustomActivity.this, R.style.MyDialogStyle11);
            // Touches outside the dialog don't close it, but the back key does
            // (setCancelable(true) below).
            progressDialog.setCanceledOnTouchOutside(false);

            //设置布局
            progressDialog.setContentView(view, new RelativeLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            progressDialog.setCancelable(true);//设置返回键盘关闭弹窗
            //设置宽高
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Any exception from dismiss is logged and ignored, so onDestroy and network callbacks can
        // call this without checking the window state first.
        try
        {
            if(progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Built the same way as progressDialog, but it uses activityContext, a different layout and a
     * window animation, and it calls show without first checking isShowing.
     */
    protected  void showWankaProgress(){
        if(wankaProgressDialog == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activityContext);
            View view = inflater.inflate(R.layout.progressbar__wanka_layout,
                    null, false);

            //dialog
            wankaProgressDialog = new Dialog(activityContext, R.style.MyDialogStyle11);
            wankaProgressDialog.setCanceledOnTouchOutside(false);

            //设置布局
            wankaProgressDialog.setContentView(view, new RelativeLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            wankaProgressDialog.setCancelable(true);//设置返回键盘关闭弹窗
            //设置宽高
            Window dialogWindow = wankaProgressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        }
        wankaProgressDialog.show();
    }


    /**
     * Clears local login state in this order: account logout, push alias removal (sequence 1), all
     * push notifications, polling state, then queued dialogs in DialogManager.
     */
    protected void clearAccountData(){
        //ACCOUNT MANAGER
        AccountManager.getInstance().logout();

        //JPUSH
        JPushInterface.deleteAlias(activityContext,1);
        JPushInterface.clearAllNotifications(activityContext);
        //POLLING SERVICE
        PollingVar.clearAll();
        DialogManager.getInstance().clear();
    }

    protected void dismissWankaProgress(){
        if(wankaProgressDialog != null && wankaProgressDialog.isShowing())
        {
            wankaProgressDialog.dismiss();
        }
    }
    /**
     * 未显示过协议时显示隐私政策弹窗
     */
    private void showPolicyDialog() {
        // Returns early once the "showed_policys_new01" flag has been saved as true.
        if (!shouldShowPolicy()) return;
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated checks don't stack dialogs.
        if (null == policyDialog || !policyDialog.isShowing()) {
            policyDialog = DialogUtils.showPrivacyDialog(this,
                    new BaseDialog.NeutralClickListener() {
                        // Declining saves nothing, so the flag stays false and the prompt appears
                        // again on the next check.
                        @Override
                        public void onClick3(View view) {
                            //不同意
                        }
                    },
                    new BaseDialog.PositiveClickListener() {
                        @Override
                        public void onClick4(View view) {
                            // 同意
                            SPUtils.putPreference(CustomActivity.this, "showed_policys_new01", true);
                            IntentUtils.navigateToButlerLogin(CustomActivity.this, false);
                        }
                    }, "示例App隐私保护政策",
                    this.getString(R.string.self_policy),R.drawable.privacy_bg);
        }
    }

    protected boolean shouldShowPolicy() {
        // The preference defaults to false, so on a fresh install this returns true and the prompt
        // is shown.
        return !(Boolean) SPUtils.getPreference(this, "showed_policys_new01", false);
    }

    protected void checkPolicyOnLogin() {
        // Logged-in users get the single-button notice; logged-out users get the agree/decline
        // dialog, which leads to login when they agree.
        if (AccountManager.getInstance().isLoggedIn()) {
            showCenterPolicyDialog();
        } else {
            showPolicyDialog();
        }
    }

    /** 恢复协议显示标志位 */
    protected void resetPolicyFlag() {
        SPUtils.putPreference(this, "showed_policys_new01", false);
    }

    /**
     * 显示协议弹窗（中间弹窗）
     */
    protected void showCenterPolicyDialog() {
        if (!shouldShowPolicy()) return;
            // Only the centre button has a listener, and the flag is saved only when the user taps
            // it.
            DialogUtils.showPrivacyDialogDetailed(CustomActivity.this,
                    null,
                    null,
                    new BaseDialog.CenterClickListener() {
                        @Override
                        public void onClick2(View view) {
                            //同意协议
                            SPUtils.putPreference(CustomActivity.this, "showed_policys_new01", true);
                        }
                    }, "", "", "我知道了", "示例App隐私保护政策",
                    this.getString(R.string.self_policy), R.drawable.privacy_bg, 0, 0);
    }


    protected void showSubjectivityPolicy() {
        // The flag is saved right after show, before the user does anything, so the dialog appears
        // at most once however it is closed.
        boolean subjectivity = (Boolean) SPUtils.getPreference(this, "subjectivity", false);
        if (!subjectivity) {
            new SubjectivityPolicyDialog(this).show();
            SPUtils.putPreference(this, "subjectivity", true);
        }
    }


    //</editor-fold>

    protected void requestStoragePermission(boolean b) {
        // Entry point of the storage chain: the write request (1001) comes first and then the read
        // request (1002) when b is true.
        permissionFollowUp = b;
        requestWriteStoragePermission(b);
    }

    /**
     * 权限请求流程的第一步：请求写SD卡权限
     */
    protected void requestWriteStoragePermission(boolean followUp) {
        permissionFollowUp = followUp;
        final String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // 如果之前拒绝过权限，再次请求权限时显示提示
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
            // TODO: 用户之前拒绝过权限，再次请求时，提示用户权限的原因
        }
        //如果已经有了权限
        if (ContextCompat.checkSelfPermission(CustomActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (followUp) {
                // 申请下一个权限
                requestReadStoragePermission(true);
            } else {
                // 已经有了r/w权限
                onPermissionGranted(1001);
            }
        } else //没有权限
        {
            // Shows the system prompt; the answer comes back through onRequestPermissionsResult
            // with code 1001.
            ActivityCompat.requestPermissions(CustomActivity.this, new String[]{permission}, 1001);
        }
    }

    /**
     * 权限请求流程的第二步：请求读SD卡权限
     */
    protected void requestReadStoragePermission(boolean followUp) {
        // Read storage is the last step of the storage chain, so followUp is stored but does not
        // lead to any further request.
        permissionFollowUp = followUp;
        final String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        // 如果之前拒绝过权限，再次请求权限时显示提示
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
            // TODO: 用户之前拒绝过权限，再次请求时，提示用户权限的原因
        }
        //如果已经有了权限
        if (ContextCompat.checkSelfPermission(CustomActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            // 回调，在子类中实现
            onPermissionGranted(1002);
        } else //没有权限
        {
            ActivityCompat.requestPermissions(CustomActivity.this, new String[]{permission}, 1002);
        }
    }

    protected void requestPhoneStatePermission(boolean followUp) {
        permissionFollowUp = followUp;
        final String permission = android.Manifest.permission.READ_PHONE_STATE;
        // 如果之前拒绝过权限，再次请求权限时显示提示
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
            // TODO: 用户之前拒绝过权限，再次请求时，提示用户权限的原因
        }
        //如果已经有了权限
        if (ContextCompat.checkSelfPermission(CustomActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (followUp) {
                // 申请下一个权限
                requestCameraPermission(true);
            } else {
                onPermissionGranted(1003);
            }

        } else //没有权限
        {
            ActivityCompat.requestPermissions(CustomActivity.this, new String[]{permission}, 1003);
        }
    }

    /**
     * Camera is the end of the phone-state chain and reports or requests under code 1004.
     */
    protected void requestCameraPermission(boolean followUp) {
        permissionFollowUp = followUp;
        final String permission = android.Manifest.permission.CAMERA;
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
        }
        //如果已经有了权限
        if (ContextCompat.checkSelfPermission(CustomActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(1004);
        } else //没有权限
        {
            ActivityCompat.requestPermissions(CustomActivity.this, new String[]{permission}, 1004);
        }
    }

    /**
     * Location is a standalone request under code 1005 and is not part of any chain.
     */
    protected void requestLocationPermission(boolean followUp) {
        permissionFollowUp = followUp;
        final String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
            // TODO: 提示用户权限的原因
        }
        //如果已经有了权限
        if (ContextCompat.checkSelfPermission(CustomActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(1005);
        } else //没有权限
        {
            ActivityCompat.requestPermissions(CustomActivity.this, new String[]{permission}, 1005);
        }
    }

    /**
     * Only checks the current grant and never shows a system prompt; checkLocationService relies
     * on this.
     */
    protected boolean hasLocationPermission() {
        final String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        boolean show = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        if (show) {
            // TODO: 提示用户权限的原因
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull final String[] permissions, @NonNull  int[] grantResults) {
        // Codes map to permissions as 1001 write storage, 1002 read storage, 1003 phone state,
        // 1004 camera and 1005 fine location; an empty grantResults array (a cancelled request) is
        // treated as a denial.
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(1001);
                } else {
                    onPermissionDenied(1001);
                }
                // The chain continues after either a grant or a denial of write storage. Example:
                // requestStoragePermission(true) with nothing granted shows prompt 1001; if the
                // user denies, onPermissionDenied(1001) runs, then
                // requestReadStoragePermission(true) shows prompt 1002.
                if (permissionFollowUp) {
                    // 申请下一个权限
                    requestReadStoragePermission(true);
                }
                return;
            }
            case 1002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(1002);
                } else {
                    onPermissionDenied(1002);
                }
                return;
            }
            case 1003: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(1003);
                } else {
                    onPermissionDenied(1003);
                }
            }
            return;
            case 1004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(1004);
                } else {
                    onPermissionDenied(1004);
                }
            }
            return;
            case 1005: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(1005);
                } else {
                    onPermissionDenied(1005);
                }
            }
            return;
        }
    }

    /**
     * Called with the request code on a grant, both right after a request and when the permission
     * was already held; the default does nothing.
     */
    protected void onPermissionGranted(int permissionCode) {
    }

    protected void onPermissionDenied(int permissionCode) {

    }

    protected void onUserInfoError() {

    }

    protected void onUserInfoLoaded() {

    }

    /**
     * On success the data is stored in GlobalParams.userInfoRealData and then onUserInfoLoaded is
     * called; a null parsed response triggers neither onUserInfoLoaded nor onUserInfoError.
     */
    protected void loadUserInfoReal() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.userUrl,TAG)
                .build().execute(new GenericsCallback<UserInfoRealBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                onUserInfoError();
            }

            @Override
            public void onResponse(UserInfoRealBean userInfoRealBean, int i) {
                handleUserInfoReal(userInfoRealBean, i);
            }
        });
    }

    private void handleUserInfoReal(UserInfoRealBean bean, int i) {
        if (bean != null) {
            GlobalParams.userInfoRealData = bean.getData();
            onUserInfoLoaded();
        }
    }
    /**
     * Builds a WithdrawImpl from the current GlobalParams user data and wraps it in a dynamic
     * proxy whose calls go through InvocationImpl. Returns null if any step throws, so callers
     * must check for null.
     */
    protected WithdrawRule createWithdrawRule(boolean checkBankStatus, Bundle extra) {
        WithdrawRule withdrawRule = null;
        try {
            WithdrawImpl withdrawRules = new WithdrawImpl(CustomActivity.this);
            withdrawRules.setUserInfo(GlobalParams.userInfo);
            withdrawRules.setUserInfoRealDataBean(GlobalParams.userInfoRealData);
            withdrawRules.setBindCard(checkBankStatus);
            withdrawRules.setExtra(extra);
            InvocationImpl invocationImpl = new InvocationImpl(withdrawRules);
            // The proxy implements only the interfaces WithdrawImpl declares directly, so the cast
            // works only if WithdrawRule is one of them; a ClassCastException is caught below and
            // leads to a null result.
            withdrawRule = (WithdrawRule) Proxy.newProxyInstance(invocationImpl.getClass()
                            .getClassLoader(), withdrawRules.getClass().getInterfaces(),
                    invocationImpl);
        }catch (Exception e){
            e.printStackTrace();
        }
        return withdrawRule;
    }
    protected void checkBankAuth(String cardNo) {
        // A null or empty card number shows a toast and no request is sent.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.showNonEmptyToast("银行代码为空");
            return;
        }
        // The progress dialog is dismissed in both the error and the response path.
        showProgressDialog();
        // The card number is put into the URL template with String.format.
        HttpUtil.newGetBuilder(String.format(CardButlerApiUrls.protocolAuthStatusUrl, cardNo),TAG)
                .contentType(1)
                .build().execute(
                new GenericsCallback<IsauthData>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(IsauthData isauthData, int i) {
                        handleIsauthResult(isauthData, i);
                    }
                });
    }

    private void handleIsauthResult(IsauthData isauthData, int i) {
        dismissProgressDialog();
        if (isauthData != null) {
            // Code "0" counts as passed; any other code passes the server message to
            // onBankAuthError. A null response only closes the dialog.
            if (!"0".equals(isauthData.getCode())) {
                onBankAuthError(isauthData.msg);
            } else {
                onBankAuthPassed(isauthData);
            }
        }
    }
    protected void onBankAuthPassed(IsauthData isauthData) {
    }

    protected void onBankAuthError(String msg) {

    }

    protected void loadIconExchange(){
        // Uses the fixed tag "icon_exchange" instead of TAG, so onDestroy does not cancel it;
        // errors are ignored.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.exchangeIconUrl,"icon_exchange")
                .contentType(1)
                .build().execute(new GenericsCallback<IconExchange>(new JsonGenericsSerializator()) {


            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(IconExchange iconExchange, int i) {
                handleIconExchange(iconExchange,i);
            }
        });
    }

    private void handleIconExchange(IconExchange iconExchange,int id){
        // Stores the result even when it is null, replacing any earlier value.
        GlobalParams.iconExchange = iconExchange;
    }
    protected void loadUserInfo(){
        HttpUtil.newGetBuilder(CardButlerApiUrls.couponUserInfoUrl,TAG)
                .build().execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {


            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(UserInfoBean userInfoBean, int i) {
                handleUserInfo(userInfoBean,i);
            }
        });
    }

    private void handleUserInfo(UserInfoBean userInfoBean,int i){

        if(userInfoBean != null){
            // Code "40102" is dropped without a toast; any other code except "0" shows the server
            // message.
            if(userInfoBean.getCode().equals("40102")){
                return;
            }
            if(!"0".equals(userInfoBean.getCode())){
                ToastUtils.showNonEmptyToast(userInfoBean.getMsg());
                return;
            }
            // The data is stored even when it is null, but onUserInfoReceived is called only for
            // non-null data while the user is logged in.
            GlobalParams.userInfo = userInfoBean.getData();
            if(userInfoBean.getData() != null && AccountManager.getInstance().isLoggedIn()){
                onUserInfoReceived(userInfoBean.getData());
            }
        }
    }

    protected void onUserInfoReceived(UserInfoBean.DataBean userInfo){

    }

    protected void loadWhiteList(){
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.whiteListUrl,TAG)
                .build().
                execute(new GenericsCallback<GetWhiteList>(new JsonGenericsSerializator()){
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A request error clears the white list, while a null response in
                        // handleWhiteList keeps the previous value.
                        GlobalParams.whiteList = null;
                    }

                    @Override
                    public void onResponse(GetWhiteList getWhiteList, int i) {
                       handleWhiteList(getWhiteList,i);
                    }
                });
    }

    /***
     * 保存白名单数据
     * @param getWhiteList
     * @param i
     */
    private void  handleWhiteList(GetWhiteList getWhiteList,int i){
        if(getWhiteList != null){
            GlobalParams.whiteList = getWhiteList;
        }
    }

    protected void checkNotifyPermission() {
        /** 每天最多显示一次 */
        final String key = "notify" + Utils.formatDate(System.currentTimeMillis());
        boolean enable = AppUtil.areNotificationsEnabled(this);
        boolean shown = (Boolean) SPUtils.getPreference(this, key, false);
        // The flag is saved only when the dialog is actually shown, so it is not set on days when
        // notifications are already enabled.
        if (!enable && !shown) {
            showNotifyDialog();
            SPUtils.putPreference(this, key, true);
        }
    }

    protected void showNotifyDialog() {
        DialogUtils.showCommonDialogNew(this,
                "允许示例App推送通知",
                "",
                "以后再说",
                "立即开启",
                R.drawable.notify_dialog_bg,
                new ColorDrawable(getResources().getColor(R.color.white)),
                new BaseDialog.PositiveClickListener() {
                    @Override
                    public void onClick4(View view) {
                        // The positive button opens the notification settings; the negative button
                        // has no listener.
                        IntentUtils.openNotificationSettings(CustomActivity.this);
                    }
                }, null);
    }

    protected void checkLocationService() {
        /** 每天最多显示一次 */
        final String key = "location" + Utils.formatDate(System.currentTimeMillis());
        // Uses the same once-per-date pattern with the prefix "location"; it checks the
        // fine-location permission, not whether the device's location service is turned on.
        if (!hasLocationPermission() && !(Boolean) SPUtils.getPreference(this, key, false)) {
            showLocationDialog();
            SPUtils.putPreference(this, key, true);
        }
    }

    protected void showLocationDialog() {
        DialogUtils.showCommonDialogNew(this,
                "开启示例App定位服务",
                "",
                "以后再说",
                "立即开启",
                R.drawable.location_dialog_bg,
                new ColorDrawable(getResources().getColor(R.color.white)),
                new BaseDialog.PositiveClickListener() {
                    @Override
                    public void onClick4(View view) {
                        // Opens this app's details page in system settings.
                        IntentUtils.openAppDetailsSettings(CustomActivity.this);
                    }
                }, null);
    }

    protected void loadWelfareCredit(String cardId) {
        showProgressDialog();
        final Map<String, String> map = new HashMap<>();
        // The card id is sent as the form parameter creditCardId.
        map.put("creditCardId", cardId);
        ((PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.welfareCreditUrl,TAG)
                .contentType(1))
                .params(map)
                .build()
                .execute(new GenericsCallback<WelfareCredit>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(WelfareCredit welfareCredit, int i) {
                        handleWelfareCredit(welfareCredit,i);
                    }
                });
    }

    private void handleWelfareCredit(WelfareCredit data,int i) {
        dismissProgressDialog();
        if (data == null) {
            return;
        }
        // A response without data.data ends here with no navigation.
        WelfareCredit.DataBean item = data.data;
        if (item == null) {
            return;
        }
        // isWelfare is checked first and wins when both flags are 1; when neither flag is 1,
        // nothing opens.
        if (item.isWelfare == 1) {
            // 引导至活动
            String templateUrl = "https://cards.example/app/#/credit-card-rights-detail?id=%s&tk" +
                    "=%s";
            // The item id and the current token fill the two %s placeholders in the query string.
            String url = String.format(templateUrl, item.id, AppUtil.getToken());
            IntentUtils.openPublicWebWithOptions(activityContext, url, true, false);
        } else if (item.isComplement == 1) {
            // 引导至 发现通道
            Intent intent = new Intent(activityContext, DiscoveryCardActivity.class);
            // The card number parts and the card id are passed to DiscoveryCardActivity as extras.
            intent.putExtra("firstCode", item.topEightNum);
            intent.putExtra("lastCode", item.lastFourNum);
            intent.putExtra("fullCardNum", item.fullCardNum);
            intent.putExtra("cardId", item.id);
            startActivity(intent);
        }
    }
    protected void loadUser(){
        HttpUtil.newGetBuilder(CardButlerApiUrls.userCenterUrl,TAG)
                .build().execute(new GenericsCallback<GetUser>(new JsonGenericsSerializator()) {


            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(GetUser getUser, int i) {
                handleUser(getUser,i);
            }
        });
    }

    private void handleUser(GetUser getUser,int i){
    // The global value is replaced only when both the response and its data are non-null; request
    // errors are ignored.
    if(getUser != null && getUser.data != null){
        GlobalParams.getUserData = getUser.data;
    }
    }
}
