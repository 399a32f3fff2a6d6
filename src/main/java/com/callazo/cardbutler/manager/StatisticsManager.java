/*
 * Records analytics events in two ways and swallows failures along both paths so callers are never
 * interrupted. The track methods fill a JSONObject with named properties and hand it to the
 * SensorsDataAPI shared instance under a fixed event name. The build methods instead return a
 * HashMap of string fields for the app's own event endpoint, adding user identity from
 * AccountManager with "" as the fallback. Those maps are not sent by the build step: a caller must
 * pass the result to sendEventMap, which posts it as a form. The class keeps no fields, so the
 * single shared instance carries no state between calls.
 */
package com.callazo.cardbutler.manager;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.callazo.cardbutler.base.CardButlerApplication;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.model.bean.GetWhiteList;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.utils.DeviceUtils;
import com.callazo.cardbutler.utils.SystemUtils;
import com.callazo.cardbutler.utils.HttpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    /**
     * Holder idiom: Inner is only initialized when getInstance first reads it, so the single
     * instance is created lazily, and JVM class initialization makes that creation thread-safe
     * without explicit locking.
     */
    private static class Inner {
        private static volatile StatisticsManager instance = new StatisticsManager();
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return Inner.instance;
    }


    /**
     * @param bannerId   banner ID
     * @param bannerName banner名称
     */
    public void trackBannerClick(String bannerId, String bannerName) {
        // Each track method wraps building and sending in one try/catch, so a failed put or SDK
        // call only prints a stack trace and never reaches the calling screen.
        try {
            JSONObject jsonObject = new JSONObject();
            // Android's JSONObject.put with a null value removes the key instead of storing null,
            // so a null bannerId or bannerName simply leaves that property out of the event.
            jsonObject.put("banner_ID", bannerId);
            jsonObject.put("banner_name", bannerName);
            SensorsDataAPI.sharedInstance().track("banner_Click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance      入口
     * @param taskId        任务ID
     * @param mailboxQq     未使用
     * @param mailboxNumber 邮箱账号
     * @param success       是否成功
     * @param errorMessage  异常信息
     */
    public void trackImportMailboxBill(String entrance, String taskId, String mailboxQq, String mailboxNumber, boolean success, String errorMessage) {
        try {
            // Starting from buildResultJson means success and error_message are already in the
            // object; the fields below are added beside them.
            JSONObject resultJson = buildResultJson(success, errorMessage);
            resultJson.put("entrance", entrance);
            resultJson.put("task_id", taskId);
            resultJson.put("mailbox_number", mailboxNumber);
            // mailbox_type is the part from the first "@" on, "@" included: "name@host" gives
            // "@host". A null, empty or "@"-less value leaves the key out, and the isEmpty check
            // also keeps contains from running on null.
            if (!TextUtils.isEmpty(mailboxNumber) && mailboxNumber.contains("@")) {
                resultJson.put("mailbox_type", mailboxNumber.substring(mailboxNumber.indexOf("@")));
            }
            SensorsDataAPI.sharedInstance().track("import_mailbox_bill", resultJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param entrance     入口
     * @param success      验证码是否发送成功
     * @param errorMessage 异常信息
     */
    public void trackGetVerifyCode(String entrance, boolean success, String errorMessage) {
        try {
            // The base object from buildResultJson supplies success and error_message; only
            // entrance is added on top.
            JSONObject jsonObject = buildResultJson(success, errorMessage);
            jsonObject.put("entrance", entrance);
            SensorsDataAPI.sharedInstance().track("get_verify_code_our", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance            原始入口
     * @param phoneNumber         注册手机号
     * @param success             是否注册成功
     * @param successVerification 验证码是否输入正确
     * @param errorMessage        异常信息
     * @param signUpType          注册方式
     */
    public void trackSignUp(String entrance, String phoneNumber, boolean success, boolean successVerification, String errorMessage, String signUpType) {
        try {
            // This builds its own object rather than calling buildResultJson, but it writes the
            // same success and error_message keys, so the event carries the same result
            // properties.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
            jsonObject.put("phone_number", phoneNumber);
            jsonObject.put("sign_up_type", signUpType);
            jsonObject.put("success_verification", successVerification);
            SensorsDataAPI.sharedInstance().track("sign_up", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance     原始入口
     * @param success      登录是否成功
     * @param errorMessage 异常信息
     * @param loginType    登录方式
     */
    public void trackLogin(String entrance, boolean success, String errorMessage, String loginType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
            jsonObject.put("login_type", loginType);
            SensorsDataAPI.sharedInstance().track("login", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance        入口
     * @param rechargeAmount  充值金额
     * @param orderId         订单ID
     * @param importBill      查询账单
     * @param rechargeAccount 选择充值的账户
     * @param rechargeType    还款类型
     * @param useCoupon       使用优惠券
     * @param couponAmount    优惠券面额
     * @param success         是否支付成功
     * @param errorMessage    异常信息
     */
    public void trackPromptlyRecharge(String entrance, String rechargeAmount, String orderId, boolean importBill,
                                      String rechargeAccount, String rechargeType, boolean useCoupon, String couponAmount,
                                      boolean success, String errorMessage) {
        try {
            // Amounts and IDs go in as JSON strings, while importBill, useCoupon and success go in
            // as JSON booleans; changing a parameter type changes the property type that analytics
            // receives.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            jsonObject.put("recharge_amount", rechargeAmount);
            jsonObject.put("order_id", orderId);
            jsonObject.put("import_bill", importBill);
            jsonObject.put("recharge_account", rechargeAccount);
            jsonObject.put("recharge_type", rechargeType);
            jsonObject.put("use_coupon", useCoupon);
            jsonObject.put("coupon_amount", couponAmount);
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
            SensorsDataAPI.sharedInstance().track("promptly_recharge", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance       入口
     * @param idCard         身份证
     * @param bankName       银行名称
     * @param bankCardNumber 银行卡卡号
     * @param name           姓名
     * @param success        是否添加成功
     * @param errorMessage   异常信息
     */
    public void trackAddCreditCard(String entrance, String idCard, String bankName, String bankCardNumber, String name, boolean success, String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            // These key strings, with their mixed case such as "ID_card", are exactly the property
            // names analytics records, so renaming one splits the data under a new name.
            jsonObject.put("ID_card", idCard);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("bank_card_number", bankCardNumber);
            jsonObject.put("name", name);
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
            SensorsDataAPI.sharedInstance().track("add_credit_card", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance         入口
     * @param idCard           身份证
     * @param bankName         银行名称
     * @param creditCardNumber 信用卡号码
     * @param success          是否拉取成功
     * @param errorMessage     异常信息
     * @param submitType       提交类型
     * @param taskId           任务id
     */
    public void trackImportBankBill(String entrance, String idCard, String bankName, String creditCardNumber, boolean success, String errorMessage, String submitType, String taskId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            // ID_card and bank_name use the same spelling as in trackAddCreditCard, so both events
            // report those properties under the same names.
            jsonObject.put("task_id", taskId);
            jsonObject.put("ID_card", idCard);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("credit_card_number", creditCardNumber);
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
            jsonObject.put("submit_type", submitType); //提交类型
            SensorsDataAPI.sharedInstance().track("import_bank_bill", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by several track methods. It returns a new object on every call, so callers can add
     * fields without touching each other's events. Its own catch means a failed put gives back a
     * partly filled object instead of throwing.
     */
    private JSONObject buildResultJson(boolean success, String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success);
            jsonObject.put("error_message", errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * @param entrance            入口
     * @param addDebitCard        添加借记卡
     * @param arriveBankName      到账银行名称
     * @param arriveBankNumber    到账银行尾号
     * @param arriveBankAmount    到账金额
     * @param withdrawAllAmount   提现是否一次全部提完
     * @param withdrawType        提现类型
     * @param success             是否提现成功
     * @param errorMessage        异常信息
     */
    public void trackWithdraw(String entrance, boolean addDebitCard, String arriveBankName, String arriveBankNumber,
                              String arriveBankAmount, boolean withdrawAllAmount, String withdrawType, boolean success, String errorMessage) {
        try {
            // success and error_message come from buildResultJson; the withdraw-specific fields
            // are layered on top of them.
            JSONObject jsonObject = buildResultJson(success, errorMessage);
            jsonObject.put("entrance", entrance);
            // The capitalised "add_Debit_Card" is the recorded property name and must stay as
            // written to match earlier data.
            jsonObject.put("add_Debit_Card", addDebitCard);
            jsonObject.put("arrive_bank_name", arriveBankName);
            jsonObject.put("arrive_bank_number", arriveBankNumber);
            jsonObject.put("arrive_bank_amount", arriveBankAmount);
            jsonObject.put("withdraw_all_amount", withdrawAllAmount);
            jsonObject.put("withdraw_type", withdrawType);
            SensorsDataAPI.sharedInstance().track("withdraw", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activityType 活动类型
     * @param title        标题
     * @param shareContent 分享内容
     * @param shareChannel 分享渠道
     * @param success      是否分享成功
     * @param errorMessage 异常信息
     */
    public void trackShare(String activityType, String title, String shareContent, String shareChannel, boolean success, String errorMessage) {
        try {
            // The result fields come first from buildResultJson, so a share event carries success
            // and error_message like the other result-based events.
            JSONObject jsonObject = buildResultJson(success, errorMessage);
            jsonObject.put("activity_type", activityType);
            jsonObject.put("title", title);
            jsonObject.put("share_content", shareContent);
            jsonObject.put("share_channel", shareChannel);
            SensorsDataAPI.sharedInstance().track("share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param entrance            入口
     * @param applyWithdrawName   提现账主姓名
     * @param applyWithdrawType   提现类型
     * @param name                姓名
     * @param phoneNumber         注册手机号
     */
    public void trackApplyLoan(String entrance, String applyWithdrawName, String applyWithdrawType, String name, String phoneNumber) {
        try {
            // Unlike most track methods, this event has no success or error_message properties; it
            // only records the entered fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entrance", entrance);
            jsonObject.put("apply_withdraw_name", applyWithdrawName);
            jsonObject.put("apply_withdraw_type", applyWithdrawType);
            jsonObject.put("name", name);
            jsonObject.put("phone_number", phoneNumber);
            SensorsDataAPI.sharedInstance().track("apply_loan", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请借款按钮状态打点
     *
     * @param buttonStatusId   按钮状态ID
     * @param buttonStatusName 按钮状态名称
     */
    public void trackApplyLoanButtonStatus(String buttonStatusId, String buttonStatusName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Button_status_ID", buttonStatusId);
            jsonObject.put("Button_status_name", buttonStatusName);
            // The event name "apply_loan_byj" differs from trackApplyLoan's "apply_loan", so
            // button-status data and loan applications are recorded as separate events.
            SensorsDataAPI.sharedInstance().track("apply_loan_byj", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击按钮打点
     *
     * @param elementName 元素名称
     */
    public void trackElementClick(String elementName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("element_name", elementName);
            // The element name is the only property, so all button clicks share one event and are
            // told apart only by element_name.
            SensorsDataAPI.sharedInstance().track("app_element_clicked", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览页面打点
     *
     * @param screenName 页面名称
     */
    public void trackPageView(String screenName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("screen_name", screenName);
            SensorsDataAPI.sharedInstance().track("app_page_viewed", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建地理位置打点参数额
     *
     * @param eventType     事件类型
     * @param regionaddr    地址
     * @param starttype     打开方式
     * @param messageId     消息id
     */
    public HashMap<String, String> buildRegionEventMap(String eventType, String regionaddr, String starttype, String messageId) {
        // HashMap accepts null values, so a null argument is stored as a null entry rather than
        // dropped. The map is only returned; nothing is sent until the caller passes it to
        // sendEventMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("eventtype", eventType);
        params.put("regionaddr", regionaddr);
        params.put("starttype", starttype);
        try {
            // The userid entry takes getToken's value; if AccountException is thrown it becomes
            // "", so the key is present either way.
            params.put("userid", AccountManager.getInstance().getToken());
        } catch (AccountException e) {
            e.printStackTrace();
            params.put("userid", "");
        }
        params.put("messageid", messageId);
        return params;
    }

    /**
     * 构建身份证验证打点参数额
     *
     * @param eventType     事件类型
     * @param realName      真实姓名
     * @param idCardNo      身份证号码
     * @param success       是否成功
     * @param reason        失败原因
     */
    public HashMap<String, String> buildIdCardEventMap(String eventType, String realName, String idCardNo, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventtype", eventType);
        params.put("realname", realName);
        params.put("idcardno", idCardNo);
        // Both account lookups share one try. If getUserId throws after userid was already stored,
        // the catch overwrites both with "", so the two identity fields are either both filled or
        // both blank.
        try {
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * 构建设备启动打点参数额
     *
     * @param eventType         事件类型
     * @param registerType      注册方式
     * @param thirdType         第三方注册平台名称
     * @param success           登录或注册是否成功
     * @param reason            登录或注册失败原因
     */
    public HashMap<String, String> buildDeviceInfoMap(String eventType, String registerType,
                                                     String thirdType, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventtype", eventType);
        // osversion and brand come straight from the platform Build constants and are read again
        // on each call.
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        // Width and height are joined with "#": a 1080 by 1920 screen gives "1080#1920".
        params.put("resolution", SystemUtils.getScreenWidth(CardButlerApplication.context)
                + "#" + SystemUtils.getScreenHeight(CardButlerApplication.context));
        params.put("cpu", DeviceUtils.getCpuHardware());
        params.put("diskSpace", DeviceUtils.getExternalStorageSize(CardButlerApplication.context));
        params.put("ram", DeviceUtils.getDataStorageSize(CardButlerApplication.context));
        params.put("registertype", registerType);
        params.put("thirdtype", thirdType);
        // Operator and account lookups share one try. getSystemService can return null, and
        // getNetworkOperatorName then throws a NullPointerException that the catch handles. Any
        // failure resets operator, userid and mobile to "", even values already stored, so one
        // failed lookup blanks all three.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) CardButlerApplication.context.
                    getSystemService(Context.TELEPHONY_SERVICE);
            params.put("operator", telephonyManager.getNetworkOperatorName());
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("operator", "");
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * 构建登录验证打点参数额
     *
     * @param eventType     事件类型
     * @param loginType     登录方式
     * @param thirdType     第三方登录平台名称
     * @param success       请求是否成功
     * @param reason        登录失败的原因
     * @param mobile        手机号
     */
    public HashMap<String, String> buildLoginEventMap(String eventType, String loginType,
                                                      String thirdType, String success, String reason, String mobile) {
        // Only userid depends on account state here; mobile is taken from the caller's argument
        // further down.
        HashMap<String, String> params = new HashMap<>();
        params.put("eventtype", eventType);
        params.put("logintype", loginType);
        params.put("thirdtype", thirdType);
        try {
            params.put("userid", AccountManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
            params.put("userid", "");
        }
        // mobile comes from the argument, not from AccountManager.getUserId as in the id-card and
        // device maps.
        params.put("mobile", mobile);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * 构建 账单导入
     *
     * @param importType    导入类型
     * @param email         邮箱账号
     * @param bankCode      银行代码
     * @param bankWay       是邮箱还是网银
     * @param taskId        任务id
     * @param success       是否成功
     * @param reason        失败原因
     */
    public HashMap<String, String> buildImportBillEventMap(String importType, String email,
                                                           String bankCode, String bankWay, String taskId, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        // The method fixes eventtype itself rather than taking it as a parameter. Each fixed-code
        // builder writes its own constant, and callers rely on that.
        params.put("eventtype", "E00004");
        try {
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (AccountException e) {
            e.printStackTrace();
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("importtype", importType);
        params.put("email", email);
        params.put("bankcode", bankCode);
        params.put("bankway", bankWay);
        params.put("taskid", taskId);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * @param payType   支付类型
     * @param orderNo   支付订单号
     * @param couponId  优惠券编码
     * @param success   是否成功
     * @param reason    失败原因
     */
    public HashMap<String, String> buildPayEventMap(String payType, String orderNo, String couponId, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        // The fixed eventtype is set first; the account fields and payment fields follow, and
        // their order does not matter in the map.
        params.put("eventtype", "E00005");
        try {
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (AccountException e) {
            e.printStackTrace();
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("paytype", payType);
        params.put("orderno", orderNo);
        params.put("couponid", couponId);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * @param mobile   手机号
     * @param bankCode 银行代码
     * @param cardNo   借记卡号
     * @param success  是否绑定借记卡
     * @param reason   失败原因
     */
    public HashMap<String, String> buildBankCardEventMap(String mobile, String bankCode, String cardNo, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        // This builder has a fixed event code, but mobile comes from its argument, so only userid
        // is looked up from AccountManager.
        params.put("eventtype", "E00006");
        try {
            params.put("userid", AccountManager.getInstance().getToken());
        } catch (AccountException e) {
            e.printStackTrace();
            params.put("userid", "");
        }
        params.put("mobile", mobile);
        params.put("bankcode", bankCode);
        params.put("cardno", cardNo);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }


    /**
     * @param bankCode     银行代码
     * @param creditCardNo 信用卡号
     * @param success      是否成功
     * @param reason       失败原因
     */
    public HashMap<String, String> buildCreditCardEventMap(String bankCode, String creditCardNo, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        // Like the import-bill and pay builders, both userid and mobile are looked up from
        // AccountManager, and both fall back to "" together.
        params.put("eventtype", "E00010");
        try {
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (AccountException e) {
            e.printStackTrace();
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("bankcode", bankCode);
        params.put("creditcardno", creditCardNo);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * 构建优惠券使用情况参数
     *
     * @param couponType   优惠券类型
     * @param couponId     优惠券id
     * @param couponamount 优惠券面值
     * @param success      创建结果
     * @param reason       创建失败的原因
     */
    public HashMap<String, String> buildCouponEventMap(String couponType, String couponId, String couponamount, String success, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventtype", "E00007");
        try {
            params.put("userid", AccountManager.getInstance().getToken());
            params.put("mobile", AccountManager.getInstance().getUserId());
        } catch (AccountException e) {
            // This catch blanks both identity fields without printing a stack trace, so a missing
            // account leaves no log line here.
            params.put("userid", "");
            params.put("mobile", "");
        }
        params.put("coupontype", couponType);
        params.put("couponid", couponId);
        params.put("couponamount", couponamount);
        params.put("success", success);
        params.put("reason", reason);
        return params;
    }

    /**
     * 打点信息提交接口，只管调用，不处理返回信息
     *
     * @param params 打点参数
     */
    public void sendEventMap(HashMap<String, String> params) {
        // Posts the map as form fields to analysisEventUrl. Any reply is parsed as GetWhiteList
        // and handed to handleWhiteList inside the callback, and errors take no action. The method
        // returns nothing, so callers cannot learn whether the event arrived.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.analysisEventUrl, "event").params(params).contentType(1).build().execute(new GenericsCallback<GetWhiteList>(new JsonGenericsSerializator()) {

            @Override
            public void onResponse(GetWhiteList response, int id) {
                handleWhiteList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                //异常情况不需要任何处理
            }

            public void handleWhiteList(GetWhiteList bean, int id) {
            }
        });
    }
}
