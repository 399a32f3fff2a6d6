/*
 * Runs the launch screen: on first launch it shows a four-page swipeable guide, and on later
 * launches it shows a splash area that fills with an image from the server and then counts down
 * into the main screen. onCreate runs the setup in order: it starts location, builds the guide
 * pager, fetches a shared data object into GlobalParams, asks for permissions (showing an
 * authorization dialog only until one of its buttons is tapped), and registers the device once.
 * The permission callbacks start the splash fetch. The splash response or error then starts a
 * two-second countdown, and its completion or a tap on the skip area goes through skipToMain. A
 * tap on the splash image can instead open the main screen on a given tab.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.LocationManager;
import com.callazo.cardbutler.model.bean.GlobalMislead;
import com.callazo.cardbutler.model.bean.SplashData;
import com.callazo.cardbutler.model.bean.UserDevice;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.InitHelper;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class WelcomeActivity extends CustomActivity {

    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.splash_top)
    ImageView splash_img;
    @BindView(R.id.jump_contain)
    View jump_contain;
    @BindView(R.id.splash_space)
    View splash_space;
    @BindView(R.id.gui_space)
    View gui_space;

    /**
     * Guide pages in display order, filled by initData and read by position in GuideViewPager, so
     * the adapter's count and indices come from this list.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * One dot per guide page; its length of four matches the four pages added in initData, because
     * setIndicator indexes it by page position.
     */
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;
    /**
     * Handle of the running countdown, set in onSubscribe; the skip tap disposes it so the
     * countdown stops before the activity moves on.
     */
    Disposable disposable;
    /**
     * First entry of the splash response; stays null until a response with data arrives, and the
     * splash tap handler checks it before using its skip URL.
     */
    private SplashData.DataBean splashBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {

        super.onCreate(bundle);
        MobclickAgent.openActivityDurationTrack(false);
        AppUtil.setTranslucentStatusBar(this,R.color.bg_white);
        InitHelper.initOkHttp();
        // First launch shows the guide area and hides the splash area; later launches do the
        // reverse.
        if (SPUtils.isFirstLaunch(this)) {
            splash_space.setVisibility(View.GONE);
            gui_space.setVisibility(View.VISIBLE);
        } else {
            splash_space.setVisibility(View.VISIBLE);
            gui_space.setVisibility(View.GONE);
        }
        initLocation();
        initViewPager();
        fetchMislead();

        // The splash fetch is not started here but from the permission callbacks, so it waits for
        // the permission result.
        requestStartupPermissions();
        loadWhiteList();
        //用户设备信息
        registerUserDevice();
    }


    private void initLocation() {
        LocationManager.getInstance().locate();
    }

    private void initViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        GuideViewPager pagerAdapter = new GuideViewPager();
        // initData adds the dots into indicatorLayout, so it must run after that view is looked up
        // above.
        initData();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void requestStartupPermissions() {
        // After either dialog button is tapped the flag is stored, so later launches skip the
        // dialog and go straight to the permission request.
        boolean hasShow = (Boolean) SPUtils.getPreference(this, "authorizationDialog", false);
        if (hasShow) {
            //验证权限
            requestStoragePermission(true);
        } else {
            // The skip and continue buttons do the same thing: request permissions and record that
            // the dialog was shown.
            DialogUtils.showAuthorizationPolicyDialog(this, new BaseDialog.NeutralClickListener() {
                @Override
                public void onClick3(View view) {
                    //验证权限
                    requestStoragePermission(true);
                    SPUtils.putPreference(WelcomeActivity.this, "authorizationDialog", true);
                }
            }, new BaseDialog.PositiveClickListener() {
                @Override
                public void onClick4(View view) {
                    //验证权限
                    requestStoragePermission(true);
                    SPUtils.putPreference(WelcomeActivity.this, "authorizationDialog", true);
                }
            }, null, "跳过", "继续", "", "为了您能正常使用悟空信用卡，可能需要以下权限", "", R.drawable.authorization_bg, -1, -1);
        }
    }

    private class GuideViewPager extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from pageViews, so the pager shows exactly the four pages built in
            // initData.
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view doubles as its item key; it is added to the container here and
            // removed again in destroyItem.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Items are the page views themselves, so an identity comparison is enough.
            return view == object;
        }
    }

    public void initData() {
        // The first dot starts selected to match the pager's initial page 0; each other dot gets a
        // 36-pixel left margin as spacing.
        indicators = new ImageView[4];
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_pager1, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_pager2, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_pager4, null));
        pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_pager3, null));
        for (int i = 0; i < 4; i++) {
            indicators[i] = new ImageView(this);
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_selected);
            } else {
                indicators[i].setBackgroundResource(R.drawable.ic_indicators_unselected);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(36, 0, 0, 0);
                indicators[i].setLayoutParams(layoutParams);
            }
            indicatorLayout.addView(indicators[i]);
        }
    }

    public void setIndicator(int index) {
        // Every dot is first set to selected, then each one except index is reset, so for index 2
        // only the third dot ends up selected.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i]
                    .setBackgroundResource(R.drawable.ic_indicators_selected);
            if (index != i) {
                indicators[i]
                        .setBackgroundResource(R.drawable.ic_indicators_unselected);
            }
        }
    }

    /**
     * Ends the guide by clearing the first-launch flag, so the next start shows the splash
     * instead, then opens MainActivity and finishes this screen.
     */
    public void experienceNow(View view) {
        SPUtils.markFirstLaunchDone(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPermissionGranted(int requestId) {
        super.onPermissionGranted(requestId);
        // Only request 1002 is handled here. Grant and denial both fetch the splash, so it appears
        // whatever the user chooses, but never on first launch, where the guide is shown.
        if (requestId == 1002) {
            /**
             * 对于第一次打开，还是要优先体验画面再说
             */
            if (!SPUtils.isFirstLaunch(this)) {
                fetchSplashData();
            }
        }
    }

    @Override
    protected void onPermissionDenied(int requestId) {
        super.onPermissionDenied(requestId);
        if (requestId == 1002) {
            if (!SPUtils.isFirstLaunch(this)) {
                fetchSplashData();
            }
        }
    }

    //开始倒计时
    private void startCountdown() {
        // Ticks arrive at about 1s and 2s. With take(2) and the map 2 - n, the values are 2 then
        // 1, so the label reads 2s then 1s, and onComplete opens the main screen about two seconds
        // after the start. Values are delivered on the main thread so the label can be updated.
        Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(2L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 2 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        skipToMain();
                    }

                    public void updateCountdown(Long aLong) {
                        // Guards against the label having been cleared before a tick arrives.
                        if (timeTv != null) {
                            timeTv.setText(aLong + "s");
                        }
                    }
                });
    }

    /**
     * 真正的跳转总入口
     */
    private void skipToMain() {
        // Both the countdown completion and the splash-driven skip tap call this; the isFinishing
        // check stops a later caller from opening the main screen again after finish.
        if (!isFinishing()) {
            openMainIntent();
            finish();
        }
    }

    //友盟页面统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("welcome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("welcome");
    }

    private void openMainIntent() {
        IntentUtils.openMainWithTab(this, -1, "");
    }

    @OnClick({R.id.jump_contain, R.id.splash_contain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_contain:
                // Stops the countdown first, so it no longer updates the label or completes after
                // this skip.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                skipToMain();
                break;
            case R.id.splash_contain:
                // A logged-in user opens tab 1 with the splash skip URL only when one was
                // received; without a URL the tap does nothing. A logged-out user goes to tab 0.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (splashBean != null && !TextUtils.isEmpty(splashBean.skipUrl)) {
                        IntentUtils.openMainWithTab(WelcomeActivity.this, 1, splashBean.skipUrl);
                        loadUser();
                        finish();
                    }
                } else {
                    IntentUtils.openMainWithTab(WelcomeActivity.this, 0, "");
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Empty body, so the back key is ignored here; the screen is left only through the countdown,
     * the skip area, the splash tap or the guide's finish action.
     */
    @Override
    public void onBackPressed() {

    }

    private void fetchSplashData() {
        PostFormBuilder builder = (PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.launchScreenUrl, TAG).contentType(1);
        builder.build().execute(new GenericsCallback<SplashData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request still starts the countdown, so the app moves on to the main
                // screen without an image.
                startCountdown();
            }

            @Override
            public void onResponse(SplashData splashData, int i) {
                handleSplashResponse(splashData, i);
            }

            public void handleSplashResponse(SplashData splashData, int i) {
                // The countdown starts before the data is checked, so a null or empty response
                // still leads to the main screen after two seconds.
                startCountdown();
                if (null != splashData) {
                    if (splashData.data != null && !splashData.data.isEmpty()) {
                        // Only the first entry is used; any further entries are ignored.
                        splashBean = splashData.data.get(0);
                        if (splashBean != null) {
                            // A jumpType of "2" hides the skip area, which leaves only the
                            // countdown or the image tap.
                            if ("2".equals(splashBean.jumpType)) {
                                jump_contain.setVisibility(View.GONE);
                            }
                            splash_img.setVisibility(View.VISIBLE);
                            // The bitmap loads asynchronously and is set on the image view when
                            // ready; the image view is made visible beforehand.
                            Glide.with(WelcomeActivity.this).load(splashBean.imgUrl).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            splash_img.setImageBitmap(resource);
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }


    private void fetchMislead() {
        PostFormBuilder builder = (PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.loanLockMisleadUrl, TAG).contentType(1);
        builder.build().execute(new GenericsCallback<GlobalMislead>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On error the shared value is cleared, so readers of GlobalParams.misleadData
                // must handle null; a null parsed response leaves any previous value in place.
                GlobalParams.misleadData = null;
            }

            @Override
            public void onResponse(GlobalMislead GlobalMislead, int i) {
                handleMislead(GlobalMislead, i);
            }

            public void handleMislead(GlobalMislead data, int i) {
                if (null != data) {
                    GlobalParams.misleadData = data.data;
                }
            }
        });
    }


    private void registerUserDevice() {
        // The flag is stored right after the request is sent, not in a callback, so the device is
        // registered at most once while that flag stays set, whatever the server answers.
        boolean registered = (Boolean) SPUtils.getPreference(this, "userDevice", false);
        if (!registered) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("registerChannel", "yy001006");
            params.put("registerSource", "zc_cg01_000001");
            PostFormBuilder builder = ((PostFormBuilder) HttpUtil.newPostFormBuilder(CardButlerApiUrls.userDeviceUrl, TAG).contentType(1)).params(params);
            builder.build().execute(new GenericsCallback<UserDevice>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int i) {
                }

                @Override
                public void onResponse(UserDevice UserDevice, int i) {
                    handleUserDevice(UserDevice, i);
                }

                public void handleUserDevice(UserDevice data, int i) {

                }
            });
            SPUtils.putPreference(this, "userDevice", true);
        }
    }


}
