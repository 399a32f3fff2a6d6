// Stand-in for the Megvii liveness SDK: progress of preparing detection.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
