// Stand-in for the Megvii face liveness SDK (a camera device): preparing and detecting both
// answer 1000 on the main thread; the detection result is data of its own making (a small JSON
// with a random id). No camera is used and nothing leaves the machine.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.util.UUID;

public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String bizToken;

    public static MegLiveManager a() {
        return INSTANCE;
    }

    /** Detection mode; the stand-in has one. */
    public void a(int mode) {
    }

    /** Prepares detection for bizToken. */
    public void a(Context context, final String bizToken, String language, String host, final PreCallback callback) {
        this.bizToken = bizToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
                callback.onPreFinish(bizToken, 1000, "SUCCESS");
            }
        });
    }

    /** Runs detection for the prepared bizToken. */
    public void a(final DetectCallback callback) {
        final String token = bizToken;
        final String result = "{\"liveness\":\"pass\",\"id\":\"" + UUID.randomUUID() + "\"}";
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDetectFinish(token, 1000, "SUCCESS", result);
            }
        });
    }
}
