/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, then
 * runs initData before initViews. It tracks pause and hidden state and reports visibility to
 * subclasses through onVisibilityChanged. It also manages two lazily built progress dialogs and
 * offers request helpers for user info, real-name user info and bank-code auth status. Each
 * request is tagged with the fragment's class name so onDestroyView can cancel it. Results go into
 * GlobalParams and are then handed to overridable no-op hooks. It also builds a proxied
 * WithdrawRule and wires a banner whose clicks need a login.
 */
package com.callazo.cardbutler.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.interc.InvocationImpl;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.interc.WithdrawRule;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.IsauthData;
import com.callazo.cardbutler.model.bean.UserInfoBean;
import com.callazo.cardbutler.model.bean.UserInfoRealBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Fragment基类
 * 目前功能：加载进度dialog
 */
public abstract class CustomFragment extends Fragment {

    /**
     * Simple name of the concrete subclass, used as the OkHttp request tag so onDestroyView can
     * cancel every request this fragment started.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Set in onAttach; the dialogs and banner clicks use it, so they only work once the fragment
     * is attached.
     */
    protected Context context;
    /**
     * Built on first showProgressDialog and reused afterwards; dismissed in onDestroyView.
     */
    protected Dialog progressDialog;
    /**
     * Same lifecycle as progressDialog but with its own layout.
     */
    protected Dialog wankaProgressDialog;
    /**
     * Produced by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    protected View rootView;
    //界面销毁tag
    protected boolean destroyed;

    public void openActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    /**
     * paused is set by onPause and onResume, and hidden by onHiddenChanged; together they decide
     * the value passed to onVisibilityChanged.
     */
    protected boolean paused = false;
    protected boolean active = false;
    protected boolean resumed = false;
    protected boolean hidden = false;

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Whenever the fragment becomes visible to the user, the status bar is reset to white
            // with the style flag true.
            AppUtil.setStatusBarColorAndStyle(getActivity(), true, R.color.bg_white);
        }
        // The analytics auto-track helper is told of the change after the status bar is handled.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Visible only if not paused and not hidden; for example, un-hiding while paused reports
        // false.
        onVisibilityChanged(!paused && !this.hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept as the Context for dialogs and navigation.
        this.context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 加载界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself; the container is still passed so layout params are resolved.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before initData and initViews so bound fields are ready for them.
        unbinder = ButterKnife.bind(this, rootView);
        //初始化数据
        initData();
        //初始化界面
        initViews(rootView);
        //复活
        destroyed = false;

        // destroyed is cleared here because the view can be rebuilt after onDestroyView, for
        // example when the fragment returns from the back stack.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    protected void initViews(View rootView) {

    }

    //返回加载界面的id
    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 第一个参数是当前的fragment对象
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        paused = false;
        resumed = true;
        // paused was just cleared, so only the hidden flag decides visibility here.
        onVisibilityChanged(!hidden);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
        // Pausing always reports the fragment as not visible, whatever the hidden state.
        onVisibilityChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Pending requests tagged with this fragment's name are cancelled, and both dialogs are
        // closed, before the view is unbound.
        OkHttpUtils.getInstance().cancelTag(tag);
        dismissProgressDialog();
        dismissWankaProgressDialog();
        // Skips unbinding when no binding was ever made.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //是否可见系能改变
    protected void onVisibilityChanged(boolean visibility) {
    }

    /**
     * 界面是否被销毁
     */
    public boolean isDestroyed() {
        // True from onDestroyView until the next onCreateView; asynchronous callbacks can check it
        // before touching views.
        return destroyed;
    }

    /**
     * Show progress dialog.
     */
    protected void showProgressDialog() {
        // The dialog is built once: full-width, content-height and centred. Back can cancel it but
        // a touch outside cannot. Later calls only show it again.
        if (progressDialog == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.progressbar_layout, null, false);//layout inflater
            // create the dialog
            progressDialog = new Dialog(context, R.style.MyDialogStyle11);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            progressDialog.setCancelable(true);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
        progressDialog.show();
    }

    /**
     * Show progress dialog.
     */
    protected void showWankaProgressDialog() {
        // Built the same way as progressDialog, but with the wanka progress layout.
        if (wankaProgressDialog == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.progressbar__wanka_layout, null, false);//layout inflater
            // create the dialog
            wankaProgressDialog = new Dialog(context, R.style.MyDialogStyle11);
            wankaProgressDialog.setCanceledOnTouchOutside(false);
            wankaProgressDialog.setContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            wankaProgressDialog.setCancelable(true);
            Window dialogWindow = wankaProgressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
        wankaProgressDialog.show();
    }

    protected void dismissWankaProgressDialog() {
        // Does nothing if the dialog was never created or is already closed, so it can be called
        // repeatedly.
        if (wankaProgressDialog != null && wankaProgressDialog.isShowing()) {
            wankaProgressDialog.dismiss();
        }
    }

    /**
     * Dismiss progress dialog.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Errors are ignored. On success the data lands in GlobalParams.userInfoRealData, which
     * createWithdrawRule reads, so this must finish first for that rule to see it.
     */
    protected void fetchRealUserInfo() {
        String url = CardButlerApiUrls.userUrl;
        HttpUtil.newGetBuilder(url, tag).build().execute(new GenericsCallback<UserInfoRealBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(UserInfoRealBean response, int id) {
                handleRealUserInfo(response, id);
            }
        });
    }

    private void handleRealUserInfo(UserInfoRealBean userInfoRealBean, int id) {
        // A null response leaves the previous global value untouched.
        if (userInfoRealBean == null) {
            return;
        }
        GlobalParams.userInfoRealData = userInfoRealBean.getData();
    }

    /**
     * Builds a WithdrawImpl from the current global user info, bind-card flag and extras. It is
     * then wrapped in a dynamic proxy so every WithdrawRule call goes through InvocationImpl.
     * Returns null if any step throws, so callers must check the result.
     */
    protected WithdrawRule createWithdrawRule(boolean bindCard, Bundle extra) {
        WithdrawRule withdrawRule = null;
        try {
            WithdrawImpl withdraw = new WithdrawImpl(getActivity());
            withdraw.setUserInfo(GlobalParams.userInfo);
            withdraw.setUserInfoRealDataBean(GlobalParams.userInfoRealData);
            withdraw.setBindCard(bindCard);
            withdraw.setExtra(extra);
            InvocationImpl invocationHandler = new InvocationImpl(withdraw);
            // The proxy implements every interface WithdrawImpl declares; the cast needs
            // WithdrawRule to be one of them.
            withdrawRule = (WithdrawRule) Proxy.newProxyInstance(invocationHandler.getClass().getClassLoader(),
                    withdraw.getClass().getInterfaces(), invocationHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return withdrawRule;
    }

    /**
     * 获取个人信息
     */
    protected void fetchUserInfo() {
        // Errors are ignored; responses go to handleUserInfo, which updates GlobalParams.userInfo
        // and may call onUserInfoLoaded.
        String url = CardButlerApiUrls.couponUserInfoUrl;
        HttpUtil.newGetBuilder(url, tag).build().execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {

            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(UserInfoBean userInfoBean, int i) {
                handleUserInfo(userInfoBean, i);
            }
        });
    }

    /**
     * 处理个人信息
     */
    private void handleUserInfo(UserInfoBean userInfoBean, int i) {
        // A null response or code "40102" returns silently, with no toast and no change to the
        // global info.
        if (userInfoBean == null || userInfoBean.getCode().equals("40102")) {

            return;
        }
        // Any code other than "0" only shows the server message as a toast.
        if (!"0".equals(userInfoBean.getCode())) {
            ToastUtils.showNonEmptyToast(userInfoBean.getMsg());
        } else {
            // Stored even when data is null, replacing the previous value. The hook runs only for
            // non-null data while an account is logged in.
            GlobalParams.userInfo = userInfoBean.getData();
            if (userInfoBean.getData() != null && AccountManager.getInstance().isLoggedIn()) {
                onUserInfoLoaded(userInfoBean.getData());
            }
        }
    }

    protected void onUserInfoLoaded(UserInfoBean.DataBean data) {
    }

    /**
     * 验证银行代码
     */
    protected void verifyBankCode(String bankCode) {
        // An empty or null code shows a toast and returns before any dialog or request.
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.showNonEmptyToast("银行代码为空");
            return;
        }
        showProgressDialog();
        // The bank code is substituted into the URL template with String.format.
        String url = String.format(CardButlerApiUrls.protocolAuthStatusUrl, bankCode);
        HttpUtil.newGetBuilder(url, tag)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<IsauthData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(okhttp3.Call call, Exception e, int i) {
                // On error only the dialog is closed; neither hook is called.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(IsauthData isauthData, int i) {
                handleVerifyResult(isauthData, i);
            }
        });
    }

    private void handleVerifyResult(IsauthData isauthData, int i) {
        // Dismissed first so the dialog closes on every response, including a null one, which then
        // calls no hook.
        dismissProgressDialog();
        if (isauthData == null) {
            return;
        }
        // Code "0" goes to onBankCardVerified; any other code passes the response's msg to
        // onVerifyFailed.
        if (!"0".equals(isauthData.getCode())) {
            onVerifyFailed(isauthData.msg);
        } else {
            onBankCardVerified(isauthData);
        }
    }

    protected void onBankCardVerified(IsauthData isauthData) {
    }

    protected void onVerifyFailed(String msg) {
    }

    /**
     * Filled by subclasses; banner clicks index it by page position, so it must hold the same
     * entries, in the same order, as the images given to the banner.
     */
    protected List<BannerImageBeanV2.DataBean.BannerInfoListBean> bannerList = new ArrayList<>();

    protected void setupBanner(Banner banner) {
        // Each banner item is cast to a String URL and loaded into the page's ImageView with
        // Glide.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, View view) {
                loadImage(context, o, (ImageView) view);
            }

            public void loadImage(Context context, Object url, ImageView imageView) {
                Glide.with(context)
                        .load((String) url)
                        .into(imageView);
            }

        });
        banner.setBannerStyle(1);

        banner.setIndicatorGravity(6);
        // Pages advance every 3000 ms.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    // position must be a valid index into bannerList, or get throws.
                    BannerImageBeanV2.DataBean.BannerInfoListBean bean = bannerList.get(position);
                    if (bean != null && !TextUtils.isEmpty(bean.getSkipUrl())) {
                        StatisticsManager.getInstance().trackBannerClick(bean.getId() + "", bean.title);
                        // The login token is appended with "?" or "&" depending on whether the URL
                        // already has a query; for example "page" becomes "page?tk=T" and
                        // "page?x=1" becomes "page?x=1&tk=T".
                        String url = bean.getSkipUrl() + (bean.getSkipUrl().contains("?") ? "&" : "?") + "tk=" + AppUtil.getToken();
                        IntentUtils.openPublicWebWithOptions(context, url, true, false);
                    }
                } else {
                    // A logged-out user is sent to the login page instead, with "首页" passed as the
                    // label.
                    IntentUtils.openButlerLoginUrl(getActivity(),"首页");
                }
            }
        });
    }
}
