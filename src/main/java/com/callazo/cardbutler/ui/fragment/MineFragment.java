/*
 * Drives the account tab: it switches the header between logged-in and logged-out states, shows
 * user data such as avatar, badge count, reward amount and version flag, and routes taps either to
 * screens or to the login page. setUserVisibleHint runs onVisibilityChanged, which refreshes the
 * header, starts or stops the bobbing animation and fetches user info when logged in. An EventBus
 * account event reloads user info, real-name info and the white list. Shared state lives in the
 * cached userInfo and commonBean fields and in GlobalParams, which the logged-out path clears.
 */
package com.callazo.cardbutler.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.GetWhiteList;
import com.callazo.cardbutler.model.bean.UserInfoBean;
import com.callazo.cardbutler.model.eventbus.AccountEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.activity.DebitCardListActivity;
import com.callazo.cardbutler.ui.activity.ExtraCashRecentListActivity;
import com.callazo.cardbutler.ui.activity.HelpActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.activity.RepaymentGoldActivity;
import com.callazo.cardbutler.ui.activity.RewardListActivity;
import com.callazo.cardbutler.ui.activity.SettingsActivity;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends CustomFragment {
    @BindView(R.id.mineSettingTv)
    TextView mineSettingTv;
    @BindView(R.id.mine_red_package_layout)
    RelativeLayout mine_red_package_layout;
    @BindView(R.id.mine_debit_card_layout)
    RelativeLayout mine_debit_card_layout;
    @BindView(R.id.mine_recommond_task_layout)
    RelativeLayout mine_recommond_task_layout;
    @BindView(R.id.mine_login_layout)
    RelativeLayout mine_login_layout;
    @BindView(R.id.consumer_hotline_layout)
    LinearLayout consumer_hotline_layout;
    @BindView(R.id.mine_setting_layout)
    RelativeLayout mineSettingsLayout;
    @BindView(R.id.mine_wanka_layout)
    RelativeLayout mineWankaLayout;
    @BindView(R.id.mine_reward_list_tv)
    TextView mine_reward_list_tv;
    @BindView(R.id.mine_reward_recent_list)
    TextView mine_reward_recent_list;
    @BindView(R.id.mine_user_header_img)
    ImageView mine_user_header_img;
    @BindView(R.id.mine_red_package_num)
    TextView mine_red_package_num;
    @BindView(R.id.mine_login_string)
    TextView mine_login_string_tv;
    @BindView(R.id.mine_version_string)
    TextView mine_version_string;
    @BindView(R.id.mine_reward_num)
    TextView mine_reward_num_tv;
    @BindView(R.id.mine_how_owner_money_tv)
    ImageView mine_how_owner_money_tv;
    @BindView(R.id.string_version_environment)
    TextView string_version_environment;
    /**
     * Last user data passed to onUserInfoLoaded; onVisibilityChanged reads its saved mobile to
     * refill the login text and uses an empty string while it is null.
     */
    private UserInfoBean.DataBean userInfo;
    public static final String TAG = MineFragment.class.getSimpleName();
    /**
     * A new set is created on every start of the header animation, and stopHeaderAnimation cancels
     * only the most recent one.
     */
    private AnimatorSet animatorSet;
    /**
     * Cached reply of the wanka visibility query. Null means it has not been queried yet or the
     * last reply was null, so refreshWankaVisibility asks the server again; logging out resets it.
     */
    private ButlerCommonBean commonBean;

    @Override
    public synchronized void onDestroy() {
        // Undoes the EventBus registration made in getLayoutId, so a destroyed fragment no longer
        // receives AccountEventBus posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here, as a side effect of the layout lookup, and is undone in
        // onDestroy; it is what lets onEventMainThread receive events.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // With null as the argument, a logged-in header gets blank login text and a logged-out one
        // gets all its default values.
        updateLoginView(null);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Runs on both showing and hiding, so the header matches the current login state before
        // the animation is started or stopped.
        updateLoginView(userInfo == null ? "" : userInfo.getSaveMobile());
        if (isVisible) {
            MobclickAgent.onPageStart("mine_fragment");
            // User info is requested only when logged in; logged-out users keep the defaults set
            // by updateLoginView.
            if (AccountManager.getInstance().isLoggedIn())
                fetchUserInfo();
            startHeaderAnimation();
        } else {
            MobclickAgent.onPageEnd("mine_fragment");
            stopHeaderAnimation();
        }
    }

    /**
     * The argument is shown as the login text while logged in. Callers pass the saved mobile, and
     * null or empty gives blank text.
     */
    private void updateLoginView(String token) {
        // Any exception, such as one from a view field that is still null, is printed and
        // swallowed, so it does not reach the caller.
        try {
            // The certification tag shows only when cached real-name data reports
            // getIsCertification equal to 1; if that data is missing, the tag is hidden.
            string_version_environment.setVisibility(GlobalParams.userInfoRealData != null && 1 == GlobalParams.userInfoRealData.getIsCertification() ? View.VISIBLE : View.GONE);
            TextPaint paint = mine_login_string_tv.getPaint();
            if (AccountManager.getInstance().isLoggedIn()) {
                try {
                    // Ties analytics events to the current account token. If getToken throws
                    // AccountException, the trace is printed and the view update carries on.
                    SensorsDataAPI.sharedInstance().login(AccountManager.getInstance().getToken());//绑定登录用户
                } catch (AccountException e) {
                    e.printStackTrace();
                }
                // The logged-in header is not clickable, so taps on it no longer open login; its
                // text is plain and 15sp.
                mine_login_layout.setClickable(false);
                paint.setFakeBoldText(false);
                mine_login_string_tv.setText(TextUtils.isEmpty(token) ? "" : token);
                mine_login_string_tv.setTextSize(15);
            } else {
                // Logged-out state: the header is clickable, the prompt is bold at 20sp, and every
                // view filled from user data goes back to its default.
                mine_login_layout.setClickable(true);
                paint.setFakeBoldText(true);
                mine_login_string_tv.setText("登录/注册");
                mine_login_string_tv.setTextSize(20);

                mine_red_package_num.setText("");
                mine_red_package_num.setVisibility(View.GONE);

                setWankaLayoutVisibility(View.GONE);
                mine_user_header_img.setImageResource(R.drawable.mine_login_icon);
                mine_reward_num_tv.setText("0.00");

                string_version_environment.setVisibility(View.GONE);
                // Clearing these globals and the cached commonBean makes the next query fetch the
                // white-list, real-name and wanka data again rather than reusing values from the
                // earlier session.
                GlobalParams.whiteList=null;
                GlobalParams.userInfoRealData=null;
                commonBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshWankaVisibility() {
        // A cached reply decides at once, with no network call: code "0" shows the wanka entry and
        // any other code hides it.
        if (commonBean != null) {//非空已经查询过则不查询了
            if ("0".equals(commonBean.getCode())) {
                setWankaLayoutVisibility(View.VISIBLE);
            } else {
                setWankaLayoutVisibility(View.GONE);
            }
            return;
        }
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.oneCardVisibleUrl, TAG).build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                handleBean(response, id);
            }

            // Failures hide the entry and leave commonBean untouched, so a null cache is queried
            // again on the next refresh.
            @Override
            public void onError(Call call, Exception e, int id) {
                setWankaLayoutVisibility(View.GONE);
            }

            public void handleBean(ButlerCommonBean response, int id) {
                // The reply is cached even when it is null; a null reply hides the entry, and
                // because null is stored, the next refresh queries again.
                commonBean = response;
                if (response == null) {
                    setWankaLayoutVisibility(View.GONE);
                } else {
                    if ("0".equals(response.getCode())) {
                        setWankaLayoutVisibility(View.VISIBLE);
                    } else {
                        setWankaLayoutVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void setWankaLayoutVisibility(int visibility) {
        // Network callbacks may run when the bound view field is null, and this check skips the
        // update in that case.
        if (mineWankaLayout != null) {
            mineWankaLayout.setVisibility(visibility);
        }
    }

    /**
     * 我要赚钱按钮动画
     */
    private void startHeaderAnimation() {
        animatorSet = new AnimatorSet();
        // translationY goes from -7 to 7 to 1 pixels and then plays back in reverse, without end;
        // the set's 2000 ms duration and linear interpolator apply to this animator.
        ObjectAnimator element1 = ObjectAnimator.ofFloat(mine_how_owner_money_tv, "translationY", -7, 7, 1);
        element1.setRepeatMode(ValueAnimator.REVERSE);
        element1.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(element1);
        animatorSet.start();
    }

    private void stopHeaderAnimation() {
        // The isRunning check skips cancel when no animation was started yet or the last one has
        // already ended.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    @SensorsDataInstrumented
    @OnClick({R.id.mine_red_package_layout, R.id.mine_debit_card_layout, R.id.mine_recommond_task_layout, R.id.mine_login_layout,
            R.id.consumer_hotline_layout, R.id.mine_setting_layout, R.id.mine_wanka_layout, R.id.mine_help_center_layout,
            R.id.mine_reward_list_tv, R.id.mine_extra_cash_btn, R.id.mine_how_owner_money_tv, R.id.mine_reward_recent_list,
            R.id.mine_policy_layout})
    public void onClick(View view) {
        // Most cases log a Umeng event first, then open the target screen when logged in and the
        // login page otherwise. The login, hotline, settings, extra cash and policy entries skip
        // the login check.
        switch (view.getId()) {

            case R.id.mine_red_package_layout:
                MobclickAgent.onEvent(this.context, "mine_wdfl");
                if (AccountManager.getInstance().isLoggedIn()) {
                    openActivity(RepaymentGoldActivity.class);

                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_debit_card_layout:
                MobclickAgent.onEvent(this.context, "mine_wdkb");
                if (AccountManager.getInstance().isLoggedIn()) {
                    openActivity(DebitCardListActivity.class);
                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_recommond_task_layout:
                MobclickAgent.onEvent(this.context, "mine_tjrw");
                // There is no isLoggedIn check here. If buildTokenUrl throws AccountException, the
                // login page opens instead of the web page.
                try {
                    Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                    intent.putExtra("url", buildTokenUrl("https://portal.example/app/#/recommend-task?tk=%s"));
                    intent.putExtra("isShowBack", true);
                    startActivity(intent);
                } catch (AccountException e) {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }

                break;
            case R.id.mine_login_layout:
                IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                break;
            case R.id.consumer_hotline_layout:
                MobclickAgent.onEvent(this.context, "mine_kfdh");
                // The same string resource serves both as the dialog title and as the number that
                // gets dialled.
                final String hotlineNumber = getResources().getString(R.string.consumer_hotline_string);
                new AlertDialog.Builder(this.context)
                        .setTitle(hotlineNumber)
                        .setCancelable(false)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // ACTION_DIAL only fills the dialer with the tel: URI; the user
                                // still places the call.
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + hotlineNumber));
                                startActivity(intent);
                                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                            }
                        })
                        .create().show();
                break;
            case R.id.mine_setting_layout:
                MobclickAgent.onEvent(this.context, "mine_sz");
                openActivity(SettingsActivity.class);
                break;
            case R.id.mine_wanka_layout:
                MobclickAgent.onEvent(this.context, "mine_wkzd");
                if (AccountManager.getInstance().isLoggedIn()) {
                    IntentUtils.toWanka(getActivity());
                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_help_center_layout:
                MobclickAgent.onEvent(this.context, "mine_bzzx");
                if (AccountManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), HelpActivity.class);
                    intent.putExtra("url", "https://portal.example/app/#/help-center");
                    startActivity(intent);
                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_how_owner_money_tv:
                MobclickAgent.onEvent(this.context, "mine_rhzq");
                if (AccountManager.getInstance().isLoggedIn()) {
                    try {
                        Intent intent = new Intent(this.context, PublicWebActivity.class);
                        intent.putExtra("url", buildTokenUrl("https://portal.example/app/#/point-make-money?tk=%s"));
                        startActivity(intent);
                    } catch (AccountException e) {
                        IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                    }
                } else {
                    // A failure to open the login page is caught here and reported with a toast
                    // instead of crashing the click.
                    try {
                        IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showNonEmptyToast("登陆页异常，请重试");
                    }
                }
                break;
            case R.id.mine_reward_list_tv:
                MobclickAgent.onEvent(this.context, "mine_jllb");
                if (AccountManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this.context, RewardListActivity.class));
                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_reward_recent_list:
                MobclickAgent.onEvent(this.context, "mine_txjl");
                if (AccountManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this.context, ExtraCashRecentListActivity.class));
                } else {
                    IntentUtils.openButlerLoginUrl(getActivity(), "首页");
                }
                break;
            case R.id.mine_extra_cash_btn:
                MobclickAgent.onEvent(this.context, "mine_qtx");
                // Withdrawal goes through a white-list request first, and requestExtraCash decides
                // whether to continue.
                requestExtraCash();
                break;
            case R.id.mine_policy_layout:
                IntentUtils.toPrivacyPolicy(getContext());
                break;
        }
        // Runs after every case, including ids that the switch does not match, so each click is
        // reported to Sensors Data.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestWithdraw() {
        // The bundle carries source "reward" and toType 0, and status checking is off.
        // createWithdrawRule is inherited, and the rule it returns withdraws with this same
        // bundle.
        Bundle params = new Bundle();
        params.putString("source", "reward");
        params.putInt("toType", 0);
        boolean checkStatus = false;
        createWithdrawRule(checkStatus, params)
                .withdraw(params);
    }

    private String buildTokenUrl(String url) throws AccountException {
        // Fills the %s in the given URL with the value from getPhone; for example, "...?tk=%s"
        // becomes "...?tk=" followed by that value. An AccountException from the lookup passes on
        // to the caller.
        return String.format(url, AccountManager.getInstance().getPhone());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus event) {
        // Any account event, whatever it contains, refetches user info, real-name info and the
        // white list on the main thread.
        if (event != null) {
            fetchUserInfo();
            fetchRealUserInfo();
            loadWhiteList();
        }
    }

    @Override
    protected void onUserInfoLoaded(UserInfoBean.DataBean dataBean) {
        super.onUserInfoLoaded(dataBean);
        // The data is cached so that later visibility changes can put the saved mobile back into
        // the header.
        this.userInfo = dataBean;
        updateUserInfo(dataBean);
    }

    private void updateUserInfo(UserInfoBean.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.headImgurl)) {
                Glide.with(context).load(data.headImgurl)
                        .into(mine_user_header_img);
            }
            // Badge rules: 0 hides the badge, 1 to 99 shows the number, and 100 or more is capped
            // at "99" (for example, 150 shows "99"); a negative count is shown as is.
            int totalCount = data.getTotalCount();
            if (totalCount == 0) {
                mine_red_package_num.setText("");
                mine_red_package_num.setVisibility(View.GONE);
            } else {
                String textSrt = "";
                if (totalCount < 100) {
                    textSrt = textSrt + totalCount;
                } else {
                    textSrt = "99";
                }
                mine_red_package_num.setText(textSrt);
                mine_red_package_num.setVisibility(View.VISIBLE);
            }
            // The version flag shows only when getNewVersion is exactly "1".
            if ("1".equals(data.getNewVersion())) {
                mine_version_string.setVisibility(View.VISIBLE);
            } else {
                mine_version_string.setVisibility(View.GONE);
            }
            String rewardAmount = data.getRewardAmount();
            mine_reward_num_tv.setText(TextUtils.isEmpty(rewardAmount) ? "0.00" : rewardAmount);
            // The header refresh and the wanka check run last, after all views filled from user
            // data are set.
            updateLoginView(data.getSaveMobile());
            refreshWankaVisibility();
        }
    }

    private void loadWhiteList() {
            HttpUtil.newGetBuilder(CardButlerApiUrls.whiteListUrl, TAG)
                    .build()
                    .execute(new GenericsCallback<GetWhiteList>(new JsonGenericsSerializator()) {
                        @Override
                        public void onResponse(GetWhiteList response, int id) {
                            handleWhiteList(response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, e.getMessage() + id);
                        }

                        public void handleWhiteList(GetWhiteList response, int id) {
                            // A null reply keeps the previous GlobalParams.whiteList, and errors
                            // are only logged.
                            if (response != null) {
                                com.callazo.cardbutler.global.GlobalParams.whiteList = response;
                            }
                        }
                    });
    }

    private void requestExtraCash() {
        // The progress dialog is dismissed on both the error path and the response path.
        showProgressDialog();
        HttpUtil.newGetBuilder(CardButlerApiUrls.whiteListUrl, TAG)
                .build()
                .execute(new GenericsCallback<GetWhiteList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(GetWhiteList response, int id) {
                        handleWhiteList(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, e.getMessage() + id);
                        dismissProgressDialog();
                    }

                    public void handleWhiteList(GetWhiteList response, int id) {
                        dismissProgressDialog();
                        // Withdrawal starts only for a non-null reply whose code is not "40102";
                        // otherwise nothing further happens.
                        if (response != null && !"40102".equals(response.code)) {
                            requestWithdraw();
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is where onVisibilityChanged is called, so the header refresh and the animation
        // follow the fragment's user-visible hint.
        onVisibilityChanged(isVisibleToUser);
    }
}
