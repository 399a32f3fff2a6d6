package com.callazo.cardbutler.utils;

import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Requests sent for their effect on the server: popup reports, a share report, bill import
 * cancels and the reminder time. Only cancelTask reports back, through its CallBack.
 */
public class NetworkUtils {

    public interface CallBack {
        void onSuccess();

        void onFailure();
    }

    /**
     * Tells the server the popup popPicId at position was closed.
     */
    public static void reportCloseEvent(String popPicId, String position) {
        HttpUtil.newPostFormBuilder(String.format(CardButlerApiUrls.popupCloseUrl, popPicId, position), "NetworkUtils")
                .contentType(1)
                .build()
                .execute(newIgnoredCallback());
    }

    /**
     * Saves a user action (e.g. a popup click) with its channel.
     */
    public static void reportClickEvent(String actionName, String channel) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.userActionAnalyseUrl, "NetworkUtils")
                .addParams("actionName", actionName)
                .addParams("channel", channel)
                .contentType(1)
                .build()
                .execute(newIgnoredCallback());
    }

    /**
     * Counts a completed share of an article.
     */
    public static void reportShare(String contentId, String articleId) {
        HttpUtil.newPostFormBuilder(String.format(CardButlerApiUrls.articleForwardUrl, contentId, articleId), "NetworkUtils")
                .contentType(1)
                .build()
                .execute(newIgnoredCallback());
    }

    /**
     * Stops the server's loading state for a mailbox whose import failed.
     */
    public static void reportEmailImportFailed(String mailSender) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.stopEmailFreshUrl, "NetworkUtils")
                .addParams("emailAccount", mailSender)
                .contentType(1)
                .build()
                .execute(newIgnoredCallback());
    }

    /**
     * Saves how many days ahead and at what time a reminder of type is sent.
     */
    public static void postReminderTime(String type, String day, String hour, String minute) {
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.billRemindDateUrl, "NetworkUtils")
                .addParams("remindType", type)
                .addParams("remindBeforeDays", day)
                .addParams("remindTime", hour + ":" + minute)
                .contentType(1)
                .build()
                .execute(newIgnoredCallback());
    }

    public static void cancelTask(String taskKey, String cardId, String channel, String source) {
        cancelTask(taskKey, cardId, channel, source, null);
    }

    /**
     * Stops a bank import task on the server. callBack, when given, hears onSuccess for code "0"
     * and onFailure otherwise.
     */
    public static void cancelTask(String taskKey, String cardId, String channel, String source, final CallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("taskKey", taskKey);
        params.put("cardId", cardId);
        params.put("channel", channel);
        params.put("source", source);
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.stopLoadingUrl, "NetworkUtils")
                .params(params)
                .contentType(1)
                .build()
                .execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(ButlerCommonBean response, int id) {
                        if (callBack == null) {
                            return;
                        }
                        if (response != null && "0".equals(response.getCode())) {
                            callBack.onSuccess();
                        } else {
                            callBack.onFailure();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                });
    }

    private static GenericsCallback<ButlerCommonBean> newIgnoredCallback() {
        return new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        };
    }
}
