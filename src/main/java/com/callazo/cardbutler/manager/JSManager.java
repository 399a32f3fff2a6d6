/*
 * Bridges a hosted web page to native Android features by turning "butlerjs::" command strings
 * into screen launches, JShare shares, clipboard and dialer actions, an attestation SDK start, map
 * navigation, or calls back into the page's JavaScript. The caller builds the object with either
 * an Android WebView or a com.tencent.smtt.sdk WebView, so one of the two fields stays null, and
 * then passes each raw command to dispatchJsCall. routeButlerCommand splits off the command name,
 * URL-decodes the argument for most commands, and hands it to one private handler, usually a JSON
 * parser that builds an Intent. The hosting activity is shared by all handlers. The progress
 * dialog, the last timeline text and the main-thread handler for share results keep their state
 * across calls.
 */
package com.callazo.cardbutler.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jpush.android.api.JPushInterface;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.global.GlobalParams;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.interc.InvocationImpl;
import com.callazo.cardbutler.interc.WithdrawImpl;
import com.callazo.cardbutler.interc.WithdrawRule;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.model.eventbus.CloseBillListFragmentDialogEventBus;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ruizhi.RuizhiProduct;
import com.callazo.cardbutler.ui.activity.ButlerLoginActivity;
import com.callazo.cardbutler.ui.activity.ImmediateRepaymentActivity;
import com.callazo.cardbutler.ui.activity.ImportBillActivity;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.ManualCreditCardCompletionActivity;
import com.callazo.cardbutler.ui.activity.MoreCommentActivity;
import com.callazo.cardbutler.ui.activity.PlayCardPromotionCardListActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.activity.RepaymentGoldActivity;
import com.callazo.cardbutler.ui.activity.RewardListActivity;
import com.callazo.cardbutler.ui.activity.ShareChooseActivity;
import com.callazo.cardbutler.ui.dialog.DialogShare;
import com.callazo.cardbutler.ui.dialog.MapChooseDialog;
import com.callazo.cardbutler.ui.fragment.CommercialFragment;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.BitMapUtil;
import com.callazo.cardbutler.utils.ButlerCommonUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.megvii.demo.api.AttestationSdkManager;
import com.socks.library.KLog;

import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only routeButlerCommand, the login-state reset, the withdraw-rule factory, the progress dialog
 * helpers and the map checks are reachable from outside, and the protected ones can be overridden
 * by subclasses.
 */
public class JSManager {

    /**
     * Context for every Intent, toast and dialog here. Several handlers also call finish() on it,
     * so a command can close the page that issued it.
     */
    private Activity activity;
    /**
     * Created on the first showProgressDialog call and reused afterwards. It is only ever shown by
     * the quick-repayment request.
     */
    protected Dialog progressDialog;
    /**
     * Set only by the first constructor. When it is non-null, the token and appVersion commands
     * use it and ignore tbsWebView.
     */
    private WebView webView;
    /**
     * Set only by the second constructor. It is used as the fallback when webView is null.
     */
    private com.tencent.smtt.sdk.WebView tbsWebView;
    /**
     * Overwritten by every shareWithPlatform call with the page's "timeLineText" value, or null if
     * that key is absent.
     */
    public String timeLineText;

    /**
     * Android WebView variant: tbsWebView stays null, so the page title is available to the login
     * screen and both JavaScript callbacks target this view.
     */
    public JSManager(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * com.tencent.smtt.sdk WebView variant: webView stays null, so openLoginPage passes no title
     * and the JavaScript callbacks go through tbsWebView.
     */
    public JSManager(Activity activity, com.tencent.smtt.sdk.WebView tbsWebView) {
        this.activity = activity;
        this.tbsWebView = tbsWebView;
    }

    /**
     * Public entry point for the page's commands. It delegates everything to the router, so
     * unknown or malformed commands are dropped there without an error reaching the caller.
     */
    public void dispatchJsCall(String jsCommand) {
        routeButlerCommand(jsCommand);
    }

    /**
     * Parses "butlerjs::name&payload". For example, "butlerjs::callPhone&%7B...%7D" yields the
     * name "callPhone" and the still-encoded payload "%7B...%7D". Only the first '&' splits, so
     * any later '&' stays inside the payload. A string without the prefix is ignored, and so is a
     * name that matches no branch.
     */
    private void routeButlerCommand(String command) {
        try {
            if (command.startsWith("butlerjs::")) {
                String tempJsCommand = command.substring("butlerjs::".length(), command.length());
                String jsonArgs = "{}";
                String args = null;
                // The test is i > 0 rather than >= 0, so a '&' right after the prefix leaves the
                // whole remainder as the name, and that name matches no command.
                int i = tempJsCommand.indexOf('&');
                if (i > 0) {
                    args = tempJsCommand.substring(i + 1, tempJsCommand.length());
                    tempJsCommand = tempJsCommand.substring(0, i);
                }
                // jsonArgs keeps the raw, undecoded payload and only differs from "{}" when a
                // payload exists. Only openLoansSdk receives it.
                if (args != null) {
                    jsonArgs = args;
                }

                if ("login".equals(tempJsCommand)) {
                    // Login is one of the few commands that accepts a missing payload: null is
                    // passed straight through instead of being decoded.
                    openLoginPage(args == null ? null : URLDecoder.decode(args, "UTF-8"));
                } else if ("repayment".equals(tempJsCommand)) {
                    openRepaymentPage();
                } else if ("firstpage".equals(tempJsCommand)) {
                    openHomePage();
                } else if ("share".equals(tempJsCommand)) {
                    // Here and in the other branches that decode args, a command sent without a
                    // payload makes URLDecoder.decode receive null. It throws, and the catch at
                    // the end logs the command.
                    showShareDialog(URLDecoder.decode(args, "UTF-8"));
                } else if ("token".equals(tempJsCommand)) {
                    // Pushes the account phone into the page by calling its getToken function on
                    // whichever web view this object was built with.
                    if (webView != null) {
                        pushTokenToTbsWebView(webView);
                    } else {
                        pushTokenToTbsWebView(tbsWebView);
                    }
                } else if("recommondTask".equals(tempJsCommand)) {
                    openRecommendTaskPage();
                } else if("importBill".equals(tempJsCommand)) {
                    openImportBillPage();
                } else if("addDebitCard".equals(tempJsCommand)) {
                    openAddDebitCardPage();
                } else if("acticity".equals(tempJsCommand)) {
                    openActivityPage();
                } else if("newWebviewPage".equals(tempJsCommand)) {
                    // Passed without URL-decoding, so the page must send plain JSON here.
                    // Percent-encoded JSON would fail to parse in openNewWebPage.
                    openNewWebPage(args);
                } else if("sharePoster".equals(tempJsCommand)) {
                    openSharePosterPage(URLDecoder.decode(args,"UTF-8"));
                } else if("gotoMine".equals(tempJsCommand)) {
                    openMinePage();
                } else if ("appVersion".equals(tempJsCommand)) {
                    sendAppVersion();
                } else if("applyCardPoster".equals(tempJsCommand)) {
                    openApplyCardPosterPage(URLDecoder.decode(args,"UTF-8"));
                } else if("applyCardRewardList".equals(tempJsCommand)) {
                    openApplyCardRewardList();
                } else if("applyCardPosterInfo".equals(tempJsCommand)) {
                    openApplyCardPosterInfoPage(URLDecoder.decode(args,"UTF-8"));
                } else if ("finishWebView".equals(tempJsCommand)) {
                    finishCurrentPage();
                } else if ("quickRepayment".equals(tempJsCommand)) {
                    startQuickRepayment();
                } else if("moreComments".equals(tempJsCommand)){
                    openMoreCommentsPage(URLDecoder.decode(args,"UTF-8"));
                } else if ("welfareList".equals(tempJsCommand)) {
                    openWelfareListPage();
                } else if ("managerCardBill".equals(tempJsCommand)) {
                    openManualCardCompletion(URLDecoder.decode(args,"UTF-8"));
                } else if ("callPhone".equals(tempJsCommand)) {
                    dialPhone(URLDecoder.decode(args,"UTF-8"));
                } else if ("navigation".equals(tempJsCommand)) {
                    openNavigation(URLDecoder.decode(args,"UTF-8"));
                } else if("clipboardMessage".equals(tempJsCommand)) {
                    copyClipboardText(URLDecoder.decode(args,"UTF-8"));
                } else if ("otherTokenInvalid".equals(tempJsCommand)) {
                    openApplyCardPage();
                } else if ("goToIdentificationPager".equals(tempJsCommand)) {
                    openIdentificationPage(URLDecoder.decode(args,"UTF-8"));
                } else if ("goToLoans".equals(tempJsCommand)) {
                    openLoansPage();
                } else if ("goToRealNameCard".equals(tempJsCommand)) {
                    openRealNameCardPage();
                } else if ("loansRewardList".equals(tempJsCommand)) {
                    openLoansRewardList();
                } else if ("openLoansSdk".equals(tempJsCommand)) {
                    // Receives the raw payload, or "{}" when no '&' was present, so
                    // startAttestation always gets a string.
                    startAttestation(jsonArgs);
                } else if ("shareToFriend".equals(tempJsCommand)) {
                    shareText(URLDecoder.decode(args,"UTF-8"));
                }
            }
        } catch (Exception e) {
            KLog.d("与 js 交互异常，js:" + command);
        }
    }

    //分享文本
    private void shareText(String args) {
        // A JSON "type" of 2 sends the text to WechatMoments.Name, and any other integer sends it
        // to Wechat.Name. A missing or non-numeric "type" throws JSONException from getInt, which
        // is caught below, so nothing is shared.
        try {
            //分享内容
            JSONObject jObject = new JSONObject(args);
            String sharedText = (String) jObject.opt("sharedText");
            int shareType = jObject.getInt("type");
            String platForm = Wechat.Name;
            if (2 == shareType) {
                platForm = WechatMoments.Name;
            }
            ShareParams sp = new ShareParams();
            sp.setText(sharedText);
            sp.setShareType(1);
            // The listener here reports nothing, unlike shareListener, so the user sees no toast
            // after a plain-text share.
            JShareInterface.share(platForm, sp, new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //开启认证SDK流程
    private void startAttestation(String args) {
        try {
            // Reads "channelID", "encryptData" and "signData". A missing key gives null through
            // opt. A non-string value fails the cast with ClassCastException, which the broad
            // catch below absorbs.
            JSONObject jsonObject = new JSONObject(args);
            String customerId = (String) jsonObject.opt("channelID");
            String encryptString = (String) jsonObject.opt("encryptData");
            String signString = (String) jsonObject.opt("signData");
            // The three values are passed in the order encrypt, customer id, sign, followed by the
            // fixed arguments "1" and "". The state callback ignores every state change.
            RuizhiProduct.getInstance(activity).startAttestation(encryptString, customerId, signString, "1", "", new AttestationSdkManager.OnStateClickLister() {
                @Override
                public void onStateChanged(String s) {

                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    // 工具申请信用卡
    private void openApplyCardPage(){
        // finish() only marks the activity to close, so it still works as the context for the
        // launch on the next line. The current page is removed before the apply-card page starts.
        activity.finish();
        IntentUtils.openApplyCard(activity, String.format("https://h5.example/app/#/apply-card-index?tk=%s",AppUtil.getToken()));
    }

    //复制到剪切板
    private void copyClipboardText(String args) {
        try {
            // Expects a JSON object with "clipboardText". Any parse or cast failure is caught
            // locally, and nothing is copied.
            JSONObject jObject = new JSONObject(args);
            String text = (String) jObject.opt("clipboardText");
            Utils.copyTextToClipboard(activity, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开h5身份验证界面
    private void openIdentificationPage(String args) {
        // The decoded payload is not read here: the identification page always starts with an
        // empty Bundle.
        Bundle bundle = new Bundle();
        IntentUtils.openIdentification(activity, bundle);
    }

    //到银行卡页面绑卡
    public void openRealNameCardPage() {
        // Starts the bind-card flow with source "reward", toType 0 and isBind false. It goes
        // through the proxied WithdrawRule, so the call passes through InvocationImpl before
        // reaching WithdrawImpl.withdraw.
        Bundle bundle = new Bundle();
        bundle.putString("source", "reward");
        bundle.putInt("toType", 0);
        boolean isBind = false;
        createWithdrawRule(isBind, bundle).withdraw(bundle);
    }

    /**
     * Builds a WithdrawImpl from the global user info and real-name data, sets the bind flag and
     * extras, then wraps it in a JDK dynamic proxy. Every WithdrawRule call is routed through
     * InvocationImpl. It returns null if any step throws, so callers receive null rather than an
     * exception.
     */
    protected WithdrawRule createWithdrawRule(boolean isBind, Bundle bundle) {
        WithdrawRule withdrawRule = null;
        try {
            WithdrawImpl withdrawRuleIml = new WithdrawImpl(activity);
            withdrawRuleIml.setUserInfo(GlobalParams.userInfo);
            withdrawRuleIml.setUserInfoRealDataBean(GlobalParams.userInfoRealData);
            withdrawRuleIml.setBindCard(isBind);
            withdrawRuleIml.setExtra(bundle);
            InvocationImpl invocationImpl = new InvocationImpl(withdrawRuleIml);
            // The proxy implements every interface WithdrawImpl declares directly. The cast
            // therefore only succeeds if WithdrawRule is among them.
            withdrawRule = (WithdrawRule) Proxy.newProxyInstance(invocationImpl.getClass().getClassLoader(), withdrawRuleIml.getClass().getInterfaces(), invocationImpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return withdrawRule;
    }


    /*
     * 工具未登录，未注册
     */
    private void openLoginPage(String args) {
        // Clears the stored session first, then opens the login screen and closes the current
        // page. A payload of "loginType=2" is split on '=' and "2" is forwarded as the "args"
        // extra. Any other key is ignored.
        try {
            clearLoginState();
            Intent intent = new Intent(activity, ButlerLoginActivity.class);
            // The page title is only available with the Android WebView. With the other web view
            // the login screen gets no "title" extra.
            if (webView != null) {
                intent.putExtra("title", webView.getTitle());
            }
            if (!TextUtils.isEmpty(args) && args.contains("=")) {
                // A payload such as "loginType=" splits into one element, so strings[1] throws.
                // The catch below absorbs it, and the login screen is never started.
                String[] strings = args.split("=");
                if ("loginType".equals(strings[0])) {
                    intent.putExtra("args", strings[1]);
                }
            }
            activity.startActivityForResult(intent, 0);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除登录态
    protected void clearLoginState(){
        // Order matters: the account logout runs first, then the JPush alias is deleted with
        // sequence 1 and its notifications cleared, then polling state and pending dialogs are
        // reset. This way no leftover state from the old session survives.
        AccountManager.getInstance().logout();
        JPushInterface.deleteAlias(activity, 1);
        JPushInterface.clearAllNotifications(activity);
        PollingVar.clearAll();
        DialogManager.getInstance().clear();
    }

    private void openRepaymentPage() {
        Intent intent = new Intent(activity, RepaymentGoldActivity.class);
        activity.startActivity(intent);
    }

    private void openHomePage() {
        // The EventBus event goes out before MainActivity starts, so any bill-list dialog
        // subscriber can close itself first. Tab 0 and first-page index 0 select the home page.
        postCloseBillList();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("newTabIndex", 0);
        intent.putExtra("firstPageIndex", 0);
        activity.startActivity(intent);
    }

    private void showShareDialog(String args) {
        try {
            // The "imageUrl" lookup only warms BitMapUtil's cache for the later share. A JSON
            // error here is logged, and the dialog still opens with the raw payload.
            JSONObject jsonObject = new JSONObject(args);
            String imageUrl = (String) jsonObject.opt("imageUrl");
            BitMapUtil.getInstance().getBitmap(imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogShare dialogShare = new DialogShare();
        Bundle bundle = new Bundle();
        bundle.putString("json", args);
        dialogShare.setArguments(bundle);
        // The dialog reports the chosen platform name and the JSON back through this listener.
        // shareWithPlatform then performs the share, and the result arrives through shareListener.
        dialogShare.setShareListener(new DialogShare.ButlerDialogShareListener() {
            @Override
            public void onShare(String platForm, String json) {
                shareWithPlatform(platForm, json);
            }
        });
        // Uses the framework FragmentManager, not the support one, and reuses CommercialFragment's
        // tag for the dialog.
        dialogShare.show(activity.getFragmentManager(), CommercialFragment.TAG);
    }

    private void pushTokenToTbsWebView(WebView webView) {
        try {
            // Despite the "token" command name, the value sent into the page's getToken function
            // is the account phone. If reading it throws AccountException, the token-validity
            // helper runs with code "120" instead.
            webView.loadUrl("javascript:getToken('" + AccountManager.getInstance().getPhone() + "')");
        } catch (AccountException e) {
            ButlerCommonUtils.isTokenValid("120", "", activity);
        }
    }

    private void pushTokenToTbsWebView(com.tencent.smtt.sdk.WebView tbsWebView) {
        try {
            // Same behaviour as the Android WebView overload, selected by parameter type when only
            // tbsWebView was set.
            tbsWebView.loadUrl("javascript:getToken('" + AccountManager.getInstance().getPhone() + "')");
        } catch (AccountException e) {
            ButlerCommonUtils.isTokenValid("120", "", activity);
        }
    }

    //推荐界面
    private void openRecommendTaskPage(){
        String phone = null;
        // If reading the phone throws, the url keeps its unformatted template, including the
        // literal "%s", and the page still opens.
        String url = "https://h5.example/app/#/recommend-task?tk=%s";
        try {
            phone = AccountManager.getInstance().getPhone();
            url = String.format("https://h5.example/app/#/recommend-task?tk=%s",phone);
        } catch (AccountException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, PublicWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    //导入账单
    private void openImportBillPage(){
        // While a bill import is polling, a toast is shown and no second import screen is opened.
        if (PollingVar.isPolling()) {
            ToastUtils.showToast(activity, "有账单导入，请稍后");
            return;
        }
        Intent intent = new Intent(activity, ImportBillActivity.class);
        activity.startActivity(intent);
    }

    //去添加借记卡
    private void openAddDebitCardPage() {
        Bundle bundle = new Bundle();
        IntentUtils.openCompletionDebitCard(activity, bundle);
    }

    //活动
    private void openActivityPage() {
        // Starts from an empty phone, so a missing account still opens the page, with an empty
        // "tk" value.
        String phone = "";
        try {
            phone = AccountManager.getInstance().getPhone();
        } catch (AccountException e) {

        }
        Intent intent = new Intent(activity,PublicWebActivity.class);
        intent.putExtra("url",String.format("https://h5.example/app/#/app-activity-enter?tk=%s",phone));
        activity.startActivity(intent);
    }

    //打开新的h5
    private void openNewWebPage(String args){
        try {
            // Expects a JSON object with "url". The new PublicWebActivity gets isShowTitle "2",
            // unlike the recommend and activity pages, which set no title flag.
            JSONObject jsonObject = new JSONObject(args);
            String url = (String) jsonObject.opt("url");
            Intent intent = new Intent(activity, PublicWebActivity.class);
            intent.putExtra("isShowTitle", "2");
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //分享推广海报
    private void openSharePosterPage(String args){
        Intent intent = new Intent(activity, ShareChooseActivity.class);
        // The decoded JSON goes through unchanged as the "json" extra, and no "type" is set. The
        // two poster commands below reuse ShareChooseActivity with type "2" and "3".
        intent.putExtra("json", args);
        activity.startActivity(intent);
    }

    //跳转我的
    private void openMinePage(){
        Intent intent = new Intent(activity, MainActivity.class);
        // Tab 2 of MainActivity is the "mine" tab. openLoansPage selects tab 1 and openHomePage
        // selects tab 0.
        intent.putExtra("newTabIndex", 2);
        activity.startActivity(intent);
    }

    private void openLoansPage(){
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("newTabIndex", 1);
        activity.startActivity(intent);
    }

    //向h5传递appversion
    private void sendAppVersion(){
        //当前版本号
        String versionName = "1.20.0";
        // Uses evaluateJavascript rather than loadUrl, so the page's return value comes back to
        // the callback, which passes it on without acting on it. When neither web view is set,
        // nothing is sent.
        String jsScript = "javascript:appVersion('" + versionName + "')";
        if (webView != null) {
            webView.evaluateJavascript(jsScript,  new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String result = (String) value;
                    handleJsResult(result);
                }

                public void handleJsResult(String result) {

                }
            });
        } else if (tbsWebView != null) {
            tbsWebView.evaluateJavascript(jsScript, new com.tencent.smtt.sdk.ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String result = (String) value;
                    handleJsResult(result);
                }

                public void handleJsResult(String result) {

                }
            });
        }
    }

    //申请信用卡
    private void openApplyCardPosterPage(String args){
        Intent intent = new Intent(activity, ShareChooseActivity.class);
        // Type "2" selects the apply-card poster mode of ShareChooseActivity.
        intent.putExtra("type", "2");
        intent.putExtra("json", args);
        activity.startActivity(intent);
    }

    //申请信用卡奖励明细
    private void openApplyCardRewardList(){
        Intent intent = new Intent(activity, RewardListActivity.class);
        // Index 1 opens the apply-card tab of the reward list. The loans reward list uses index 2.
        intent.putExtra("index",1);
        activity.startActivity(intent);
    }

    //贷款奖励明细
    private void openLoansRewardList(){
        Intent intent = new Intent(activity, RewardListActivity.class);
        intent.putExtra("index",2);
        activity.startActivity(intent);
    }

    //申请信用卡奖励说明
    private void openApplyCardPosterInfoPage(String args){
        Intent intent = new Intent(activity, ShareChooseActivity.class);
        // Type "3" selects the reward-description mode of the same share activity.
        intent.putExtra("type", "3");
        intent.putExtra("json", args);
        activity.startActivity(intent);
    }

    //关闭当前页面
    private void finishCurrentPage(){
        // Guards against a null activity, the only handler here that does.
        if (activity != null) {
            activity.finish();
        }
    }

    //马上还款
    private void startQuickRepayment () {
        // Sends a GET to the repay URL tagged "JSManager". onBefore shows the progress dialog
        // before the request goes out, and both onError and the response path dismiss it, so the
        // dialog never stays up once a reply or failure arrives.
        HttpUtil.newGetBuilder(CardButlerApiUrls.repayUrl, "JSManager").build()
                .execute(new GenericsCallback<ImmediateRepaymentBean>(new JsonGenericsSerializator()) {
            @Override
            public void onBefore(Request request, int id) {
                showProgressDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(ImmediateRepaymentBean response, int id) {
                handleRepaymentResponse(response, id);
            }

            // A null response only dismisses the dialog. A code other than "0", or a "0" with no
            // data, shows the server message. Only a "0" code with data opens the repayment
            // screen.
            public void handleRepaymentResponse(ImmediateRepaymentBean response, int id) {
                dismissProgressDialog();
                if (response != null) {
                    if (!"0".equals(response.getCode())) {
                        ToastUtils.showNonEmptyToast(response.getMsg());
                    } else {
                        ImmediateRepaymentBean.DataBean dataBean = response.getData();
                        if (dataBean == null) {
                            ToastUtils.showNonEmptyToast(response.getMsg());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("dataBean", dataBean);
                            bundle.putString("bankName", dataBean.getBankName());
                            bundle.putString("bankNum", dataBean.getCardNum());
                            bundle.putString("fullCardNum",dataBean.getFullCardNum());
                            bundle.putString("cardId","");
                            bundle.putString("repayAmount", "");
                            bundle.putString("debitCardBankName", dataBean.getDebitCardBankName());
                            bundle.putString("debitCardNum", dataBean.getDebitCardNum());
                            bundle.putString("bankCode", dataBean.getBankCode());
                            bundle.putString("cardNum", dataBean.getCardNum());
                            // The string concatenation turns these fields into text. The receiving
                            // screen reads them as strings, not as their original types.
                            bundle.putString("isComplement", ""+dataBean.getIsComplement());
                            bundle.putString("dialogBillPayChuxukaIsBind",""+dataBean.getIsBind());
                            bundle.putString("rateRule",""+dataBean.getRateRule());
                            bundle.putString("repayActivityImgUrl",dataBean.getRepayActivityImgUrl());
                            // The casts require getPayTypeItems and getPayBankQuotas to return
                            // ArrayList instances of Parcelable items. Any other List type throws
                            // inside this network callback.
                            bundle.putParcelableArrayList("payTypeItems",(ArrayList<? extends Parcelable>)dataBean.getPayTypeItems());
                            bundle.putParcelableArrayList("payBankQuotas",(ArrayList<? extends Parcelable>)dataBean.getPayBankQuotas());
                            // Marks the launch as the QUICK repayment type, so the shared
                            // ImmediateRepaymentActivity can tell this entry point apart from
                            // others.
                            bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.QUICK.getType());
                            //新增couponId，couponAmount参数
                            bundle.putString("couponId","");
                            bundle.putString("couponAmount","");

                            Intent intent = new Intent(activity, ImmediateRepaymentActivity.class);
                            // The whole Bundle is nested under the single "data" extra rather than
                            // spread over the Intent, so the receiver must unwrap it from there.
                            intent.putExtra("data", bundle);
                            activity.startActivity(intent);
                        }
                    }
                }

            }
        });
    }

    //更多评论页面
    private void openMoreCommentsPage(String args){
        try {
            JSONObject jsonObject = new JSONObject(args);
            String articleId = (String) jsonObject.opt("articleId");
            // The (int) cast unboxes an Integer. A missing "type" gives null and a
            // NullPointerException, and a non-integer value gives a ClassCastException. Neither is
            // a JSONException, so both reach the router's catch.
            int type = (int) jsonObject.opt("type");
            Intent intent = new Intent(activity,MoreCommentActivity.class);
            intent.putExtra("articleId",articleId);
            intent.putExtra("type",type);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //福利卡列表
    private void openWelfareListPage(){
        Intent intent = new Intent(activity, PlayCardPromotionCardListActivity.class);
        activity.startActivity(intent);
    }

    //手工卡账单
    private void openManualCardCompletion(String args){
        try {
            JSONObject jsonObject = new JSONObject(args);
            // The eight- and four-digit card fields, bank code and bank name are forwarded as
            // strings, null if absent.
            String topEightNum = (String) jsonObject.opt("topEightNum");
            String lastFourNum = (String) jsonObject.opt("lastFourNum");
            // The page may send "id" as a string or a number. For example, 12345 becomes "12345"
            // and "A7" stays "A7", while a missing or empty id falls back to idLong and is sent as
            // "0".
            Object id = jsonObject.opt("id");
            String idStr = null;
            long idLong = 0;
            if (id instanceof String) {
                idStr = (String) id;
            } else if (id instanceof Number) {
                idLong = ((Number) id).longValue();
            }
            String bankCode = (String) jsonObject.opt("bankCode");
            String bankName = (String) jsonObject.opt("bankName");
            Intent intent = new Intent(activity,ManualCreditCardCompletionActivity.class);
            intent.putExtra("id",TextUtils.isEmpty(idStr)?idLong+"":idStr);
            intent.putExtra("lastFourNum", lastFourNum);
            intent.putExtra("topEightNum", topEightNum);
            intent.putExtra("bankCode", bankCode);
            intent.putExtra("bankName", bankName);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //拨打电话
    private void dialPhone(String args){
        try {
            JSONObject object = new JSONObject(args);
            String phone = (String) object.opt("phone");
            Intent intent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phone));
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //导航
    private void openNavigation(String args){
        String address = null;
        Double latitude = null;
        Double longitude = null;
        try {
            JSONObject object = new JSONObject(args);
             // optDouble returns NaN for a missing or non-numeric key, so the values still reach
             // the map URIs, as "NaN". Only a payload that is not a JSON object stops navigation
             // here.
             latitude = object.optDouble("latitude");
             longitude = object.optDouble("longitude");
            address = (String) object.opt("name");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        List<String> list = new ArrayList<>();
        // The menu lists only the map apps that are installed, in a fixed order. The labels added
        // here must match the strings compared in onSelect, or a selection does nothing.
        if (isAmapInstalled()) {
            list.add("高德地图");
        }
        if (isBaiduMapInstalled()) {
            list.add("百度地图");
        }
        //有已安装的地图时弹出选择框，否则跳转应用市场
        if (list.size() > 0) {
            MapChooseDialog dialog = new MapChooseDialog(activity, list);
            /** 底部list弹窗的监听 */
            String finalAddress = address;
            Double finalLongitude = longitude;
            Double finalLatitude = latitude;
            dialog.setOnSelectClickListener(new MapChooseDialog.OnSelectClickListener() {
                @Override
                public void onSelect(String name) {
                    if ("高德地图".equals(name)) {
                        openAmapNavigation(finalAddress, finalLatitude, finalLongitude);
                    } else if ("百度地图".equals(name)) {
                        openBaiduNavigation(finalAddress, finalLatitude, finalLongitude);
                    }
                }
            });
            // autoDismiss(false) keeps the popup open after a choice, and closing it is left to
            // MapChooseDialog itself.
            new XPopup.Builder(activity).autoDismiss(false).asCustom(dialog).show();
        } else {
            ToastUtils.showNonEmptyToast("您尚未安装地图");
            // With no supported map app installed, a toast is shown and the market details page
            // for the first checked package opens.
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        }
    }

    /**
     * Used only by shareWithPlatform. Each callback posts a toast text through messageHandler, so
     * the toast is shown on the main looper whichever thread the callback arrives on.
     */
    private PlatActionListener shareListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // messageHandler is declared after this field but is already set by the time any
            // callback runs. The null check only matters if a callback somehow fires during
            // construction.
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享成功";
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                // The error text includes the throwable's message and the platform error code i1,
                // for example "...---40009" for code 40009.
                message.obj = "分享失败:" + throwable.getMessage() + "---" + i1;
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享取消";
                messageHandler.sendMessage(message);
            }
        }


    };

    /**
     * Bound to the main looper, so toasts from share callbacks are always shown on the UI thread.
     */
    private Handler messageHandler = new Handler((Looper.getMainLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showNonEmptyToast((String) msg.obj);
        }
    };

    private void postCloseBillList() {
        // Posted to the default EventBus. This only has an effect if a subscriber for
        // CloseBillListFragmentDialogEventBus is registered.
        EventBus.getDefault().post(new CloseBillListFragmentDialogEventBus());
    }

    /**
     * Builds a share of type 3 from the dialog's JSON using "url", "imageUrl", "groupTitle" and
     * "timeLineText". The image is sent both as a URL and as bitmap data from BitMapUtil, which
     * showShareDialog asked for earlier. The result is reported through shareListener.
     */
    private void shareWithPlatform(String platform, String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            //链接地址
            String url = (String) jsonObject.opt("url");
            String imageUrl = (String) jsonObject.opt("imageUrl");
            String groupTitle = (String) jsonObject.opt("groupTitle");
            // Stored in the field before sharing, so the last shared timeline text remains
            // readable on this object afterwards.
            timeLineText = (String) jsonObject.opt("timeLineText");

            // 发送分享
            ShareParams sp = new ShareParams();
            sp.setTitle(groupTitle);
            sp.setText(timeLineText);
            sp.setShareType(3);
            sp.setUrl(url);
            sp.setImageUrl(imageUrl);
            sp.setImageData(BitMapUtil.getInstance().getBitmap(imageUrl));
            JShareInterface.share(platform, sp, shareListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void showProgressDialog() {
        // Inflates and styles the dialog only once. Later calls reuse it, so the window settings
        // here run at most once per JSManager.
        if (progressDialog == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.progressbar_layout, null, false);
            progressDialog = new Dialog(activity, R.style.MyDialogStyle11);
            // The back key can cancel the dialog, but a touch outside cannot. This keeps the
            // request's loading indicator from closing by accident.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressDialog.setCancelable(true);
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        }
        progressDialog.show();
    }

    //关闭加载Dialog
    protected void dismissProgressDialog() {
        // Safe to call before the dialog exists or after it has closed, because of the null and
        // isShowing checks.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**********************************************导航模块判断********************************************/
    /**
     * 判断高德地图
     */
    public boolean isAmapInstalled() {
        // Checks the exact package id through isPackageInstalled, which is used to decide whether
        // this map appears in the navigation menu.
        return isPackageInstalled(activity, "com.autonavi.minimap");
    }

    /**
     * 判断百度地图
     */
    public boolean isBaiduMapInstalled() {
        // The second package checked. Its result controls the second entry of the navigation menu.
        return isPackageInstalled(activity, "com.baidu.BaiduMap");
    }

    private void openAmapNavigation(String address, double latitude, double longitude) {
        Intent intent = null;
        try {
            // Builds the navigation URI with the address percent-encoded through Uri.encode. The
            // coordinates are appended as Java prints doubles, for example "&lat=30.5&lon=114.3".
            intent = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }

    private void openBaiduNavigation(String address, double latitude, double longitude) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + latitude + "," + longitude + "|name:" + Uri.encode(address) +        //终点
                    "&coord_type=gcj02" +    //坐标类型
                    "&mode=driving" +                //导航路线方式
                    "&region=" +
                    "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            activity.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断地图应用是否安装
     *
     * @param context
     * @param packagename
     */
    public boolean isPackageInstalled(Context context, String packagename) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }
}
