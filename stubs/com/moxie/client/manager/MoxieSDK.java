// Stand-in for the Moxie e-mail bill import SDK, a mailbox-import service that can't be had here.
// It shows no sign-in page and reads no mailbox: each start reports, on the main thread, an import
// done (result 1) with a task id of its own and the account it was given (the mailbox of a
// background refresh, else the user's id).
package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class MoxieSDK {
    /** The result of an import that ended with the mailbox's bills collected. */
    public static final int RESULT_DONE = 1;

    private static final MoxieSDK INSTANCE = new MoxieSDK();
    private final AtomicInteger tasks = new AtomicInteger();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, MxParam param, final MoxieCallBack callBack) {
        String account = param.account != null ? param.account : param.userId;
        final MoxieCallBackData data = new MoxieCallBackData(RESULT_DONE,
                "mx-" + System.currentTimeMillis() + "-" + tasks.incrementAndGet(), "email", account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(data);
            }
        });
    }
}
