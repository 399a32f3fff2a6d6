package com.callazo.cardbutler.utils;

import android.app.Activity;

import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.MoxieInfoBean;
import com.callazo.cardbutler.model.bean.MoxieUserInfoBean;
import com.callazo.cardbutler.model.bean.MoxieUserInfoDataBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.google.gson.Gson;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.manager.MxParam;

import okhttp3.Call;

/**
 * Starts the Moxie e-mail bill import and hands on what the SDK reports: its result code (1 a
 * done import, -1 nothing imported, other values a failure) with the callback data as
 * MoxieCallBackData JSON, or, for a background refresh, the code and the task id.
 */
public class ButlerMoxieSDKUtils {

    /**
     * Result of an import that did not take place.
     */
    private static final int RESULT_NOT_IMPORTED = -1;

    public interface MoxieResultListener {
        void onResult(int resultCode, String message);
    }

    public interface MoxieBackgroundResultListener {
        void onReady();

        void onResult(int from, String taskId);
    }

    /**
     * The import screen where the user signs in to a mailbox. listener may be null.
     */
    public static void startLoginInForeground(Activity activity, final MoxieResultListener listener) {
        MxParam param = new MxParam();
        param.setUserId(userId());
        MoxieSDK.getInstance().start(activity, param, new MoxieCallBack() {
            @Override
            public void onResult(MoxieCallBackData data) {
                if (listener != null) {
                    listener.onResult(data.getCode(), new Gson().toJson(data));
                }
            }
        });
    }

    /**
     * Refreshes the bills of the card's mailbox in the background, with the sign-in that
     * freshEmailBillUrl gives for it. Without one, it reports that nothing was imported.
     */
    public static void refreshMoxieEmail(final Activity activity, final String cardId, final String mailSender,
                                         final MoxieBackgroundResultListener listener) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.freshEmailBillUrl, "ButlerMoxieSDKUtils")
                .addParams("emailAccount", mailSender)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<MoxieUserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(MoxieUserInfoBean response, int id) {
                        MoxieUserInfoDataBean data = response == null ? null : response.getData();
                        if (!"0".equals(response == null ? null : response.getCode()) || data == null) {
                            listener.onResult(RESULT_NOT_IMPORTED, "");
                            return;
                        }
                        String password = null, swd = null;
                        // As in BillListFragment: a failed decryption leaves that value null.
                        try {
                            password = SecrityUtils.decryptString(data.getEmailPass());
                            swd = SecrityUtils.decryptString(data.getEmailUniquePass());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PollingVar.isRefreshing = true;
                        startBackgroundLogin(activity, cardId, mailSender, data.getEmailAccount(), password, swd, listener);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onResult(RESULT_NOT_IMPORTED, "");
                    }
                });
    }

    /**
     * Refreshes a mailbox in the background with its saved sign-in. Only one such refresh runs at
     * a time (PollingVar.isRefreshing, set by the caller); when it ends, the next one waiting in
     * PollingVar.moxieInfoQueue starts. listener may be null; it hears the result, then, for a
     * done import, onReady.
     */
    public static void startBackgroundLogin(final Activity activity, String cardId, String mailSender, String account,
                                            String password, String swd, final MoxieBackgroundResultListener listener) {
        MxParam param = new MxParam();
        param.setUserId(userId());
        param.setLogin(account, password, swd);
        MoxieSDK.getInstance().start(activity, param, new MoxieCallBack() {
            @Override
            public void onResult(MoxieCallBackData data) {
                if (listener != null) {
                    listener.onResult(data.getCode(), data.getTaskId());
                    if (data.getCode() == MoxieSDK.RESULT_DONE) {
                        listener.onReady();
                    }
                }
                PollingVar.isRefreshing = false;
                MoxieInfoBean next = PollingVar.moxieInfoQueue.poll();
                if (next != null) {
                    PollingVar.isRefreshing = true;
                    startBackgroundLogin(activity, next.getCardId(), next.getEmailSender(), next.getEmailAccount(),
                            next.getEmailPassword(), next.getEmailSwd(), null);
                }
            }
        });
    }

    private static String userId() {
        try {
            return AccountManager.getInstance().getUserId();
        } catch (Exception e) {
            return "";
        }
    }
}
