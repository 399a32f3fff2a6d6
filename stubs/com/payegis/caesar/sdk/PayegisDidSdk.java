// Stand-in for the Payegis device fingerprint SDK: the device id is a hash of the device's own
// values (ANDROID_ID and Build fields), given to actionSucceed in the message on the main thread.
// Before init it answers actionFailed with status 101 (callers read 101 as "SDK still
// initialising"). Nothing leaves the machine.
package com.payegis.caesar.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.UUID;

public class PayegisDidSdk {
    private static final PayegisDidSdk INSTANCE = new PayegisDidSdk();
    private Context context;

    public static PayegisDidSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
    }

    public void generateDeviceId(String sessionId, final PayegisDidCallback callback) {
        final PayegisDidMessage message;
        if (context == null) {
            message = new PayegisDidMessage(101, "not initialised");
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String values = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
            message = new PayegisDidMessage(0, UUID.nameUUIDFromBytes(values.getBytes()).toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (message.getStatus() == 0) {
                    callback.actionSucceed(message);
                } else {
                    callback.actionFailed(message);
                }
            }
        });
    }
}
