/*
 * Shared login flow for the sign-in screens: subclasses fill mobile and authCode, then start one
 * of three routes (SMS code, one-key login through OneKeyLoginManager, or WeChat), each posting a
 * form to userLoginUrl and decoding a LoginBean. Each route that gets usable data calls
 * handleLoginSuccess, which stores the account, posts AccountEventBus and LoginEvent, records
 * statistics under a login type ("1" SMS, "2" WeChat, "3" one-key), and finishes the activity. For
 * new users it also fires checkNewUser, whose callback may open NewUserDialogActivity. Failures
 * surface as toasts and as E00003 statistics events tagged with mobile.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.LoginBean;
import com.callazo.cardbutler.model.bean.NewPersonBean;
import com.callazo.cardbutler.model.bean.OneKeyLogin;
import com.callazo.cardbutler.model.eventbus.AccountEventBus;
import com.callazo.cardbutler.model.eventbus.LoginEvent;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.InitHelper;
import com.callazo.cardbutler.utils.JSONUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 包含登录注册公共逻辑
 */
public abstract class BaseLoginActivity extends CustomActivity {

    /**
     * Phone number shared by all routes: sent as both mobile and bindMobile by buildLoginParams,
     * attached to every statistics event, returned by the bind dialog as phoneNum, and filled from
     * the server data in handleLoginSuccess when still empty.
     */
    protected String mobile = "";
    /**
     * Verification code sent as the code parameter; it stays empty unless a subclass assigns it
     * before buildLoginParams runs.
     */
    protected String authCode = "";

    /**
     * The caller builds the whole form. Unlike the other two routes, this one raises the progress
     * dialog from the callback's onBefore rather than before building the request.
     */
    protected void requestSmsLogin(HashMap<String, String> param) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.userLoginUrl, TAG)
                .params(param)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressDialog();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error on this route only closes the dialog: no toast and no
                        // statistics event.
                        dismissProgressDialog();
                    }

                    // Any code other than "0" first logs a failed E00003 event on route "1". Code
                    // "1" or missing data then shows the message and records a failed trackLogin.
                    // Any other code that carries data still proceeds to handleLoginSuccess. A
                    // null response only closes the dialog.
                    private void handleResponse(LoginBean response, int id) {
                        if (response != null) {
                            if (!"0".equals(response.getCode())) {
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","1","","1",response.getMsg(),mobile));
                            }
                            if ("1".equals(response.getCode())) {
                                showMessage(response.getMsg());
                                dismissProgressDialog();
                                StatisticsManager.getInstance().trackLogin(getIntent().getStringExtra("title"), false,response.getMsg(),getLoginTitle("1"));
                            } else if (response.getData() == null) {
                                showMessage(response.getMsg());
                                dismissProgressDialog();
                                StatisticsManager.getInstance().trackLogin(getIntent().getStringExtra("title"),false,response.getMsg(),getLoginTitle("1"));
                            } else {
                                // The dialog stays up here; handleLoginSuccess closes it for
                                // returning users, and checkNewUser's callback closes it for new
                                // ones.
                                handleLoginSuccess(response, "1");
                            }
                        } else {
                            dismissProgressDialog();
                        }
                    }
                });

    }

    /**
     * 一键登录弹框
     */
    protected void startOneKeyLogin() {
        // The listener gets an int status and a string that holds JSON, sometimes preceded by
        // other characters.
        OneKeyLoginManager.a().a(10, new OneKeyLoginListener() {
            @Override
            public void a(int i, String s) {
                // Dismissing first means every outcome, including the silent early return, clears
                // the dialog raised at the end of startOneKeyLogin.
                dismissProgressDialog();

                // An empty string or status 1011 ends here with no toast and no statistics event.
                if (TextUtils.isEmpty(s) || i == 1011) {
                    return;
                }

                // Any status other than 1000 takes the failure path. The text is cut from the
                // first '{', so "x{...}" becomes "{...}". The message used is msg, or resultDesc
                // when msg is empty. If parsing yields null, the cut text itself is shown and
                // logged.
                if (i != 1000) {
                    //json串有时候带前边的字符
                    String temp = s;
                    if (s.contains("{"))
                        temp = (String) s.subSequence(s.indexOf("{"), s.length());
                    OneKeyLogin oneKeyLogin = JSONUtils.fromJson2(temp, OneKeyLogin.class);
                    if (oneKeyLogin != null) {
                        StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003", "2", "", "1", TextUtils.isEmpty(oneKeyLogin.msg)?oneKeyLogin.resultDesc:oneKeyLogin.msg, mobile));
                        ToastUtils.showNonEmptyToast(TextUtils.isEmpty(oneKeyLogin.msg)?oneKeyLogin.resultDesc:oneKeyLogin.msg);
                    } else {
                        ToastUtils.showNonEmptyToast(temp);
                        StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003", "2", "", "1", temp, mobile));

                    }
                } else {
                    // Status 1000: the whole string is parsed without cutting. A null result shows
                    // a generic error toast and stops.
                    OneKeyLogin oneKeyLogin = JSONUtils.fromJson2(s, OneKeyLogin.class);
                    if (oneKeyLogin == null) {
                        ToastUtils.showNonEmptyToast("未知错误");
                        return;
                    }

                    // Fields from the parsed result are layered over the common form. sdkVersion
                    // is filled from the same version field as version.
                    HashMap<String,String> paramMap = buildLoginParams("2");
                    paramMap.put("appId",oneKeyLogin.appId);
                    paramMap.put("accessToken",oneKeyLogin.accessToken);
                    paramMap.put("telecom",oneKeyLogin.telecom);
                    paramMap.put("timestamp",oneKeyLogin.timestamp);
                    paramMap.put("randoms",oneKeyLogin.randoms);
                    paramMap.put("sign",oneKeyLogin.sign);
                    paramMap.put("version",oneKeyLogin.version);
                    paramMap.put("device",oneKeyLogin.device);
                    paramMap.put("sdkVersion",oneKeyLogin.version);
                    requestOneKeyLogin(paramMap);
                }
            }
        });

        // Passed into the UI config; a click only closes the progress dialog and reports the click
        // to the analytics helper.
        View.OnClickListener toSMSLogin = new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismissProgressDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        OneKeyLoginManager.a().a(InitHelper.createOneKeyUiConfig(this, toSMSLogin));
        OneKeyLoginManager.a().a(true);
        // Raised last, after the listener and config are in place; it is closed by the listener's
        // first step or by toSMSLogin.
        showProgressDialog();
    }

    /**
     * Sends the form assembled in startOneKeyLogin to the same URL the SMS route uses.
     */
    private void requestOneKeyLogin(HashMap<String, String> param) {
        showProgressDialog();
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.userLoginUrl, TAG)
                .params(param)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("网络繁忙,请重试");
                    }

                    private void handleResponse(LoginBean response, int id) {
                        // The dialog is closed before any branch, so a null response ends with
                        // nothing shown. The code rules match the SMS route, but no failed
                        // trackLogin is recorded and success counts as login type "3".
                        dismissProgressDialog();
                        if (response != null) {
                            if (!"0".equals(response.getCode())) {
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","2","","1",response.getMsg(),mobile));
                            }
                            if ("1".equals(response.getCode())) {
                                showMessage(response.getMsg());
                            } else if (response.getData() == null) {
                                showMessage(response.getMsg());
                            } else {
                                handleLoginSuccess(response, "3");
                            }
                        }
                    }
                });
    }

    /**
     * 微信登录
     */
    protected void requestWeChatLogin(HashMap<String, String> param) {
        // Unlike the other routes, the request tag here is "wx" instead of TAG.
        showProgressDialog();
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.userLoginUrl, "wx")
                .params(param)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showNonEmptyToast("网络繁忙,请重试");
                        dismissProgressDialog();
                        // A network failure closes the whole activity after the toast, so the user
                        // returns to the caller.
                        finish();
                    }

                    private void handleResponse(LoginBean response, int id) {
                        dismissProgressDialog();
                        if (response != null) {
                            // "50007" opens the bind dialog. "0" sets result 1001 before
                            // handleLoginSuccess finishes the activity, so the caller receives
                            // 1001. Any other code logs E00003 on route "3" and shows the message.
                            // Unlike the SMS and one-key paths, a non-"0" code never proceeds even
                            // if it carries data.
                            if ("50007".equals(response.getCode())) {
                                showBindOtherPhoneDialog();
                            } else if ("0".equals(response.getCode())) {
                                setResult(1001);
                                handleLoginSuccess(response, "2");
                            } else {
                                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","3","1","1",response.getMsg(),mobile));
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Only the positive button gets a listener: it returns result 1002 with mobile as phoneNum and
     * closes the activity so the caller can act on the number.
     */
    private void showBindOtherPhoneDialog() {
        DialogUtils.showWxLoginDialog(this, null, new BaseDialog.PositiveClickListener() {
            @Override
            public void onClick4(View view) {
                Intent intent = new Intent();
                intent.putExtra("phoneNum", mobile);
                setResult(1002, intent);
                finish();
            }
        }, null, "绑定其他手机号", "以此手机号登录", "");
    }


    /**
     * weChatAuthCode is empty when the intent lacks that extra. mobile is sent both as mobile and
     * as bindMobile.
     */
    protected HashMap<String, String> buildLoginParams(String loginType) {
        // Every key is always present and only userLoginType varies with the argument. code,
        // mobile and bindMobile read the fields at call time, so call this after mobile and
        // authCode are set.
        HashMap<String, String> paramMap = new HashMap<>();
        String weChatAuthCode = getIntent().getStringExtra("weChatAuthCode");
        paramMap.put("weChatAuthCode", weChatAuthCode == null ? "" : weChatAuthCode);
        paramMap.put("code", authCode);
        paramMap.put("anonymousId", SensorsDataAPI.sharedInstance().getAnonymousId());
        paramMap.put("source", "3");
        paramMap.put("beInvitedCode", "");
        paramMap.put("registerSource", "zc_cg01_000001");
        paramMap.put("registerChannel", "yy001006");
        //用户注册手段
        paramMap.put("userLoginType", loginType);
        //用户是否是邀请的
        paramMap.put("invitedType", "0");
        paramMap.put("pettyMoneyChannel", "wkbyj001");
        paramMap.put("mobile", mobile);
        paramMap.put("bindMobile", mobile);
        return paramMap;
    }



    //返回注册标题
    private String getRegisterTitle(String loginTy) {
        // Unknown or null types fall back to the SMS registration title, the same as "1".
        String title = "手机号验证码注册";

        if ("1".equals(loginTy)) {
            //短信验证码登录
            title = "手机号验证码注册";
        } else if ("2".equals(loginTy)) {
            //微信登录
            title = "微信注册";
        } else if ("3".equals(loginTy)) {
            //一键登录
            title = "一键注册";
        }
        return title;
    }

    //返回登录标题
    protected String getLoginTitle(String loginTy) {
        // Unknown or null types fall back to the SMS login title; the SMS failure paths always
        // pass "1".
        String title = "手机号验证码登录";

        if ("1".equals(loginTy)) {
            //短信验证码登录
            title = "手机号验证码登录";
        } else if ("2".equals(loginTy)) {
            //微信登录
            title = "微信登录";
        } else if ("3".equals(loginTy)) {
            //一键登录
            title = "一键登录";
        }
        return title;
    }


    /**
     * 登录成功
     *
     * @param loginTy  登录方式
     */
    protected void handleLoginSuccess(LoginBean response, String loginTy) {
        // Precondition: response.getData() is non-null. The SMS and one-key callers test it before
        // calling; the WeChat caller checks only for code "0".
        LoginBean.DataBean loginBean = response.getData();

        // 神策登录
        SensorsDataAPI.sharedInstance().login(loginBean.getUserId());
        // Fills mobile from the server data only when it is still empty, so the later statistics
        // and crash-report user id get a number.
        if (TextUtils.isEmpty(mobile)) {
            mobile = loginBean.mobile;
        }

        AccountManager.getInstance().setPhone(response.getData().getToken());
        AccountManager.getInstance().setUserId(mobile);
        AccountManager.getInstance().setSessionId(response.getData().getIsNew());
        AccountManager.getInstance().setToken(response.getData().getUserId());
        AccountManager.getInstance().save();
        AccountEventBus accountEventBus = new AccountEventBus();
        accountEventBus.setLoginSuccess(true);
        // Posted before the new/returning split, so subscribers hear of the login even while
        // checkNewUser's request is still pending.
        EventBus.getDefault().post(accountEventBus);
        //设置极光推送别名
        JPushInterface.setAlias(getApplicationContext(), 1, response.getData().getUserId());
        // 设置Bugly用户标识为手机号
        CrashReport.setUserId(getApplicationContext(), mobile);
        // isNew "0" takes the new-user branch: closing the dialog is left to checkNewUser's
        // callback, and a registration event is sent instead of a login event.
        if ("0".equals(loginBean.getIsNew())) {
            //新用户
            checkNewUser();
            StatisticsManager.getInstance().trackSignUp(getIntent().getStringExtra("title"), mobile, true, true, "", getRegisterTitle(loginTy));

            // The route digit in the event maps loginTy to a different number: "1" to "1", "2" to
            // "3" with an extra "1", and "3" to "2". For example, WeChat ("2") sends E00002 with
            // "3" and "1".
            if ("1".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildDeviceInfoMap("E00002", "1", "", "0", ""));
            if ("2".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildDeviceInfoMap("E00002", "3", "1", "0", ""));
            if ("3".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildDeviceInfoMap("E00002", "2", "", "0", ""));
        } else {
            //老用户
            dismissProgressDialog();
            StatisticsManager.getInstance().trackLogin(getIntent().getStringExtra("title"), true, "", getLoginTitle(loginTy));

            // Returning users send E00003 with result "0", using the same loginTy mapping as the
            // new-user branch, so a WeChat login sends "3" and "1".
            if ("1".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","1","","0","",mobile));
            if ("2".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","3","1","0","",mobile));
            if ("3".equals(loginTy))
                StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildLoginEventMap("E00003","2","","0","",mobile));

        }

        //通知登录成功
        EventBus.getDefault().post(new LoginEvent());
        loadUser();

        // Finishes immediately for new users too; checkNewUser's callback still runs afterwards
        // and may start NewUserDialogActivity from activityContext.
        finish();
    }


    /**
     * Single funnel for server messages; subclasses can override it to change how failures are
     * shown.
     */
    protected void showMessage(String message) {
        ToastUtils.showNonEmptyToast(message);
    }

    /**
     * 检查是否新用户
     */
    private void checkNewUser() {
        // Any outcome short of a populated response (an error, a null body, a code other than "0",
        // or null data) just finishes. Only data with picUrl and linkUrl opens
        // NewUserDialogActivity.
        HttpUtil.newGetBuilder(CardButlerApiUrls.popupPicInfoUrl, TAG)
                .build()
                .execute(new GenericsCallback<NewPersonBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(NewPersonBean response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        finish();
                    }

                    private void handleResponse(NewPersonBean response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            finish();
                        } else if (!"0".equals(response.getCode())) {
                            finish();
                        } else {
                            NewPersonBean.DataBean dataBean = response.getData();
                            if (dataBean == null) {
                                finish();
                            } else {
                                Intent intent = new Intent(activityContext, NewUserDialogActivity.class);
                                intent.putExtra("url", dataBean.getPicUrl());
                                intent.putExtra("linkUrl", dataBean.getLinkUrl());
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });

    }


}
