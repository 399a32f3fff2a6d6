/*
 * Static helpers for the app's screens and network layer: wiring a shared top bar, resizing
 * EditText hints, appending session, location and device query parameters to web-page URLs, and
 * building the header map sent with requests. Header building reads the channel key from the
 * manifest's UMENG_CHANNEL meta-data through a large lookup. It also reads the device id, SIM
 * operator and version name through the global application context. buildH5Url and
 * buildRequestHeaders read location from the preference keys "latitude" and "lontitude", with the
 * same fixed fallbacks. Other helpers validate and mask phone numbers, check connectivity, extract
 * digits, Base64-encode files and map server result codes.
 */
package com.callazo.cardbutler.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.newuser.UserBaseInfo;
import com.callazo.cardbutler.model.newuser.UserControler;
import com.callazo.cardbutler.model.newuser.UserOtherInfo;
import com.callazo.cardbutler.ui.activity.AppDialogActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and no instance members; every method is static and reads shared state from
 * CardButlerApplication.context, the user singletons or preferences at call time.
 */
public class CommonUtils {
    /**
     * Looks up views in the activity when useActivity is true, otherwise in topView, so topView
     * may be null only in the first case. The activity is needed either way, because both close
     * buttons call its finish(). rightText and leftText must be non-null because equals is called
     * on them. leftListener is attached both to the right icon and to the right text view.
     */
    public static void setupTopBar(final Activity activity, boolean useActivity,
            View topView, String rightText, View.OnClickListener rightListener,
            boolean showLeft, boolean showRight, boolean showXin, int centerResId,
            String centerText, String leftText, View.OnClickListener leftListener,
            boolean showText, int rightIconResId) {
        ImageView iv_top_left;
        TextView tv_top_left;
        ImageView iv_top_right;
        if (useActivity) {
            // The field named iv_top_right is bound to R.id.iv_top_close here, while
            // iv_top_right_top further down holds R.id.iv_top_right.
            iv_top_left = (ImageView) activity.findViewById(R.id.iv_top_left);
            tv_top_left = (TextView) activity.findViewById(R.id.tv_top_left);
            iv_top_right = (ImageView) activity.findViewById(R.id.iv_top_close);
        } else {
            iv_top_left = (ImageView) topView.findViewById(R.id.iv_top_left);
            tv_top_left = (TextView) topView.findViewById(R.id.tv_top_left);
            iv_top_right = (ImageView) topView.findViewById(R.id.iv_top_close);
        }
        // An empty rightText hides tv_top_left; any other value shows it as a text button that
        // calls rightListener.
        if (rightText.equals("")) {
            tv_top_left.setVisibility(View.GONE);
        } else {
            tv_top_left.setVisibility(View.VISIBLE);
            tv_top_left.setText(rightText);
            tv_top_left.setOnClickListener(rightListener);
        }

        if (showLeft) {
            iv_top_left.setVisibility(View.VISIBLE);
            // The back arrow closes the captured activity (hence the final parameter), then logs
            // the "tygn_fanhui" MobclickAgent event and reports the click to
            // SensorsDataAutoTrackHelper.
            iv_top_left.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    activity.finish();
                    MobclickAgent.onEvent(activity,"tygn_fanhui");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            iv_top_left.setVisibility(View.GONE);
        }
        if (showRight) {
            iv_top_right.setVisibility(View.VISIBLE);
            // The close icon behaves exactly like the back arrow: it finishes the activity and
            // makes the same two tracking calls.
            iv_top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    activity.finish();
                    MobclickAgent.onEvent(activity,"tygn_fanhui");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            iv_top_right.setVisibility(View.GONE);
        }
        ImageView iv_top_center;
        TextView tv_top_center;
        if (useActivity) {
            iv_top_center = (ImageView) activity.findViewById(R.id.iv_top_center);
            tv_top_center = (TextView) activity.findViewById(R.id.tv_top_center);
        } else {
            iv_top_center = (ImageView) topView.findViewById(R.id.iv_top_center);
            tv_top_center = (TextView) topView.findViewById(R.id.tv_top_center);
        }
        if (showXin) {
            iv_top_center.setVisibility(View.GONE);
        } else {
            iv_top_center.setVisibility(View.GONE);
        }
        // The comparison is written as "".equals, so a null centerText does not throw; it falls
        // into the else branch and is set as the title.
        if ("".equals(centerText)) {
            tv_top_center.setVisibility(View.GONE);
        } else {
            tv_top_center.setVisibility(View.VISIBLE);
            tv_top_center.setText(centerText);
        }
        ImageView iv_top_right_top;
        TextView tv_top_right;
        if (useActivity) {
            iv_top_right_top = (ImageView) activity.findViewById(R.id.iv_top_right);
            tv_top_right = (TextView) activity.findViewById(R.id.tv_top_right);
        } else {
            iv_top_right_top = (ImageView) topView.findViewById(R.id.iv_top_right);
            tv_top_right = (TextView) topView.findViewById(R.id.tv_top_right);
        }
        // showText controls the right icon, not a text view: when true, the icon shows
        // rightIconResId and calls leftListener.
        if (showText) {
            iv_top_right_top.setVisibility(View.VISIBLE);
            iv_top_right_top.setImageResource(rightIconResId);
            iv_top_right_top.setOnClickListener(leftListener);
        } else {
            iv_top_right_top.setVisibility(View.GONE);
        }

        // A non-empty leftText shows tv_top_right and wires it to the same leftListener as the
        // icon, so both targets trigger one handler.
        if (leftText.equals("")) {
            tv_top_right.setVisibility(View.GONE);
        } else {
            tv_top_right.setVisibility(View.VISIBLE);
            tv_top_right.setText(leftText);
            tv_top_right.setOnClickListener(leftListener);
        }
    }

    /**
     * Overload that shrinks the hint to 14 density-independent pixels.
     */
    public static void setHintFontSize(EditText editText) {
        setHintFontSize(editText, 14);
    }

    /**
     * Wraps the current hint in an AbsoluteSizeSpan that covers its whole length. The span's dip
     * flag is true, so fontSize is read as dp rather than raw pixels. Only the hint is resized;
     * typed text keeps the EditText's own size. The result is set as an immutable SpannedString.
     */
    public static void setHintFontSize(EditText editText, int fontSize) {
        SpannableString spannableString = new SpannableString(editText.getHint());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannableString));
    }

    /**
     * 构建H5地址
     */
    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public static String buildH5Url(Activity activity, String url) {
        // Every branch appends source=1, version and fromChanner=h5. A logged-out user also gets a
        // token unless the URL already has one. A logged-in user additionally gets lat, lng,
        // unitType, deviceId and accountId. The device fields default to "android" and "", and
        // keep those defaults unless the phone-state permission is already granted.
        Activity mActivity = activity;
        String context = "android";
        String deviceId = "";
        // This check may also fire a runtime permission request. In that case it returns false at
        // once, so this call still uses the default device fields.
        if (hasPhoneStatePermission(mActivity)) {
            //获取手机的信息
            TelephonyManager tm = (TelephonyManager) mActivity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure here, such as getDeviceId returning null so that split throws, resets
            // both values together, so a device id is never paired with a partly processed model.
            try {
                deviceId = tm.getDeviceId();
                String deviceIdNew = "";
                // 分段删除设备ID中间的空格
                String[] str = deviceId.split(" ");
                for (String aStr : str) {
                    deviceIdNew += aStr;
                }
                deviceId = deviceIdNew;
                //拼接手机型号
                context = Build.MODEL.trim();
                String context_ = "";
                //分段删除手机的空格
                String[] strings = context.split(" ");
                for (String string : strings) {
                    context_ += string;
                }
                context = context_;
            } catch (Exception e) {
                deviceId = "";
                context = "android";
            }
        }
        String version_1;
        PackageInfo pi = null;
        // "6" is used when package info cannot be read; otherwise the integer versionCode is used,
        // not the versionName that the request headers send.
        String version = "6";
        try {
            PackageManager pm = mActivity.getPackageManager();
            pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pi != null) {
            version = String.valueOf(pi.versionCode);
        }
        if (!UserControler.isLogin()) {
            // A URL whose query starts with token, as in page?token=abc, counts as already
            // carrying it, so only the remaining parameters are joined with &. A token that comes
            // after another parameter, as in page?a=1&token=x, does not match this check.
            if (url.contains("?token")) {
                url += "&source=1&version=" + version + "&fromChanner=h5";
            } else {
                // Picks & or ? so the parameters either extend an existing query or start one,
                // e.g. "page?x=1" gets "&source=1&token=…" while "page" gets "?source=1&token=…".
                if (url.contains("?")) {
                    url += "&source=1&token="
                            + UserOtherInfo.getInstance().token + "&version=" + version
                            + "&fromChanner=h5";
                } else {
                    url += "?source=1&token="
                            + UserOtherInfo.getInstance().token + "&version=" + version
                            + "&fromChanner=h5";
                }
            }
        } else {
            if (url.contains("?token")) {
                // version_1 holds the stored latitude here, not a version. Both coordinates are
                // read as strings, and fixed defaults apply when nothing has been saved under
                // these keys.
                version_1 = (String) SPUtils.getPreference(mActivity, "latitude",
                        "39.915168");
                String longitude_1 = (String) SPUtils.getPreference(mActivity,
                        "lontitude", "116.403875");
                // unitType carries the space-free model and deviceId the space-free id, or their
                // fallbacks. accountId comes from UserBaseInfo, and the token is not appended
                // again.
                url +=
                        "&source=1&" + "lat=" + version_1 + "&lng="
                                + longitude_1 + "&" + "unitType=" + context + "&"
                                + "deviceId=" + deviceId + "&fromChanner=h5"
                                + "&version="
                                + version + "&accountId=" + UserBaseInfo.getInstance().accountId;
            } else {
                if (url.contains("?")) {
                    version_1 = (String) SPUtils.getPreference(mActivity, "latitude",
                            "39.915168");
                    String longitude_1 = (String) SPUtils.getPreference(mActivity,
                            "lontitude", "116.403875");
                    // Adds the UserOtherInfo token plus the full location and device set, joined
                    // with & because the URL already has a query.
                    url +=
                            "&source=1&token="
                                    + UserOtherInfo.getInstance().token + "&lat="
                                    + version_1 + "&lng=" + longitude_1 + "&"
                                    + "unitType="
                                    + context + "&"
                                    + "deviceId=" + deviceId + "&fromChanner=h5"
                                    + "&version=" + version + "&accountId=" +
                                    UserBaseInfo.getInstance().accountId;
                } else {
                    // Same parameter set as the branch above, but the query starts with ? because
                    // the URL had none.
                    version_1 = (String) SPUtils.getPreference(mActivity, "latitude",
                            "39.915168");
                    String longitude_1 = (String) SPUtils.getPreference(mActivity,
                            "lontitude", "116.403875");
                    url +=
                            "?source=1&token="
                                    + UserOtherInfo.getInstance().token + "&lat="
                                    + version_1 + "&lng=" + longitude_1 + "&"
                                    + "unitType="
                                    + context + "&"
                                    + "deviceId=" + deviceId + "&fromChanner=h5"
                                    + "&version=" + version + "&accountId=" +
                                    UserBaseInfo.getInstance().accountId;
                }
            }
        }
        return url;
    }

    /**
     * A null activity gives false. Below API 23 the result is always true, since no runtime check
     * is made there. On API 23 and above, a missing grant fires a request with request code 1 and
     * returns false straight away. The user's answer reaches the activity's
     * onRequestPermissionsResult later, so only a later call can see the permission as granted.
     */
    private static boolean hasPhoneStatePermission(Activity mActivity) {
        if (mActivity == null) return false;
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (mActivity.checkSelfPermission(
                    android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                //用户未开启读取手机状态权限
                //申请该权限
                ActivityCompat.requestPermissions(mActivity, new String[]
                        {
                                Manifest.permission.READ_PHONE_STATE
                        },
                        1);
                hasPermission = false;
            } else {
                //用户已开启该权限
                if (mActivity.checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    /**
     * Builds a new map on each call, so the values are a snapshot: "t" is the current time in
     * milliseconds and token is whatever UserOtherInfo holds at that moment. version is the
     * versionName, falling back to "3.0.0" when package info cannot be found.
     */
    public static HashMap<String, String> buildRequestHeaders() {
        HashMap<String, String> mMap = new HashMap<>();
        String version = "3.0.0";
        try {
            PackageInfo pi = CardButlerApplication.context.getPackageManager()
                    .getPackageInfo(CardButlerApplication.context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        mMap.put("token", UserOtherInfo.getInstance().token);
        mMap.put("deviceType", "ANDROID");
        mMap.put("proId", getChannelKey());
        mMap.put("version", version);
        mMap.put("module", "wk-front");
        mMap.put("t", String.valueOf(System.currentTimeMillis()));
        // A null or empty Build.MODEL falls back to "android". The value is then URL-encoded with
        // the one-argument URLEncoder.encode, so spaces become +, e.g. "Model A" becomes
        // "Model+A".
        String deviceBrand = "android";
        try {
            deviceBrand = Build.MODEL;
        } catch (Exception e) {
        }
        if (deviceBrand == null || "".equals(deviceBrand)) {
            deviceBrand = "android";
        }
        mMap.put("wk_computer_type", URLEncoder.encode(deviceBrand));
        mMap.put("proId", getChannelKey());
        mMap.put("wk_appName", "wk_android");
        mMap.put("wk_computer_system", Build.VERSION.RELEASE);
        // wk_computer_id and wk_telecom_operators are empty strings when the phone-state
        // permission is missing or the telephony call fails; these helpers never request the
        // permission.
        mMap.put("wk_computer_id", getDeviceId(CardButlerApplication.context));
        mMap.put("wk_appVersion", getVersionName());
        mMap.put("wk_telecom_operators", getSimOperator(CardButlerApplication.context));
        // Location is sent as "lat,lng", built from the same preference keys and defaults as
        // buildH5Url.
        String wklatitude = (String) SPUtils.getPreference(CardButlerApplication.context, "latitude",
                "39.915168");
        String wklongitude = (String) SPUtils.getPreference(CardButlerApplication.context, "lontitude",
                "116.403875");
        mMap.put("wk_localtion", wklatitude + "," + wklongitude);
        return mMap;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data string and maps it to a key. "guanwang" is used as the
     * name only when application info cannot be read at all. Exact names are handled by the switch
     * cases. Every other name, including one with no match, ends in the default branch, and that
     * branch returns the "guanwang" key when nothing matched.
     */
    public static String getChannelKey() {
        String platformKey = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = CardButlerApplication.context.getPackageManager().getApplicationInfo(
                    CardButlerApplication.context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String platformName = "guanwang";
        if (appInfo != null) {
            platformName = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        // Switching on a null String throws NullPointerException, so the manifest value must be
        // present whenever application info was found.
        assert platformName != null;
        switch (platformName) {
            case "360store_2":
                platformKey = "360sjzs8a518bd623ddbecbb2b2a3bb7f640e30";
                break;
            case "sougousjzs":
                platformKey = "sgsjzsb75845d169de0091818b637dc90555ec";
                break;
            case "Mumayi_1":
                platformKey = "mmysc8c17682254cbf0a899aa0c74fa4e1cc0";
                break;
            case "Crsky_1":
                platformKey = "ffrjzae55148476fe84ac83e07c927859750a";
                break;
            case "Meizu_1":
                platformKey = "mza2670ab7d6767b37b26a0d3332ebb4a7";
                break;
            case "Sjqq_1":
                platformKey = "txyyb9a18fcf222b03306bf47beb17fe5815e";
                break;
            case "Xiaomi_1":
                platformKey = "xmyysd81a9e88f93516432af52f7f5758bb99e";
                break;
            case "Baidu_1":
                platformKey = "bdsjzs91dba5f4bbf0ceaaa8f27fe52c6a36f6";
                break;
            case "Nearme_3":
                platformKey = "oppob5f15a6e0ba39107bf54c1eeff8bec59";
                break;
            case "Wandoujia_3":
                platformKey = "wdj93d12825c1d26960ad2168d286dd233d";
                break;
            case "Vmall_1":
                platformKey = "huawei9915c53e13cec85aadd6d70980e7432b";
                break;
            case "vivokaifazhe":
                platformKey = "vivo8896f5801fc4e64ab801ff1565a3e6cf";
                break;
            case "Gfan_1":
                platformKey = "jfscaa6fca6de7257a2c962c5b29f67de2e9";
                break;
            case "Appchina_1":
                platformKey = "yyhb1010b27c6ecf91da379bc3a783da0eb";
                break;
            case "Lenovo_1":
                platformKey = "lxkfptb83686d6ad836e9b9bf19489b938eb12";
                break;
            case "leshi_market":
                platformKey = "leyysd92edb6a420c035edbd2da80777b022cf";
                break;
            case "googlesd":
                platformKey = "google96b74f487e2c3c9eabb2272c28675498";
                break;
            case "htcsc":
                platformKey = "htcb31d73658a86b1559074e5af3d9430c2";
                break;
            case "chuizisd":
                platformKey = "chuiz8e36345e5670ffe08e19eb76bb031f46";
                break;
            case "Samsung_1":
                platformKey = "sxb71cf956eecdcf35899bc458f423dcd3";
                break;
            case "WOstore_1":
                platformKey = "wobbd0a25c389511e0940f5f0309ea002c";
                break;
            case "189store_1":
                platformKey = "wingb141d81ff664dd59838d17dd4a7c6b60";
                break;
            case "360rjgj":
                platformKey = "360rjgjbc1bf227c14e8874a5eb4a484ce80a35";
                break;
            case "Paojiao_1":
                platformKey = "pjbf83f397a75bd4e2b807a8386d2c1906";
                break;
            case "Waptw_1":
                platformKey = "tw867326a668d360c5affbfa3695cac172";
                break;
            case "lexun":
                platformKey = "lx94b3fae02e185216982fd1b04d7c83e8";
                break;
            case "Easou_1":
                platformKey = "ys9c978537ad6587e5bcb44d315769f1c5";
                break;
            case "tiankong":
                platformKey = "tka5dd066ec70363468ede106ba875504a";
                break;
            case "huajun":
                platformKey = "huaj9dada7d53b212aaf98286ef7a096029a";
                break;
            case "Crsky_2":
                platformKey = "feifb1330d2bd9686ec48ea01cc518e73024";
                break;
            case "lvruan":
                platformKey = "lvra6ef9d0b771c12a7b938f4f183884c4e";
                break;
            case "guanwang":
                platformKey = "androidae42a72379f9bd89aae57cba3bc2f290";
                break;
            // Because the checks run as separate ifs with no else, a name that contains several
            // patterns takes the key of the last one. For example, "wsttx-10" matches "wsttx-1"
            // first and then "wsttx-10", ending with the wsttx-10 key. Likewise "shymgdt" first
            // matches "ymgdt" and is then overwritten by the later shymgdt check.
            default:
                // 其余渠道按名称包含关系匹配，后面的匹配会覆盖前面的结果
                if (platformName.contains("yjtoutiao")) {
                    platformKey = "jryj8aac46d254089c17b9540af733b68e9f";
                }
                if (platformName.contains("hytoutiao")) {
                    platformKey = "jrhyac7a188a74b64f6cb10efa7887b07634";
                }
                if (platformName.contains("wstoutiao")) {
                    platformKey = "jrwsa54f7e8c1de6043c8e4614972c268914";
                }
                if (platformName.contains("yjgdt")) {
                    platformKey = "gdtyjacc76a7aff6cc9f199bafa8b602b93c4";
                }
                if (platformName.contains("ltgdt")) {
                    platformKey = "gdtlta84b4cde64abafff834da36e907b2d94";
                }
                if (platformName.contains("ymgdt")) {
                    platformKey = "gdtym9a4ae0d8e5add3e4b5ab7ad8daba9cba";
                }
                if (platformName.contains("caoliu")) {
                    platformKey = "clb80a6169aa7a3813b9c71b3ec64f943c";
                }
                if (platformName.contains("pztoutiao")) {
                    platformKey = "PZtoutiao-ws86389213c91fe863b0dc0d003ea943df";
                }
                if (platformName.contains("pzgdt")) {
                    platformKey = "PZguangdian-ltba91e83db4dfec4992d140249c58ef65";
                }
                if (platformName.contains("9fwanka-guangdiantong-lt")) {
                    platformKey = "gdtlt19286f5ddd1aab2e9b6d1b4022ba50c8f";
                }
                if (platformName.contains("9fwanka-guangdiantong-ym")) {
                    platformKey = "gdtym18b0656d788eda19098319110690740e8";
                }
                if (platformName.contains("9fwanka-shenmasem")) {
                    platformKey = "smsem8f9205ad858fc38c93a63795fadf7c1b";
                }
                if (platformName.contains("9fwanka-baiduyuansheng")) {
                    platformKey = "baiduysb5aade949fd9b045b41c524c23478e15";
                }
                if (platformName.contains("9fwanka-baidusemh5")) {
                    platformKey = "baidusemH598432c181a49c32ebc54359abc93f876";
                }
                if (platformName.contains("9fwanka-baidupinzhuanh5")) {
                    platformKey = "baidupzH5977428841c84d93e94e9687672d10222";
                }
                if (platformName.contains("9fwanka-qichezhijia-hc")) {
                    platformKey = "gcqczj8ed8ee04f7b7a379acae2ef228cda7bf";
                }
                if (platformName.contains("9fwanka-jiguangh5")) {
                    platformKey = "jga163a8e92d36c142ba8844cf2c0fc7e3";
                }
                if (platformName.contains("9fwanka-guangdiantong-1")) {
                    platformKey = "gdt1b6367a5dd81d43e0a218de95b9f26536";
                }
                if (platformName.contains("9fwanka-guangdiantong-2")) {
                    platformKey = "gdt2b4c72426ccd105a6bade73b6294c9144";
                }
                if (platformName.contains("9fwanka-guangdiantong-3")) {
                    platformKey = "gdt3a9e2c6d41858188d820f176d532fd5aa";
                }
                if (platformName.contains("9fwanka-guangdiantong-4")) {
                    platformKey = "gdt4a18a721af32549588d90b3a0922ab807";
                }
                if (platformName.contains("9fwanka-guangdiantong-5")) {
                    platformKey = "gdt58c5fe7e68e22f126b54990fac7889ecd";
                }
                if (platformName.contains("9fwanka-guangdiantong-6")) {
                    platformKey = "gdt6b772ef9ececffeb98c2ff3b063ad9a52";
                }
                if (platformName.contains("9fwanka-guangdiantong-7")) {
                    platformKey = "gdt782e0694fd5b5d933bd0a62b509f47e38";
                }
                if (platformName.contains("9fwanka-guangdiantong-8")) {
                    platformKey = "gdt8938afd77f72b6da68552fa9f8c47959b";
                }
                if (platformName.contains("9fwanka-guangdiantong-9")) {
                    platformKey = "gdt98ef425cbcec17491af24b00d1304ac4e";
                }
                if (platformName.contains("9fwanka-guangdiantong-10")) {
                    platformKey = "gdt10a8a46e7951849b0cbc960f5ea61666fb";
                }
                if (platformName.contains("9fwanka-vivo-newusers")) {
                    platformKey = "vivoa6719ea77d1d7f34943022cd5970e600";
                }
                if (platformName.contains("9fwanka-yingyongbao-newusers")) {
                    platformKey = "yymj852fd2abcda7e029ad8c8c378226f737";
                }
                if (platformName.contains("jgdsp")) {
                    platformKey = "jgdspbb7f70f1eb0a8b1d883b98ea2064ec1d";
                }
                if (platformName.contains("yingyongbao-1")) {
                    platformKey = "yybcpd8e24b9beb879f60e88c9d8ae9490d4a9";
                }
                if (platformName.contains("wsuc")) {
                    platformKey = "wsuc9497a45b1f982788a2260234f1639e3e";
                }
                if (platformName.contains("anzhuomf")) {
                    platformKey = "mfcsbd85cb41d6483918ad5a5c77f78f86a4";
                }
                if (platformName.contains("shymgdt")) {
                    platformKey = "ymgdt869723be440bc39890115404c20b8bff";
                }
                if (platformName.contains("shltgdt")) {
                    platformKey = "scltbe39abcc995fb568928ac034318b5603";
                }
                if (platformName.contains("shwstoutiao")) {
                    platformKey = "scws87b342848fdd9498853b70fb40adb84a";
                }
                if (platformName.contains("shhytoutiao")) {
                    platformKey = "schyab7f6646bb0236a5b3ccf1c501db5f8c";
                }
                if (platformName.contains("shhyys")) {
                    platformKey = "schyyb305e5ecc5dcd84ca75adeea0467bf7a";
                }
                if (platformName.contains("bdpz-1")) {
                    platformKey = "bdpzadb9a3782334cdeb778a8f52a4ed700cd9";
                }
                if (platformName.contains("wxand")) {
                    platformKey = "wxandaf1121644b40dbd5bb105828e9a47e43";
                }
                if (platformName.contains("alland")) {
                    platformKey = "all955b8714d9f27fb599cca982f2887bda";
                }
                if (platformName.contains("blland")) {
                    platformKey = "bllbc950caac5346f6db4842ffc594ae016";
                }
                if (platformName.contains("clland")) {
                    platformKey = "cll97d978f4d1ae2750a37d86dcaf28b9a7";
                }
                if (platformName.contains("dlland")) {
                    platformKey = "dllbec3f2df2f49a780983f5ec01427fbd0";
                }
                if (platformName.contains("jfys-1")) {
                    platformKey = "jfbdysandroid18ef96b82a5a2cbae89733819cae1a40a";
                }
                if (platformName.contains("jfys-2")) {
                    platformKey = "jfbdysandroid2bce9f6f0fc3f164890d581a8cd20fd9f";
                }
                if (platformName.contains("jfys-3")) {
                    platformKey = "jfbdysandroid3aa93d961dd6d5d3aa2eea7dd7b24dcc9";
                }
                // These checks use equals, so only the exact name matches. "xhytoutiao-1" gets
                // this group's key, while "zxhytoutiao-1" is left to its own contains check
                // further down.
                if (platformName.equals("hyys-1")) {
                    platformKey = "hybdysandroid1b24d3b34d4acf6a190378a594b2cd279";
                }
                if (platformName.equals("hyys-2")) {
                    platformKey = "hybdysandroid2bec81380027adc26987617f639cf4969";
                }
                if (platformName.equals("hyys-3")) {
                    platformKey = "hybdysandroid3b594380f478e5aaab0c77dfdd671fdc2";
                }
                if (platformName.equals("hyys-4")) {
                    platformKey = "hybdysandroid4a167afdd17797403b2d1631659cbdd7c";
                }
                if (platformName.equals("hyys-5")) {
                    platformKey = "hybdysandroid5811034e6237f24b0842e02d452ea1936";
                }
                if (platformName.equals("xhytoutiao-1")) {
                    platformKey = "hyttandroid19effa66a0c6443acaf34e20cd9516f06";
                }
                if (platformName.equals("xhytoutiao-2")) {
                    platformKey = "hyttandroid2b34c394b3a61ba129d75c8c59b2add2f";
                }
                if (platformName.contains("zxhytoutiao-1")) {
                    platformKey = "zxhyttandroid1ae38c84c88014dcd9ccad19bd685a754";
                }
                if (platformName.contains("zxhytoutiao-2")) {
                    platformKey = "zxhyttandroid2828d69a1484d8c938edaf405c2413627";
                }
                if (platformName.contains("schytoutiao-1")) {
                    platformKey = "schyttandroid1bc805cb3e81b4d9486a1d0b0bb2dad1b";
                }
                if (platformName.contains("schytoutiao-2")) {
                    platformKey = "schyttandroid2b65374fc74312dc88a598f6b9fd2b62b";
                }
                if (platformName.contains("jftoutiao-1")) {
                    platformKey = "jfttandroid1b99d295c1ebad526983e827e9159b64e";
                }
                if (platformName.contains("jftoutiao-2")) {
                    platformKey = "jfttandroid2b8b0ea7803b7d43fb257776680640425";
                }
                if (platformName.contains("jftoutiao-3")) {
                    platformKey = "jfttandroid3a69a8f54f9bdf0f8aa588c2ba861c5d2";
                }
                if (platformName.contains("jftoutiao-4")) {
                    platformKey = "jfttandroid4b8c9875cef9e5fd2b74e8a829de585ab";
                }
                if (platformName.contains("jftoutiao-5")) {
                    platformKey = "jfttandroid594b004d3135d685188faa48ff7c3e7ba";
                }
                if (platformName.contains("jftoutiao-6")) {
                    platformKey = "jfjrttandroid6982b900e405406289a9b016fda294f02";
                }
                if (platformName.contains("jftoutiao-7")) {
                    platformKey = "jfjrttandroid7b64f048a21867ff489c155f38a429f8e";
                }
                if (platformName.contains("jftoutiao-8")) {
                    platformKey = "jfjrttandroid88312b2e65f0d29d7932daf9709a98011";
                }
                if (platformName.contains("wsttx-1")) {
                    platformKey = "wsjrttandroidx1a3e865fb4ac9b1dcae90e553fffa6276";
                }
                if (platformName.contains("wsttx-2")) {
                    platformKey = "wsjrttandroidx29850dfe28f0711a8a14c30a2f84db563";
                }
                if (platformName.contains("wsttx-3")) {
                    platformKey = "wsjrttandroidx39d256ba75e2ce02cab04d135c740bda8";
                }
                if (platformName.contains("wsttx-4")) {
                    platformKey = "wsjrttandroidx485eab40f9bdd0123854053e8d727616f";
                }
                if (platformName.contains("wsttx-5")) {
                    platformKey = "wsjrttandroidx582019a27a85615cca06b557d05a9cfb6";
                }
                if (platformName.contains("wsttx-6")) {
                    platformKey = "wsjrttandroidx6b2cb4f93e3ca5e95928b123f41fc2943";
                }
                if (platformName.contains("wsttx-7")) {
                    platformKey = "wsjrttandroidx78fc5dd53c024089784fd37d5ac5548f3";
                }
                if (platformName.contains("wsttx-8")) {
                    platformKey = "wsjrttandroidx897e4f08ee9e972f48216f21236c94cc0";
                }
                if (platformName.contains("wsttx-9")) {
                    platformKey = "wsjrttandroidx9b097a34b528d9e07adf43d72a7807e6c";
                }
                if (platformName.contains("wsttx-10")) {
                    platformKey = "wsjrttandroidx108c8387167cc6082687545fe8202c3ce4";
                }
                if (platformName.contains("wsttx-11")) {
                    platformKey = "wsjrttandroidx11a406b7e2bedebc2aab8be985454cb1f3";
                }
                if (platformName.contains("wsttx-12")) {
                    platformKey = "wsjrttandroidx129d9c40220c9360bdbfc4e5d8499fdf7c";
                }
                if (platformName.contains("lzanzhuo")) {
                    platformKey = "lza433dce8f04ad3ac81c4d0ece3fbe575";
                }
                if (platformName.contains("pxbanzhuo")) {
                    platformKey = "pxb8122596e2b0ffdcfa77e736c6d111686";
                }
                if (platformName.contains("elland")) {
                    platformKey = "ellbc738d3a4b2ff724af1a0ea5cde59f89";
                }
                if (platformName.contains("flland")) {
                    platformKey = "fll97aaca71c730cd8daf26c8e074164928";
                }
                if (platformName.contains("qjanzhuo")) {
                    platformKey = "qj3ac4d75fe51f27754b206817b34c2972b";
                }
                if (platformName.contains("wksdd")) {
                    platformKey = "sdd9c1178ce8c37bb639fada83647e57320";
                }
                if (platformName.contains("wkzlqb")) {
                    platformKey = "zlqbb29019906d10b8e4bd77eff6b9e9f828     ";
                }
                if (platformName.contains("wkfzcm")) {
                    platformKey = "fzcmxz9012007d05b8e4bd77ett6b9e9tt01";
                }
                if (platformName.equals("wechatmoments")) {
                    platformKey = "pyqad919621f15f3e3230a4fb7e5f0f5d78ad";
                }
                if (platformName.equals("wechatmoments_2")) {
                    platformKey = "pyqqdb6af66a756fb4ee78f26a402750e9349";
                }
                // Names containing "majia" defer to getMajiaKey. Its empty result for unknown
                // names is treated like no match and replaced by the default key just below.
                if (platformName.contains("majia")) {
                    platformKey = getMajiaKey(platformName);
                }
                // Any name that matched nothing gets the same key as the "guanwang" case.
                if (platformKey.equals("")) {
                    platformKey = "androidae42a72379f9bd89aae57cba3bc2f290";
                }
                break;
        }
        return platformKey;
    }

    /**
     * 获取当前手机的IMEI
     * 需要<uses-permission android:name="android.permission.READ_PHONE_STATE"/>权限
     */
    @SuppressLint({ "MissingPermission", "HardwareIds" })
    private static String getDeviceId(Context context) {
        // Returns "" on API 23 and above when READ_PHONE_STATE is not granted, and unlike
        // hasPhoneStatePermission it never requests it. It also returns "" when the telephony
        // service is absent or the read fails. Otherwise it returns the trimmed id with every
        // inner space removed.
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= 23) {
            int readPhoneStatePermission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {//没有读取手机状态权限，直接返回空字符串
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {

                try {
                    // If getDeviceId returns null, trim throws. The exception is caught below, and
                    // deviceId stays "" because the assignment never completed.
                    deviceId = telephonyManager.getDeviceId().trim();
                    String[] str = deviceId.split(" ");
                    StringBuilder stringBuilderDeviceId = new StringBuilder();
                    for (String aStr : str) {
                        stringBuilderDeviceId.append(aStr);
                    }
                    deviceId = stringBuilderDeviceId.toString();
                } catch (Exception e) {
                    //拿不到手机的信息
                }

            }
        } else {
            // Below API 23 there is no runtime permission check; the trimming and space removal
            // match the branch above.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    deviceId = telephonyManager.getDeviceId().trim();
                    String[] str = deviceId.split(" ");
                    StringBuilder stringBuilderDeviceId = new StringBuilder();
                    for (String aStr : str) {
                        stringBuilderDeviceId.append(aStr);
                    }
                    deviceId = stringBuilderDeviceId.toString();
                } catch (Exception e) {
                    //拿不到手机的信息
                }
            }
        }

        return deviceId;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        // Falls back to "3.0.0" only on NameNotFoundException. It uses the application context, so
        // it can be called without an activity.
        String versionName = "3.0.0";
        PackageInfo pi;
        try {
            pi = CardButlerApplication.context.getPackageManager()
                    .getPackageInfo(CardButlerApplication.context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    @SuppressLint({ "MissingPermission", "HardwareIds" })
    private static String getSimOperator(Context context) {
        String simNumber = "";
        if (Build.VERSION.SDK_INT >= 23) {
            int readPhoneStatePermission = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {//没有读取手机状态权限，直接返回空字符串
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    simNumber = telephonyManager.getSimOperator().trim();
                    String[] str = simNumber.split(" ");
                    StringBuilder stringBuilderDeviceId = new StringBuilder();
                    for (String aStr : str) {
                        stringBuilderDeviceId.append(aStr);
                    }
                    // On API 23 and above the cleaned value is returned directly. If the read
                    // throws, control falls through to return simNumber, which is still "" because
                    // the throwing assignment never completed.
                    return stringBuilderDeviceId.toString();
                } catch (Exception e) {
                    //拿不到手机的信息
                }
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    simNumber = telephonyManager.getSimOperator().trim();
                    String[] str = simNumber.split(" ");
                    StringBuilder stringBuilderDeviceId = new StringBuilder();
                    for (String aStr : str) {
                        stringBuilderDeviceId.append(aStr);
                    }
                    simNumber = stringBuilderDeviceId.toString();
                } catch (Exception e) {
                    //拿不到手机的信息
                }
            }
        }
        return simNumber;
    }

    /**
     * Exact-match lookup used only for names that contain "majia". Any other name, including other
     * majia variants, returns "", and getChannelKey then substitutes its default key.
     */
    public static String getMajiaKey(String platformName) {
        String majiaPlatformKey = "";

        switch (platformName) {
            case "majia_shop_vovo":
                majiaPlatformKey = "vivomajia2a95d15228ca833f5808e58fe7c67d21b";
                break;
            case "majia_shop_oppo":
                majiaPlatformKey = "oppomajia2a465e85bbac3426e95250988fe1f0ac0";
                break;
            case "majia_repayment_vovo":
                majiaPlatformKey = "vivomajia3b51380a0ce7421d8a5aaaf7f3bcc54a5";
                break;
            case "majia_repayment_oppo":
                majiaPlatformKey = "oppomajia3a1924a32305e2d16b8cfb42a7928985a";
                break;
            case "majia_querycredit_vovo":
                majiaPlatformKey = "vivomajia498136aa49a907f4c96e33524d1832b40";
                break;
            case "majia_querycredit_oppo":
                majiaPlatformKey = "oppomajia49b8c8d30aa750f9c9012781f34fcfb21";
                break;
            case "majia_bill_vovo":
                majiaPlatformKey = "vivomajia5b125faf7ab64c0779e9a8f582bd3c84b";
                break;
            case "majia_bill_oppo":
                majiaPlatformKey = "oppomajia5828d20f56d89f5f88e6a99a0165f2e17";
                break;
            default:
                break;
        }
        return majiaPlatformKey;
    }

    /**
     * 把版本名的每一段补齐为两位后拼成版本标识
     * 例1：3.0.10转成码 030010
     * 例2：3.0.18转成码 030018
     */
    public static String getVersionTag() {
        // Each dot-separated segment below 10 gets a leading zero; larger segments are appended
        // unchanged. So "3.0.100" gives "03", "00", "100", and the result is
        // wkkgjversionstart0300100versionend. A non-numeric segment, as in "3.0.1-beta", makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        StringBuilder stringBuilder = new StringBuilder();
        String versionName = getVersionName();
        String[] arr = versionName.split("\\.");
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                String s = arr[i];
                if (Integer.parseInt(s) < 10) {
                    stringBuilder.append("0").append(s);
                } else {
                    stringBuilder.append(s);
                }
            }
        }
        return String.format("wkkgjversionstart%sversionend", stringBuilder.toString());
    }

    /**
     * 判断号码是否有效
     * 13~19号段
     */
    public static boolean isPhoneNumber(String phone) {
        // Requires exactly 11 characters: a leading 1, one character from the bracketed class,
        // then nine digits. For example, 13812345678 matches and 12812345678 does not. The pattern
        // is compiled again on every call.
        Pattern pattern = Pattern.compile("^1[3|4|5|6|7|8|9][0-9]\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Treats the account's user id as the phone number. If getUserId throws, "" is returned. If
     * maskPhone throws, for example on a null id, the unmasked value already assigned is returned.
     */
    public static String getMaskedAccountPhone() {
        String accountPhone = "";
        try {
            accountPhone = AccountManager.getInstance().getUserId();
            accountPhone = maskPhone(accountPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountPhone;
    }

    /**
     * Keeps the first three and last four digits, e.g. 13812345678 becomes 138****5678. Anything
     * that fails isPhoneNumber becomes eleven asterisks, so invalid input is never echoed back.
     */
    public static String maskPhone(String phone) {
        return isPhoneNumber(phone) ? phone.substring(0, 3) + "****" + phone.substring(7, 11) :
                "***********";
    }

    /**
     * The context argument is ignored in favour of the application context. Returns true as soon
     * as any network reports CONNECTED, and false when none does.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) CardButlerApplication.context.
                getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netWorkinfos = cm.getAllNetworkInfo();
        for (NetworkInfo netWorkinfo : netWorkinfos) {
            if (netWorkinfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates every run of digits in order and drops everything else, e.g. "a12b-3" becomes
     * "123". Returns "" when there are no digits.
     */
    public static String extractDigits(String str) {
        StringBuffer tmp = new StringBuffer();
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(str);
        while (m.find()) {
            tmp.append(m.group(1));
        }
        return tmp.toString();
    }

    /**
     * 将文件转化为Base64字符串
     *
     * @param imgPath 图片的路径
     */
    public static String fileToBase64(String imgPath) {
        // Sizes the buffer from available() and fills it with one read, then encodes it with
        // Base64.DEFAULT, which inserts line breaks into long output. Returns "" if opening or
        // reading throws IOException.
        String base64 = "";
        InputStream in;
        byte[] bytes;
        try {
            in = new FileInputStream(imgPath);
            bytes = new byte[in.available()];

            in.read(bytes);
            in.close();
        } catch (IOException e) {
            return base64;
        }
        base64 = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
        return base64;
    }

    /**
     * Returns false for the two codes it handles itself and true for every other code. A null
     * errorCode throws, because equals is called on it.
     */
    public static boolean handleErrorCode(String errorCode, String message, Context
            context) {
        boolean isIntercept = false;
        if (errorCode.equals("1008")) {
            // Opens AppDialogActivity with the extra type "login"; no intent flags are set.
            Intent intent = new Intent(context, AppDialogActivity.class);
            intent.putExtra("type", "login");
            context.startActivity(intent);
        } else if (errorCode.equals("40403")) {
            // For this code the server's message is shown as a toast instead of opening a screen.
            ToastUtils.showNonEmptyToast(message);
        } else {
            isIntercept = true;
        }
        return isIntercept;
    }

    /**
     * Success requires type "1"; when isLogin is true, data must also be non-null. Writing
     * "1".equals lets a null type simply count as failure.
     */
    public static boolean isSuccess(String type, boolean isLogin, Object data) {
        if (isLogin) {
            return "1".equals(type) && data != null;
        } else {
            return "1".equals(type);
        }
    }

    public static void reportLoginStatus(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // LoginStatus is "是" when UserControler reports a login, otherwise "否".
            jsonObject.put("LoginStatus", UserControler.isLogin() ? "是" : "否");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
