/*
 * Shows an image dialog whose close and image taps report analytics events and, on an image tap,
 * can open a web page. The constructor loads the image and sends both taps to onClick. Callers set
 * the public fields (webUrl, the report pair and the event pair) after construction, because
 * onClick reads them only when the user taps. A close tap reports and then dismisses. An image tap
 * opens PublicWebActivity with the user's phone as the tk query value, or sends a logged-out user
 * to login.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class DialogTrioGuideDialog extends BaseDialog {

    /**
     * Every public field starts as an empty string rather than null, so the TextUtils.isEmpty
     * checks in onClick treat an unset field as absent.
     */
    public String headline = "";
    /** 跳转地址 */
    public String webUrl = "";
    /** 上报key */
    public String reportKey = "";
    /** 上报value */
    public String reportValue = "";
    //友盟埋点用的
    public String eventTag = "";
    public String eventValue = "";

    public DialogTrioGuideDialog(@NonNull Context context, String imageUrl) {
        super(context);

        ImageView closeImg = (ImageView) findViewById(R.id.dialog_trio_close_img);
        ImageView taskImg = (ImageView) findViewById(R.id.dialog_trio_task_img);

        // With a null or empty imageUrl, no load starts and taskImg keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(CardButlerApplication.context)
                    .load(imageUrl).into(taskImg);
        }

        // Both views send their taps to this class's onClick, which picks the branch by view id.
        closeImg.setOnClickListener(this);
        taskImg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_trio_guide_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_trio_close_img:
                // The server close report goes out only when both reportKey and reportValue are
                // set; a field set without its partner sends nothing.
                if (!TextUtils.isEmpty(reportKey) && !TextUtils.isEmpty(reportValue)) {
                    NetworkUtils.reportCloseEvent(reportKey, reportValue);
                }
                // The tag-specific cancel event is picked by exact string equality with eventTag.
                // eventValue only gates this branch and is not sent. A tag that matches no branch
                // adds no extra event, but the generic cancel event below still fires.
                if (!TextUtils.isEmpty(eventTag) && !TextUtils.isEmpty(eventValue)) {
                    if (eventTag.equals("首页贷款弹窗点击")) {
                        MobclickAgent.onEvent(getContext(), "albrt_home_mrtc_cancel");
                    } else if (eventTag.equals("首页办卡弹窗点击")) {
                        MobclickAgent.onEvent(getContext(), "albrt_home_mrtc_cancel");
                    } else if (eventTag.equals("还款成功点击")) {
                        MobclickAgent.onEvent(getContext(), "albrt_home_hkcgtc_cancel");
                    } else if (eventTag.equals("导入账单成功点击 ")) {
                        MobclickAgent.onEvent(getContext(), "albrt_home_dzdcgtc_cancel");
                    } else if (eventTag.equals("资讯访问点击 ")) {
                        MobclickAgent.onEvent(getContext(), "albrt_zxym_nrll__fanhui_cancel");
                    } else if (eventTag.equals("提现成功点击")) {
                        MobclickAgent.onEvent(getContext(), "albrt_txym_tjcgtc__cancel");
                    }
                }
                MobclickAgent.onEvent(getContext(), "alert_xrl_cancel");
                // Dismissal is posted 100 ms later instead of done inline, so the Sensors click
                // tracking at the end of onClick runs while the dialog is still showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
                break;
            case R.id.dialog_trio_task_img:
                MobclickAgent.onEvent(getContext(), "alert_xrl_enter");
                // The intent is filled and started only when the user is logged in and webUrl is
                // non-empty; otherwise it goes unused.
                Intent intent = new Intent();
                //如果已经登录了
                if (AccountManager.getInstance().isLoggedIn()) {
                    // On this path eventTag and eventValue also go to the server as a click
                    // report, while the close path reports reportKey and reportValue instead.
                    if (!TextUtils.isEmpty(eventTag) && !TextUtils.isEmpty(eventValue)) {
                        NetworkUtils.reportClickEvent(eventTag, eventValue);
                        if (eventTag.equals("首页贷款弹窗点击")) {
                            MobclickAgent.onEvent(getContext(), "albrt_home_mrtc_click");
                        } else if (eventTag.equals("首页办卡弹窗点击")) {
                            MobclickAgent.onEvent(getContext(), "albrt_home_mrtc_click");
                        } else if (eventTag.equals("还款成功点击")) {
                            MobclickAgent.onEvent(getContext(), "albrt_home_hkcgtc_click");
                        } else if (eventTag.equals("导入账单成功点击 ")) {
                            MobclickAgent.onEvent(getContext(), "albrt_home_dzdcgtc_click");
                        } else if (eventTag.equals("资讯访问点击 ")) {
                            MobclickAgent.onEvent(getContext(), "albrt_zxym_nrll__fanhui_click");
                        } else if (eventTag.equals("提现成功点击")) {
                            MobclickAgent.onEvent(getContext(), "albrt_txym_tjcgtc_click");
                        }
                    }
                    if (!TextUtils.isEmpty(webUrl)) {
                        String url;
                        try {
                            url = webUrl + "?tk=" + AccountManager.getInstance().getPhone();
                        } catch (AccountException e) {
                            url = webUrl + "?tk=";
                        }
                        intent.setClass(getContext(), PublicWebActivity.class);
                        intent.putExtra("url", url);
                        getContext().startActivity(intent);
                    }
                } else {
                    // A logged-out user goes to login with the source label instead, and no web
                    // page opens.
                    IntentUtils.openButlerLoginUrl(context, "首页");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // webUrl is checked when the delayed task runs, so with an empty webUrl
                        // the dialog stays open after an image tap, including after the login
                        // redirect.
                        if (!TextUtils.isEmpty(webUrl)) {
                            dismiss();
                        }
                    }
                }, 100);
                break;
            default:
                break;
        }
        // Runs for every click, including an id that matches no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
