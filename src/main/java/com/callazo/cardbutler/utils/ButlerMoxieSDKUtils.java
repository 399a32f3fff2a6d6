package com.callazo.cardbutler.utils;

import android.app.Activity;

import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.bean.MoxieInfoBean;

/**
 * Starts the Moxie e-mail bill import. The Moxie SDK is not part of this build, so no import can
 * start: every call reports at once that nothing was imported (result -1, which the callers treat
 * as "not imported"), with an empty message.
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
    public static void startLoginInForeground(Activity activity, MoxieResultListener listener) {
        if (listener != null) {
            listener.onResult(RESULT_NOT_IMPORTED, "");
        }
    }

    /**
     * Refreshes the bills of the card's mailbox in the background.
     */
    public static void refreshMoxieEmail(Activity activity, String cardId, String mailSender,
                                         MoxieBackgroundResultListener listener) {
        if (listener != null) {
            listener.onResult(RESULT_NOT_IMPORTED, "");
        }
    }

    /**
     * Refreshes a mailbox in the background with its saved sign-in. Only one such refresh runs at
     * a time (PollingVar.isRefreshing, set by the caller); when it ends, the next one waiting in
     * PollingVar.moxieInfoQueue starts. listener may be null.
     */
    public static void startBackgroundLogin(Activity activity, String cardId, String mailSender, String account,
                                            String password, String swd, MoxieBackgroundResultListener listener) {
        if (listener != null) {
            listener.onResult(RESULT_NOT_IMPORTED, "");
        }
        PollingVar.isRefreshing = false;
        MoxieInfoBean next = PollingVar.moxieInfoQueue.poll();
        if (next != null) {
            PollingVar.isRefreshing = true;
            startBackgroundLogin(activity, next.getCardId(), next.getEmailSender(), next.getEmailAccount(),
                    next.getEmailPassword(), next.getEmailSwd(), null);
        }
    }
}
