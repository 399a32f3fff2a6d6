/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom-message,
 * notification-received, rich-push and connection events are only logged. A notification tap
 * parses the push's JSON extra and opens either the in-app web screen or a tab of the main screen.
 * The skipType field picks the destination and is also sent as a statistics event. A missing
 * skipType or any parse failure falls back to the first tab. printBundle renders every extra for
 * the log line written before the action is checked.
 */
package com.callazo.cardbutler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.share.android.utils.Logger;

import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.ui.activity.MainActivity;
import com.callazo.cardbutler.ui.activity.PublicWebActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:接收极光推送的消息的广播
 */
public class ButlerJPushReceiver extends BroadcastReceiver {

    /**
     * The outer catch swallows any exception, so a malformed broadcast is only printed and never
     * escapes onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Logger.d("BUTLER_JIGUANG", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each action constant is on the left of equals, so a null action matches no branch
            // and reaches the final else as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent i = new Intent();
                String jsonStr = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // opt returns null for an absent key instead of throwing, which sends that
                    // case to the else branch below.
                    Object skipTypeObj = jsonObject.opt("skipType");

                    //写点击统计，这里统计的是点击推送后具体要干啥，虽然可能还需要登陆
                    if (skipTypeObj != null) {
                        // skipType may arrive as a number or a string, and toString then
                        // Integer.valueOf accepts both: 3 or "3" give 3. A value such as "abc"
                        // throws, and the catch below opens the first tab.
                        int skipType = Integer.valueOf(skipTypeObj.toString());
                        switch (skipType) {
                            case 1://睿权益，网页
                                // Cases 1, 2, 3 and 5 build a fixed web address with the account
                                // phone substituted for %s. They also copy the push bundle onto
                                // the intent for the web screen.
                                i.putExtra("url", String.format("https://app.example/app/#/"
                                                + "app-inside-mail/rights?tk=%s",
                                        AccountManager.getInstance().getPhone()));
                                i.setClass(context, PublicWebActivity.class);
                                i.putExtras(bundle);
                                break;
                            case 2://极速服务，网页
                                i.putExtra("url", String.format("https://app.example/app/#/"
                                                + "app-inside-mail/service?tk=%s",
                                        AccountManager.getInstance().getPhone()));
                                i.setClass(context, PublicWebActivity.class);
                                i.putExtras(bundle);
                                break;
                            case 3://通知，网页
                                i.putExtra("url", String.format("https://app.example/app/#/"
                                                + "app-inside-mail/notice?tk=%s",
                                        AccountManager.getInstance().getPhone()));
                                i.setClass(context, PublicWebActivity.class);
                                i.putExtras(bundle);
                                break;
                            case 4://tab首页
                                // MainActivity's tab is chosen by newTabIndex. It is 0 with
                                // firstPageIndex 0 here, 2 for case 6 and 1 for case 7. Cases 4
                                // and 8 and any unknown value all land on index 0.
                                i.putExtra("newTabIndex", 0);
                                i.putExtra("firstPageIndex", 0);
                                i.setClass(context, MainActivity.class);
                                break;
                            case 5://赚积分，网页
                                i.putExtra("url", String.format("https://app.example/app/#/"
                                                + "point-make-money?tk=%s",
                                        AccountManager.getInstance().getPhone()));
                                i.setClass(context, PublicWebActivity.class);
                                i.putExtras(bundle);
                                break;
                            case 6://tab我的
                                i.putExtra("newTabIndex", 2);
                                i.setClass(context, MainActivity.class);
                                break;
                            case 7://tab信用卡
                                i.putExtra("newTabIndex", 1);
                                i.setClass(context, MainActivity.class);
                                break;
                            case 8://tab账单
                                i.putExtra("newTabIndex", 0);
                                i.putExtra("firstPageIndex", 0);
                                i.setClass(context, MainActivity.class);
                                break;
                            case 9://内部网页
                                // Cases 9 and 10 take the address from skipUrl and replace every
                                // literal %s with the phone. If skipUrl is absent, replace throws
                                // and the catch sends the user to the first tab. Unlike the fixed
                                // pages, these cases do not copy the bundle.
                                i.putExtra("url", ((String) jsonObject.opt("skipUrl")).replace("%s",
                                        String.valueOf(AccountManager.getInstance().getPhone())));
                                i.setClass(context, PublicWebActivity.class);
                                break;
                            case 10://外部网页
                                i.putExtra("url", ((String) jsonObject.opt("skipUrl")).replace("%s",
                                        String.valueOf(AccountManager.getInstance().getPhone())));
                                i.setClass(context, PublicWebActivity.class);
                                break;
                            default:
                                i.putExtra("newTabIndex", 0);
                                i.putExtra("firstPageIndex", 0);
                                i.setClass(context, MainActivity.class);
                                break;
                        }
                        // The event is sent only when skipType parsed, and only after the switch,
                        // so unknown values are reported too: skipType 12 goes out as "12".
                        StatisticsManager.getInstance().sendEventMap(StatisticsManager.getInstance().buildRegionEventMap
                                ("E00008",
                                        "",
                                        "2",
                                        skipType + ""));
                    } else {
                        i.putExtra("newTabIndex", 0);
                        i.putExtra("firstPageIndex", 0);
                        i.setClass(context, MainActivity.class);
                    }
                } catch (Exception e) {
                    // A null or non-JSON extra, a non-numeric skipType or a missing skipUrl all
                    // end here, with the same first-tab default as an absent skipType.
                    i.putExtra("newTabIndex", 0);
                    i.putExtra("firstPageIndex", 0);
                    i.setClass(context, MainActivity.class);
                }


                // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
                // removes activities above an existing instance of the target.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent itself and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w("BUTLER_JIGUANG", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d("BUTLER_JIGUANG", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each extra is appended as a newline-prefixed key and value. The notification id and
        // connection flag use typed getters. The JSON extra expands to one line per inner key, so
        // {"skipType":3} gives "key:cn.jpush.android.EXTRA, value: [skipType - 3]". An empty extra
        // is skipped with an info log. Unparseable JSON logs an error, and the loop still prints
        // the remaining keys.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i("BUTLER_JIGUANG", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e("BUTLER_JIGUANG", "Get message extra JSON error!");
                }

            } else {
                // Any other key is read with the untyped get, so the value's string form is
                // printed.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
