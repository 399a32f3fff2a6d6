// Stand-in for the ShanYan SDK: result of the number pre-fetch.
package com.chuanglan.shanyan_sdk.listener;

public interface ShanyanPreInitiaListener {
    void a(int code, String result);
}
