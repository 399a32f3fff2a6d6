// Stand-in for the ShanYan SDK: result of the one-key sign-in page.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void a(int code, String result);
}
