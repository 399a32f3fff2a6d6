/*
 * Runs the settings screen: cache size display and clearing, the update check, links to the
 * notification, hidden-card and about pages, sign-out, and account deletion. onCreate registers
 * with EventBus, starts the version request, measures the cache on a background executor, and
 * creates a LogoffPresenter with this activity as its LogoffView. The logoffShown flag, set in
 * showLogoff and hideLogooff, works with the login state in onResume and in those callbacks to
 * decide whether the deletion row is visible. Account deletion runs through a chain of dialogs:
 * the first dialog calls judgeLogoff, getCode opens the code input, checkCode follows, and
 * codeLegal asks for final confirmation before calling confirmLogoff with the stored unique code.
 */
package com.callazo.cardbutler.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.dialog.LogoffInputDialog;
import com.callazo.cardbutler.dialog.LogooffDialog;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.DialogManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.LogoutJudge;
import com.callazo.cardbutler.model.bean.VersionUpgradeBeanV2;
import com.callazo.cardbutler.model.eventbus.DebugSwitchEvent;
import com.callazo.cardbutler.model.eventbus.LoginEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.presenter.LogoffPresenter;
import com.callazo.cardbutler.ui.dialog.DialogQuiteAgain;
import com.callazo.cardbutler.utils.CommonUtils;
import com.callazo.cardbutler.utils.SystemUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.RunUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.callazo.cardbutler.view.LogoffView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends CustomActivity implements LogoffView {
    @BindView(R.id.clear_size)
    TextView clear_size;
    /**
     * apkUrl, versionCode, remark and title are filled by the version response and read by
     * downloadUpdate; apkUrl is set only when an update is available.
     */
    private String apkUrl;
    private String versionCode;
    private String remark;
    private String title;
    @BindView(R.id.about_version_update_flag)
    View about_version_update_flag;
    /**
     * Stays false until a valid response with status 2 arrives, so any tap before that shows the
     * already-latest toast.
     */
    private boolean updateAvailable = false;
    private LogoffPresenter logoffPresenter;
    private LogoffInputDialog logoffInputDialog;
    /**
     * Saved by getCode so that codeLegal can pass its uniqueCode to confirmLogoff.
     */
    private LogoutJudge.DataBean logoutJudgeData;
    /**
     * Holds the last switch answer; onResume applies it again so the row shows or hides correctly
     * after returning from another screen.
     */
    private boolean logoffShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, and is needed for the LoginEvent subscriber to
        // receive events.
        EventBus.getDefault().register(this);
        checkVersionUpgrade();
        loadCacheSize();
        logoffPresenter = new LogoffPresenter(this);
        logoffPresenter.loadLogoffSwitch();
    }

    /**
     * Measures the cache off the main thread and posts the label update back with runOnUiThread,
     * since views may only be changed on the main thread.
     */
    private void loadCacheSize() {
        RunUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long cacheSize = Utils.getCacheSize(CardButlerApplication.context);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sizes up to 10486 show "0M". Sizes above that and below 1048576
                            // (1024 × 1024) go through formatDecimal with an "M" suffix, and
                            // larger sizes go through formatFileSize; for example, 2,000,000 takes
                            // the last branch.
                            if (cacheSize > 10486 && cacheSize < 1024 * 1024)
                                clear_size.setText(Utils.formatDecimal((double) cacheSize) + "M");
                            if (cacheSize > 1024 * 1024) {
                                clear_size.setText(Utils.formatFileSize(cacheSize));
                            }
                            if (cacheSize <= 10486) {
                                clear_size.setText("0M");
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure is only logged, and the label keeps whatever text the layout gave
                    // it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the parent of Glide's photo cache directory, then the external files, and only after
     * both resets the label and shows the done toast. An exception anywhere skips the UI update.
     */
    public void clearGlideCache() {
        RunUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File fileDir = Glide.getPhotoCacheDir(CardButlerApplication.context).getParentFile();
                    Utils.clearDirectory(fileDir);
                    deleteCacheFiles();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clear_size.setText("0M");
                            ToastUtils.showNonEmptyToast("缓存清除完成");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes the entries directly inside the "wukong" folder on external storage. listFiles
     * returns null when the folder is missing or unreadable, which the check covers, and
     * File.delete leaves non-empty subfolders in place.
     */
    private void deleteCacheFiles() {
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            File file = new File(sdcard, "wukong");

            File[] logFiles = file.listFiles();
            if (logFiles != null) {
                for (File f : logFiles) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, because the user may have logged in or out on another screen.
        findViewById(R.id.exit_app_tv).setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        if (logoffShown) {
            findViewById(R.id.logooff).setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.logooff).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_settings;
    }

    @Override
    protected void initViews() {

        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout titlebarLeftLayout = findViewById(R.id.titlebar_left_layout);
        titlebarLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                MobclickAgent.onEvent(SettingsActivity.this, "tygn_fanhui");
                SettingsActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        TextView titleBarTv = findViewById(R.id.title_bar_title_tv);
        titleBarTv.setText(R.string.titlebar_mine_setting_string);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // After a login the deletion switch is fetched again. The progress dialog shown here is
        // closed in showLogoff or hideLogooff.
        showProgressDialog();
        logoffPresenter.loadLogoffSwitch();
    }

    @OnClick({R.id.manage_notifications_tv, R.id.manage_hide_cards_tv, R.id.mine_about_us_string_tv, R.id.mine_notify_string_tv, R.id.clear_cache, R.id.about_version_upgrade, R.id.exit_app_tv, R.id.debug_switch, R.id.logooff})
    @SensorsDataInstrumented
    public void onClick(View vi) {

        switch (vi.getId()) {

            case R.id.manage_notifications_tv:
                // A logged-out user is sent to login. The early return skips the break, so the
                // tracking call is made here instead.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    IntentUtils.openButlerLoginUrl(this, "首页");
                    SensorsDataAutoTrackHelper.trackViewOnClick(vi);
                    return;
                }
                MobclickAgent.onEvent(activityContext, "sz_gltx");
                Intent intent = new Intent(SettingsActivity.this, ManagerNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.manage_hide_cards_tv:
                // Unlike the notifications case, the analytics event is logged before the login
                // check.
                MobclickAgent.onEvent(activityContext, "sz_glyckp");
                if (!AccountManager.getInstance().isLoggedIn()) {
                    IntentUtils.openButlerLoginUrl(this, "首页");
                    SensorsDataAutoTrackHelper.trackViewOnClick(vi);
                    return;
                }
                startActivity(new Intent(SettingsActivity.this, ManagerHideCardActivity.class));
                break;
            case R.id.mine_notify_string_tv:
                IntentUtils.openNotify(this);
                break;
            case R.id.clear_cache:
                // The dialog is 70% of the screen width, for example 756 px on a 1080 px wide
                // screen; the cache is cleared only from its confirm button.
                DialogUtils.showCommonDialogWithCode(SettingsActivity.this, "", "是否确认清除缓存", "取消", "确定", (int) (SystemUtils.getScreenWidth(SettingsActivity.this) * 0.7), new BaseDialog.PositiveClickListener() {
                    @Override
                    public void onClick4(View view) {
                        clearGlideCache();
                    }
                });
                break;
            case R.id.about_version_upgrade:
                downloadUpdate();
                MobclickAgent.onEvent(SettingsActivity.this, "gywm_bbgx");
                break;
            case R.id.exit_app_tv:
                MobclickAgent.onEvent(activityContext, "sz_tcdl");
                showQuitDialog();
                break;
            case R.id.debug_switch:
                postDebugSwitch();
                break;
            case R.id.logooff:
                final LogooffDialog logooffDialog = new LogooffDialog(this);
                // The dialog stays open while judgeLogoff runs; the other button has to dismiss it
                // explicitly.
                logooffDialog.setDismissOnClick(false);
                logooffDialog.setTitleText(String.format(Locale.getDefault(),"正在申请注销账户%s", CommonUtils.getMaskedAccountPhone()));
                logooffDialog.setNeutralClickListener(new BaseDialog.NeutralClickListener() {
                    @Override
                    public void onClick3(View view) {
                        showProgressDialog();
                        logoffPresenter.judgeLogoff();
                    }
                });
                logooffDialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
                    @Override
                    public void onClick4(View view) {
                        logooffDialog.dismiss();
                    }
                });
                logooffDialog.show();
                break;
            case R.id.mine_about_us_string_tv:
                MobclickAgent.onEvent(activityContext, "mine_gywm");
                startActivity(AboutUsActivity.class);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(vi);
    }

    private void postDebugSwitch() {
        EventBus.getDefault().post(new DebugSwitchEvent());
    }

    private void showLogoffDialog() {
        // A new input dialog is created on every call and stored in the field, so codeLegal can
        // close the one currently showing.
        logoffInputDialog = new LogoffInputDialog(this);
        logoffInputDialog.setDismissOnClick(false);
        logoffInputDialog.setContentText(String.format(Locale.getDefault(), "您即将注销账号：%s", CommonUtils.getMaskedAccountPhone()));
        Utils.highlightText(logoffInputDialog.getContentText(), CommonUtils.getMaskedAccountPhone(), "#FF4B4B");
        logoffInputDialog.setNeutralClickListener(new BaseDialog.NeutralClickListener() {
            @Override
            public void onClick3(View view) {
                logoffInputDialog.dismiss();
            }
        });
        logoffInputDialog.setPositiveClickListener(new BaseDialog.PositiveClickListener() {
            @Override
            public void onClick4(View view) {
                // The typed code goes to the presenter; the input dialog stays open because
                // dismiss-on-click is off, and only codeLegal closes it.
                logoffPresenter.checkCode(logoffInputDialog.getInputCode());
            }
        });
        logoffInputDialog.show();
    }

    private void showQuitDialog() {
        final DialogQuiteAgain dialog = new DialogQuiteAgain();
        DialogQuiteAgain.DialogClickListener clickListener = new DialogQuiteAgain.DialogClickListener() {
            @Override
            public void onConfirm() {
                // The order is: sign out, remove the push alias and clear notifications, clear
                // polling and dialog-manager state, then close the dialog and the screen.
                AccountManager.getInstance().logout();
                JPushInterface.deleteAlias(activityContext, 1);
                JPushInterface.clearAllNotifications(activityContext);
                PollingVar.clearAll();
                DialogManager.getInstance().clear();
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.show(((Activity) activityContext).getFragmentManager(), TAG);
        dialog.setClickListener(clickListener);
    }

    private void checkVersionUpgrade() {
        HttpUtil.newGetBuilder(CardButlerApiUrls.appVersionUrl, TAG).build()
                .execute(new GenericsCallback<VersionUpgradeBeanV2>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(VersionUpgradeBeanV2 response, int id) {
                handleVersionResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }


            // Only code "0" with data counts. Title, remark and version code are stored for every
            // such response, but only status 2 marks an update as available, shows the flag and
            // stores apkUrl.
            public void handleVersionResponse(VersionUpgradeBeanV2 response, int id) {
                if (response != null && "0".equals(response.getCode())) {
                    VersionUpgradeBeanV2.DataBean data = response.getData();
                    if (data != null) {
                        title = data.title;
                        remark = data.getRemark();
                        versionCode = data.getVersionCode();
                        boolean old = 2 == data.getStatus() ? true : false;
                        if (old) {
                            updateAvailable = true;
                            about_version_update_flag.setVisibility(View.VISIBLE);
                            apkUrl = response.getData().getApkUrl();
                        }
                    }
                }
            }
        });
    }

    private void downloadUpdate() {
        // Uses the fields stored by handleVersionResponse; when no update was found it shows the
        // already-latest string instead.
        if (updateAvailable) {
            IntentUtils.openUpgradeDialog(this, remark, false, apkUrl, versionCode, title);
        } else {
            ToastUtils.showNonEmptyToast(getResources().getString(R.string.down_fail_already_latest));
        }

    }

    @Override
    public void showLogoff() {
        dismissProgressDialog();
        // Records that deletion is offered, but the row is shown only while the user is logged in.
        logoffShown = true;
        findViewById(R.id.logooff).setVisibility(AccountManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLogooff() {
        dismissProgressDialog();
        logoffShown = false;
        findViewById(R.id.logooff).setVisibility(View.GONE);
    }

    @Override
    public void goToHome() {
        dismissProgressDialog();
        // After deletion, resetPolicyFlag and clearAccountData run before the main screen opens on
        // tab index 0.
        resetPolicyFlag();
        clearAccountData();
        IntentUtils.openMainWithNewTab(this, 0);
        ToastUtils.showToastDeduped("账号注销成功");
    }

    @Override
    public void getCode(LogoutJudge.DataBean data) {
        // Stored before the input dialog opens, because the later confirm step needs its
        // uniqueCode.
        logoutJudgeData = data;
        dismissProgressDialog();
        showLogoffDialog();
    }

    @Override
    public void showJudgeDialog(String msg, String type) {
        dismissProgressDialog();
        // Type "2" is shown in a dialog the user must acknowledge; any other type appears as a
        // toast.
        if ("2".equals(type)) {
            DialogUtils.showSimpleCommonDialog(SettingsActivity.this, "", msg, "", "我知道了");
        } else {
            ToastUtils.showNonEmptyToast(msg);
        }
    }

    @Override
    public void codeIllegal(String warn) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(warn);
    }

    @Override
    public void codeLegal(String warn) {
        dismissProgressDialog();
        // The null check covers a code result arriving when no input dialog was ever created.
        if (logoffInputDialog != null) {
            logoffInputDialog.dismiss();
        }
        DialogUtils.showCommonDialogNew(SettingsActivity.this,"确认注销", String.format(Locale.getDefault(),getString(R.string.logoff_hide), CommonUtils.getMaskedAccountPhone()), "确认注销", "我再想想", -1, null, null, new BaseDialog.NeutralClickListener() {
            @Override
            public void onClick3(View view) {
                showProgressDialog();
                // Sends the unique code from the judge step, or an empty string if no judge data
                // was stored.
                logoffPresenter.confirmLogoff(logoutJudgeData!=null?logoutJudgeData.uniqueCode:"");
            }
        });
    }

    @Override
    public void showHint(String msg, String type) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the LoginEvent subscriber stops receiving events
        // once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
