/*
 * Hosts the main tabbed screen, a ViewPager of fragments under a bottom navigation bar whose tabs
 * come from TabBarPresenter. onCreate sets up the pager, handles launch extras, starts the poll
 * service and asks the presenter for tabs. The presenter answers through showTabBar or
 * defaultTabBar. The bar and pager keep each other in step through bottomTabSelect and
 * onPageSelected, which record the current tab index and name. EventBus events switch tabs, toggle
 * the bar, reload tabs on login or logout, show or hide floating views and send the user to login
 * on an invalid token. onDestroy swaps the launcher icon alias according to
 * GlobalParams.iconExchange.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.ActivityStack;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.broadcast.NetworkConnectChangedReceiver;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.LevitatedSphereManager;
import com.callazo.cardbutler.model.ControlMain;
import com.callazo.cardbutler.model.EventMainTab;
import com.callazo.cardbutler.model.bean.Tablebar;
import com.callazo.cardbutler.model.bean.TablebarData;
import com.callazo.cardbutler.model.eventbus.BillPager;
import com.callazo.cardbutler.model.eventbus.CloseFlootViewEvent;
import com.callazo.cardbutler.model.eventbus.DebugSwitchEvent;
import com.callazo.cardbutler.model.eventbus.LoginEvent;
import com.callazo.cardbutler.model.eventbus.LogoutEvent;
import com.callazo.cardbutler.model.eventbus.NetworkChanngEventBus;
import com.callazo.cardbutler.model.eventbus.TokenInvalidEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.presenter.TabBarPresenter;
import com.callazo.cardbutler.service.PollServerV2;
import com.callazo.cardbutler.service.UpgrageServer;
import com.callazo.cardbutler.ui.adapter.HomePagerAdapter;
import com.callazo.cardbutler.ui.fragment.FirstPageFragment;
import com.callazo.cardbutler.ui.widget.BaseBottomNavigationBar;
import com.callazo.cardbutler.ui.widget.BottomNavigationBar;
import com.callazo.cardbutler.utils.GsonUtils;
import com.callazo.cardbutler.utils.InitHelper;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.view.TabBarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends CustomActivity implements ViewPager.OnPageChangeListener, BaseBottomNavigationBar.OnBottomTabClickListener, TabBarView {

    NetworkConnectChangedReceiver networkReceiver;
    IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }
    };


    @BindView(R.id.index_frag)
    ViewPager viewPager;

    @BindView(R.id.bottom_contain)
    BottomNavigationBar navigationBar;

    /**
     * Index of the page shown: bottomTabSelect and onPageSelected update it, onSaveInstanceState
     * stores it under "index", and onNewIntent uses it as the default for "newTabIndex".
     */
    private int currentTabIndex;
    /**
     * Name of the selected tab, kept so that showTabBar can select the same tab again by name
     * after the tab list is reloaded, when its index may have moved.
     */
    private String currentTabName;
    private HomePagerAdapter pagerAdapter;
    private TabBarPresenter tabBarPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViewPager creates pagerAdapter before any tab data can
        // arrive, and tabBarPresenter must exist before refreshTabBar runs.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initViewPager();
        loadIconExchange();
        startPollService();
        // Restores the index saved by onSaveInstanceState, but showTabBar still selects the tab by
        // currentTabName, not by this index.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("index");
        }
        networkReceiver = new NetworkConnectChangedReceiver();
        requestCameraPermission(false);
        // The "next" extra picks a follow-up action: 1 opens the "url" extra and 0 opens login; a
        // missing extra (-1) or any other value does nothing.
        int next = getIntent().getIntExtra("next", -1);
        if (next == 1) {
            IntentUtils.openUrl(this, getIntent().getStringExtra("url"));
        }
        if (next == 0) {
            IntentUtils.startLogin(this, "首页");
        }
        loadUserInfoReal();
        InitHelper.init(this);

        tabBarPresenter = new TabBarPresenter(this);
        refreshTabBar();
        checkNotifyPermission();
    }

    @Override
    protected void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        if (requestCode == 1004) {
            requestLocationPermission(false);
        } else if (requestCode == 1005) {
            checkPolicyOnLogin();
            showSubjectivityPolicy();
            startUpgradeService();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        // Mirrors onPermissionDenied step for step.
        super.onPermissionGranted(requestCode);
        if (requestCode == 1004) {
            requestLocationPermission(false);
        } else if (requestCode == 1005) {
            checkPolicyOnLogin();
            showSubjectivityPolicy();
            startUpgradeService();
        }
    }

    private void initViewPager() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages alive on each side of the current one, so with five or fewer tabs
        // no tab fragment is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
    }

    private void refreshTabBar() {
        // The dialog stays up until the presenter answers through showTabBar or defaultTabBar,
        // both of which dismiss it.
        showProgressDialog();
        tabBarPresenter.loadTabBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DebugSwitchEvent event) {
        LevitatedSphereManager.getInstance(this).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseFlootViewEvent event) {
        // The float appears only when the event asks for it and the white list is loaded with data
        // 1; a null white list or any other value hides it.
        if (event.isShow && GlobalParams.whiteList != null && GlobalParams.whiteList.data == 1) {
            showApplyCardFloat();
        } else {
            hideFloatWindow();
        }
    }

    @Override
    protected void onFloatClick() {
        super.onFloatClick();
        if (AccountManager.getInstance().isLoggedIn()) {
            IntentUtils.openPublicWebWithOptions(activityContext, CardButlerApiUrls.applyCardActivityUrl, true, false);
        } else {
            IntentUtils.startLogin(activityContext, "首页");
        }
    }

    /** window.android's switchTab, index, billList and oneKeeper: shows the tab at that index. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlMain event) {
        // Ids outside the loaded pages are dropped: with four pages, 4 or -1 does nothing, and
        // while the adapter reports no pages every id is dropped.
        if (event.getId() >= 0 && event.getId() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(event.getId(), false);
        }
    }

    /** window.android's setTabBarVisibility: shows or hides the bottom bar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMainTab event) {
        // GONE rather than INVISIBLE, so the bar takes no space while hidden.
        navigationBar.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Login and logout both reload the tab bar through the presenter, showing the progress dialog
     * again, and the result reselects the current tab by name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        refreshTabBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        refreshTabBar();
    }

    /**
     * Sticky, so an invalid-token event posted before this activity registered in onCreate is
     * still delivered. Removing it at once keeps it from being delivered again on a later
     * registration. It is handled on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEventMainThread(TokenInvalidEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        IntentUtils.startLogin(MainActivity.this, "首页");
    }

    /**
     * 启动服务
     **/
    private void startPollService() {
        // Called from both onCreate and onNewIntent; starting a service that is already running
        // only delivers another start request to it.
        startService(new Intent(this, PollServerV2.class));
    }

    /**
     * 启动服务
     **/
    private void startUpgradeService() {
        startService(new Intent(this, UpgrageServer.class));
    }

    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {
        view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentTabIndex);
    }

    /**
     * Zero makes the first back press always show the prompt, since the current time is far past
     * 3000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long backPressTime = System.currentTimeMillis();
        // Two presses within 3000 ms exit. A press at t=10000 shows the toast; a second at t=12500
        // (2500 apart) finishes every activity, while one at t=14000 (4000 apart) shows the toast
        // again and restarts the window.
        if ((backPressTime - lastBackPressTime) > 3000) {
            Toast.makeText(this, R.string.back_confirm, Toast.LENGTH_SHORT).show();
            lastBackPressTime = backPressTime;
        } else {
            currentTabIndex = 0;
            ActivityStack.getInstance().finishAll();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the extras read below depend on.
        setIntent(intent);
        startPollService();
        // Without a "newTabIndex" extra, the current tab is reselected.
        int index = getIntent().getIntExtra("newTabIndex", currentTabIndex);
        // A value of 2 always selects the last page, whatever the page count; with four pages it
        // shows page 3. This branch skips both BillPager and checkPolicyOnLogin.
        if (index == 2) {
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1, false);
        } else {
            // Other in-range indexes switch pages and post BillPager; out-of-range ones do
            // neither, but checkPolicyOnLogin still runs.
            if (index >= 0 && index < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(index, false);
                EventBus.getDefault().post(new BillPager());
            }
            checkPolicyOnLogin();
        }
        // "firstPageIndex" chooses the home tab's page the same way.
        Fragment tab = pagerAdapter.getCount() > 0 ? pagerAdapter.getItem(viewPager.getCurrentItem()) : null;
        // Only a FirstPageFragment on the current page receives showPage; a missing extra passes
        // -1.
        if (tab instanceof FirstPageFragment) {
            ((FirstPageFragment) tab).showPage(getIntent().getIntExtra("firstPageIndex", -1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChanngEventBus event) {

    }

    @Override
    public void bottomTabSelect(int index) {
        // Switching the pager with setCurrentItem also fires onPageSelected when the page changes,
        // which marks the same tab in the bar.
        currentTabIndex = index;
        currentTabName = navigationBar.getItemName(index);
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void setPresenter(TabBarPresenter presenter) {

    }

    @Override
    public void showTabBar(List<Fragment> fragments, List<TablebarData> tabs, String selectTabName, int selectTabIndex) {
        // Dismissed before the try, so a failure while applying the data still removes the dialog.
        // The exception is only printed, and whatever was applied before it stays.
        dismissProgressDialog();
        try {
            navigationBar.setData(tabs);
            navigationBar.setOnBottomTabClickListener(this);
            pagerAdapter.setFragments(fragments);
            pagerAdapter.notifyDataSetChanged();
            // An empty selectTabName keeps the previous name, so a reload after login or logout
            // stays on the tab with the same name.
            if (!TextUtils.isEmpty(selectTabName)) currentTabName = selectTabName;
            navigationBar.setCurrentItem(navigationBar.indexOfName(currentTabName));
            viewPager.setCurrentItem(navigationBar.indexOfName(currentTabName), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void defaultTabBar() {
        dismissProgressDialog();
        // Dismisses the dialog from refreshTabBar, then parses the bundled asset named "tabbar"
        // into a Tablebar and passes it to the presenter's onSuccess in place of a loaded result.
        Tablebar tablebar = GsonUtils.fromAssets(this, Tablebar.class, "tabbar");
        tabBarPresenter.onSuccess(tablebar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bar and the stored index and name in step, whether the user swiped or the
        // pager was switched in code.
        currentTabIndex = position;
        currentTabName = navigationBar.getItemName(position);
        navigationBar.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void switchLauncherIcon(String aliasName) {
        try {
            // The alias is the WelcomeActivity class name plus the suffix: "logo_chunjie" gives
            // WelcomeActivitylogo_chunjie, and an empty suffix gives the plain WelcomeActivity.
            aliasName = "com.callazo.cardbutler.ui.activity.WelcomeActivity" + aliasName;
            PackageManager pm = getPackageManager();
            // All five launcher entries are disabled before the chosen one is enabled last, so the
            // chosen entry, itself among those disabled, ends up the only one of the five enabled;
            // DONT_KILL_APP keeps the process running.
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, "com.callazo.cardbutler.ui.activity.WelcomeActivitylogo_chunjie"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, "com.callazo.cardbutler.ui.activity.WelcomeActivitylogo_huankuanhongbao"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, "com.callazo.cardbutler.ui.activity.WelcomeActivitylogo_kuaisujianqian"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, "com.callazo.cardbutler.ui.activity.WelcomeActivitylogo_qitianmianxi"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, "com.callazo.cardbutler.ui.activity.WelcomeActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(MainActivity.this, aliasName),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            // Set on every successful call, including a restore with an empty suffix, so once any
            // switch has happened each later restoreLauncherIconIfChanged repeats the restore. An
            // exception before this line leaves the flag unchanged.
            SPUtils.putPreference(this, "is_change_logo", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //运营位恢复的时候，把自定义图标变更为原logo。如果没有修改过运营位图标，不做处理。
    private void restoreLauncherIconIfChanged() {
        boolean isLogoChange = (Boolean) SPUtils.getPreference(this, "is_change_logo", false);
        if (isLogoChange) {
            switchLauncherIcon("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LevitatedSphereManager.getInstance(this).hide();
        EventBus.getDefault().unregister(this);
        // Nothing changes when no icon exchange data is loaded. A valid alias name switches to
        // that alias, and an empty or unknown name restores the default icon if it was changed.
        if (null != GlobalParams.iconExchange && null != GlobalParams.iconExchange.data) {
            if (!TextUtils.isEmpty(GlobalParams.iconExchange.data.iconName) && isLogoAliasName(GlobalParams.iconExchange.data.iconName)) {
                switchLauncherIcon(GlobalParams.iconExchange.data.iconName);
            } else {
                restoreLauncherIconIfChanged();
            }
        }
    }

    private boolean isLogoAliasName(String logoName) {
        // Accepts only the four suffixes that switchLauncherIcon also disables, so onDestroy can
        // only enable an entry that switchLauncherIcon manages.
        return "logo_kuaisujianqian".equals(logoName) || "logo_chunjie".equals(logoName) || "logo_huankuanhongbao".equals(logoName) || "logo_qitianmianxi".equals(logoName);
    }
}
