// Stand-in for the ShanYan SDK: result of init.
package com.chuanglan.shanyan_sdk.listener;

public interface ShanyanInitListener {
    void a(int code, String result);
}
