/*
 * Builds explicit intents for the app's own screens and for system settings, the browser and the
 * package installer, passing each argument as a named extra that the target screen reads back by
 * the same key. Most launchers cast the context to Activity so they can call
 * startActivityForResult and overridePendingTransition, and that cast throws ClassCastException
 * for any other context. openMainWithNewTab, openUpgradeDialog, installApk and openUrlInBrowser
 * instead add FLAG_ACTIVITY_NEW_TASK, so they can start from outside an Activity. Several entry
 * points only delegate: openUrl reaches openPublicWebWithOptions, startLogin reaches
 * openButlerLoginWithParams, and openIdentification reaches openIdentificationWithRequest.
 * installApk chains chmodPath and getApkFileUri, and it falls back to the app market when any of
 * its steps fails.
 */
package com.callazo.cardbutler.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.manager.VersionUpdateUtils;
import com.callazo.cardbutler.model.bean.EntranceData;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.ImmediateRepaymentBean;
import com.callazo.cardbutler.ui.activity.AccreditBookActivity;
import com.callazo.cardbutler.ui.activity.ApplyCardActivity;
import com.callazo.cardbutler.ui.activity.BankLoginActivity;
import com.callazo.cardbutler.ui.activity.BillDetailSettingActivity;
import com.callazo.cardbutler.ui.activity.ButlerLoginActivity;
import com.callazo.cardbutler.ui.activity.CommonWebActivity;
import com.callazo.cardbutler.ui.activity.CompletionCreditCardInfoActivity;
import com.callazo.cardbutler.ui.activity.CompletionDebitCardInfoActivity;
import com.callazo.cardbutler.ui.activity.CompletionManualCreditCardActivity;
import com.callazo.cardbutler.ui.activity.EntranceActivity;
import com.callazo.cardbutler.ui.activity.GenerationActivity;
import com.callazo.cardbutler.ui.activity.GenerationDetailActivity;
import com.callazo.cardbutler.ui.activity.GenerationErrorActivity;
import com.callazo.cardbutler.ui.activity.GenerationingActivity;
import com.callazo.cardbutler.ui.activity.IdentificationActivity;
import com.callazo.cardbutler.ui.activity.IdentificationActivityNew;
import com.callazo.cardbutler.ui.activity.ImmediateRepaymentActivity;
import com.callazo.cardbutler.ui.activity.ImportBillActivity;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.NotifyActivity;
import com.callazo.cardbutler.ui.activity.PlayCardActivity;
import com.callazo.cardbutler.ui.activity.PolicyActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;
import com.callazo.cardbutler.ui.activity.UpgradeDialogActivity;
import com.callazo.cardbutler.ui.activity.WankaBillDetailActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述：跳转
 */
public class IntentUtils {

    /**
     * 登录
     *
     * @param context
     * @param loginIsIntercept
     */
    public static void navigateToButlerLogin(Context context, boolean loginIsIntercept) {
        // The cast to Activity below throws ClassCastException for a non-Activity context, and the
        // result comes back to that Activity under request code 0.
        Intent intent = new Intent(context, ButlerLoginActivity.class);
        intent.putExtra("loginIsIntercept", loginIsIntercept);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openButlerLoginUrl(Context context, String title) {
        // Only the title varies here: url, weChatAuthCode and phoneNum go as empty strings, and
        // isBindMobile goes as false.
        openButlerLoginWithParams(context, "", title, false, "", "");
    }

    /**
     * Every key is always written, even when empty, so the login screen finds all five extras
     * present; like navigateToButlerLogin, it needs an Activity context and uses request code 0.
     */
    public static void openButlerLoginWithParams(Context context, String url, String title, boolean isBindMobile, String weChatAuthCode, String phoneNum) {
        Intent intent = new Intent(context, ButlerLoginActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isBindMobile", isBindMobile);
        intent.putExtra("weChatAuthCode", weChatAuthCode);
        intent.putExtra("phoneNum", phoneNum);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    /**
     * 隐私政策
     */
    public static void toPrivacyPolicy(Context context) {
        // Started for result under request code 0, so the caller's onActivityResult runs when the
        // policy screen finishes.
        Intent intent = new Intent(context, PolicyActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    //立即还款 dataBean cardId 卡的Id repayAmount 还款金额
    public static void openImmediateRepayment(Context context, ImmediateRepaymentBean.DataBean dataBean, String cardId, String repayAmount, String source) {
        // All values travel inside one Bundle stored under "data", so the repayment screen must
        // read them from that bundle rather than from top-level extras. dataBean must be non-null
        // because its getters are called directly.
        Bundle bundle = new Bundle();
        bundle.putParcelable("dataBean", dataBean);
        bundle.putString("bankName", dataBean.getBankName());
        // The same getCardNum value is stored under both bankNum and cardNum.
        bundle.putString("bankNum", dataBean.getCardNum());
        bundle.putString("fullCardNum", dataBean.getFullCardNum());
        bundle.putString("cardId", cardId);
        bundle.putString("repayAmount", repayAmount);
        bundle.putString("debitCardBankName", dataBean.getDebitCardBankName());
        bundle.putString("debitCardNum", dataBean.getDebitCardNum());
        bundle.putString("bankCode", dataBean.getBankCode());
        bundle.putString("cardNum", dataBean.getCardNum());
        // Appending an empty string turns these values into text, so a value of 1 is stored as "1"
        // and a null object as "null".
        bundle.putString("isComplement", dataBean.getIsComplement() + "");
        bundle.putString("dialogBillPayChuxukaIsBind", dataBean.getIsBind() + "");
        bundle.putString("rateRule", dataBean.getRateRule() + "");
        bundle.putString("repayActivityImgUrl", dataBean.getRepayActivityImgUrl());
        bundle.putString("source", source);
        bundle.putInt("paymentDefendTpye", dataBean.paymentDefendTpye);
        // The cast needs each getter to return an actual ArrayList of Parcelable items; any other
        // List implementation throws ClassCastException here.
        bundle.putParcelableArrayList("payTypeItems", (ArrayList<? extends Parcelable>) dataBean.getPayTypeItems());
        bundle.putParcelableArrayList("payBankQuotas", (ArrayList<? extends Parcelable>) dataBean.getPayBankQuotas());
        // Marks this launch as the ITEM kind of immediate repayment, read back under
        // immediateRepaymentType.
        bundle.putInt("immediateRepaymentType", Constants.ImmediateRepaymentType.ITEM.getType());
        Intent intent = new Intent(context, ImmediateRepaymentActivity.class);
        intent.putExtra("data", bundle);
        // Plain startActivity: no result is returned and no transition override is applied.
        context.startActivity(intent);
    }

    public static void openApplyCard(Context context, String url) {
        // Only the url is passed, and the result comes back under request code 0.
        Intent intent = new Intent(context, ApplyCardActivity.class);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    /**
     * 账单管家入口
     *
     * @param context
     */
    public static void toWanka(Context context) {
        Intent intent = new Intent(context, EntranceActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openImportBill(Context context) {
        Intent intent = new Intent(context, ImportBillActivity.class);
        // No extras and no result; the import screen starts with the default transition.
        context.startActivity(intent);
    }

    /**
     * 信用卡账单详情
     *
     * @param context
     * @param position
     */
    public static void openWankaBillDetail(Context context, EntranceData.DataBean position) {
        Intent intent = new Intent(context, WankaBillDetailActivity.class);
        // The whole bean object, not an index, is passed under the key "position".
        intent.putExtra("position", position);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    /**
     * 打开身份验证页面
     *
     * @param context
     * @param extra
     */
    public static void openIdentification(Context context, Bundle extra) {
        // Delegates with request code 0.
        openIdentificationWithRequest(context, extra, 0);
    }

    /**
     * 打开实名认证页面
     *
     * @param context
     * @param extra
     * @param request
     */
    public static void openIdentificationWithRequest(Context context, Bundle extra, int request) {
        Intent intent = new Intent(context, IdentificationActivity.class);
        // A null extra leaves the "extra" key absent, so the target reads null for it.
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        ((Activity) context).startActivityForResult(intent, request);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    /**
     * 打开新身份验证页面
     *
     * @param context
     * @param request
     */
    public static void openIdentificationNew(Context context, int request) {
        // Unlike openIdentificationWithRequest, no extras are passed; only the request code
        // varies.
        Intent intent = new Intent(context, IdentificationActivityNew.class);
        ((Activity) context).startActivityForResult(intent, request);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openGeneration(Context context, int req, String encryptData, String signData, String txnAmt, GenerationHint.DataBean generationData) {
        Intent intent = new Intent(context, GenerationActivity.class);
        intent.putExtra("encryptData", encryptData);
        intent.putExtra("signData", signData);
        intent.putExtra("generationData", generationData);
        // The amount is stored under "money", not under its parameter name.
        intent.putExtra("money", txnAmt);
        ((Activity) context).startActivityForResult(intent, req);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openGenerationing(Context context, GenerationHint.DataBean generationHint) {
        Intent intent = new Intent(context, GenerationingActivity.class);
        // These three generation screens use startActivity without a result, but they still cast
        // the context to Activity for the transition, so they also require an Activity.
        intent.putExtra("generationHint", generationHint);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openGenerationDetail(Context context) {
        Intent intent = new Intent(context, GenerationDetailActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    public static void openGenerationError(Context context, GenerationHint.DataBean generationHint) {
        Intent intent = new Intent(context, GenerationErrorActivity.class);
        intent.putExtra("generationHint", generationHint);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.scale_hold);
    }

    /**
     * 根据类型跳转对应的界面
     *
     * @param context
     * @param tabIndex 要选择的模块
     * @param url
     */
    public static void openMainWithTab(Context context, int tabIndex, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        // The tab index is stored under "next". No transition override is applied here, unlike
        // most launchers.
        intent.putExtra("next", tabIndex);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * 打开首页，同时跳转到MainActivity的新Fragment
     *
     * @param context
     * @param index   跳转到指定的下标界面
     */
    public static void openMainWithNewTab(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("newTabIndex", index);
        // Starting an activity from outside an Activity needs FLAG_ACTIVITY_NEW_TASK, so the flag
        // is added only for non-Activity contexts such as a Service or the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a link from a splash, push or home entry in the public web page. */
    public static void openUrl(Context context, String url) {
        // Shows the page with isShowBack and finishMain both false.
        openPublicWeb(context, url);
    }

    /** Opens login, titled with the page that asked for it. */
    public static void startLogin(Context context, String from) {
        // The from value becomes the login screen's title extra.
        openButlerLoginUrl(context, from);
    }

    public static void openPublicWeb(Context context, String url) {
        openPublicWebWithOptions(context, url, false, false);
    }

    /**
     * 打开公共的web界面
     *
     * @param context
     * @param url
     * @param isShowBack  是否显示返回
     * @param finishMain  是否把main关闭
     */
    public static void openPublicWebWithOptions(Context context, String url, boolean isShowBack, boolean finishMain) {
        Intent intent = new Intent(context, PublicWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowBack", isShowBack);
        intent.putExtra("finishMain", finishMain);
        // Uses the context directly, with no cast and no result.
        context.startActivity(intent);
    }

    public static void openCommonWeb(Context context, String url, boolean isImmFinish) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isImmFinish", isImmFinish);
        context.startActivity(intent);
    }

    public static void openCompletionCreditCard(Context context, Bundle extras, int request) {
        Intent intent = new Intent(context, CompletionCreditCardInfoActivity.class);
        if (extras != null) {
            intent.putExtra("extra", extras);
            // Each entry is also copied to a top-level extra through getString, so the target can
            // read keys either way. For example, {cardId="12"} gives the nested bundle plus
            // cardId="12", while a non-String value reads back as null.
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.getString(key));
            }
        }
        ((Activity) context).startActivityForResult(intent, request);
    }

    public static void openCompletionManualCreditCard(Context context, Bundle extras) {
        Intent intent = new Intent(context, CompletionManualCreditCardActivity.class);
        if (extras != null) {
            // Nested only under "extra", without the top-level copies that
            // openCompletionCreditCard makes.
            intent.putExtra("extra", extras);
        }
        context.startActivity(intent);
    }

    /**
     * The card's settings, with request code 128: detailType 1 for an imported card, 2 for a manual
     * card, which also sets its repayment reminder.
     */
    public static void openBillDetailSetting(Activity activity, int detailType, String cardId, String bankName,
                                             String cardNum, String fullCardNum) {
        Intent intent = new Intent(activity, BillDetailSettingActivity.class);
        intent.putExtra("detailType", detailType);
        intent.putExtra("cardId", cardId);
        intent.putExtra("bankName", bankName);
        // Keys differ from the parameter names: cardNum goes under bankNum and fullCardNum goes
        // under cardNumber.
        intent.putExtra("bankNum", cardNum);
        intent.putExtra("cardNumber", fullCardNum);
        activity.startActivityForResult(intent, 128);
        // Uses a different enter/exit animation pair from the other launchers in this class.
        activity.overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_stay);
    }

    public static void openCompletionDebitCard(Context context, Bundle extra) {
        Intent intent = new Intent(context, CompletionDebitCardInfoActivity.class);
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        context.startActivity(intent);
    }

    public static void openAccreditBook(Context context, int req, String bankCode, int from) {
        Intent intent = new Intent(context, AccreditBookActivity.class);
        // from is an int code here; req is the caller's own request code.
        intent.putExtra("bankCode", bankCode);
        intent.putExtra("from", from);
        ((Activity) context).startActivityForResult(intent, req);
    }

    public static void openBankLogin(Context context, String abbr, String mBankName) {
        Intent intent = new Intent(context, BankLoginActivity.class);
        // These two keys are capitalised, unlike the rest, and the result returns under the fixed
        // request code 103.
        intent.putExtra("Abbr", abbr);
        intent.putExtra("BankName", mBankName);
        ((Activity) context).startActivityForResult(intent, 103);
    }

    /**
     * 玩卡中心
     *
     * @param context
     */
    public static void openPlayCard(Context context) {
        Intent intent = new Intent(context, PlayCardActivity.class);
        context.startActivity(intent);
    }

    public static void openNotify(Context context) {
        Intent intent = new Intent(context, NotifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开通知设置
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // From API 26, the public Settings constants are used; earlier releases get the same
            // action string with app_package and app_uid extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0及以上
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, is printed and swallowed, so
            // the caller carries on.
            e.printStackTrace();
        }
    }

    /**
     * 打开系统设置
     *
     * @param context
     */
    public static void openAppDetailsSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(268435456);
        // On API 21 and above, the intent targets this app's details page through a package: URI
        // built from its package name.
        if (Build.VERSION.SDK_INT >= 21) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            localIntent.setData(uri);
        }
        // Not wrapped in try, so an ActivityNotFoundException reaches the caller, unlike in the
        // notification and overlay helpers.
        context.startActivity(localIntent);
    }

    /**
     * 开启悬浮窗权限
     */
    public static void openOverlayPermissionSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package: URI scopes the overlay permission page to this app; errors are
            // swallowed as in openNotificationSettings.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk应用
     *
     * @param context
     * @param uri
     * @param appMarketPkgName
     */
    public static void installApk(Context context, Uri uri, String appMarketPkgName) {
        try {
            // Mode 644 lets other users read the file, so the installer can open an APK kept in
            // app storage; the installer then reads it through the URI from getApkFileUri.
            chmodPath("644", uri.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants read access to the content URI that getApkFileUri returns on API 24 and
            // above; NEW_TASK lets this start from any context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(getApkFileUri(context, uri.getPath()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the steps above, including a failed start, opens the app market for
            // appMarketPkgName instead.
            VersionUpdateUtils.launchAppMarket(appMarketPkgName);
        }
    }

    /**
     * Returns a FileProvider content URI on API 24 and above, because file URIs handed to other
     * apps throw FileUriExposedException there, and a file URI below that level. The authority,
     * package name plus ".fileprovider", must match the provider's declared authority. The result
     * is null when context is null or when getUriForFile throws, for example for a path outside
     * the provider's roots.
     */
    public static Uri getApkFileUri(Context context, String filePath) {
        Uri uri = null;
        File file = new File(filePath);
        try {
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context.getApplicationContext(),
                            context.getPackageName() + ".fileprovider",
                            file);
                } else {
                    uri = Uri.fromFile(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Starts chmod as a separate process and returns without waiting for it or checking its exit
     * code; only a failure to start it is printed.
     */
    public static void chmodPath(String chmod, String path) {
        Runtime runtime = Runtime.getRuntime();
        try {
            // 以参数数组执行，路径不会被按空格拆分
            runtime.exec(new String[]{"chmod", chmod, path});
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到下载文件dialog
     */
    public static void openUpgradeDialog(Context context, String note, boolean isForceUpgrede, String apkUrl, String version, String title) {
        // The values go in as top-level extras via putExtras, so the dialog reads note, apkUrl and
        // the rest directly; the key keeps its spelling isForceUpgrede.
        Intent intent = new Intent(context, UpgradeDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("note", note);
        bundle.putBoolean("isForceUpgrede", isForceUpgrede);
        bundle.putString("apkUrl", apkUrl);
        bundle.putString("version", version);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK, which lets this start
        // from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 使用浏览器打开url
     *
     * @param url
     */
    public static void openUrlInBrowser(@NonNull String url) {
        // Takes no context and starts from the application's static context, so
        // FLAG_ACTIVITY_NEW_TASK is required. When no app handles the URL,
        // ActivityNotFoundException reaches the caller.
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse(url));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CardButlerApplication.context.startActivity(mIntent);
    }

}
