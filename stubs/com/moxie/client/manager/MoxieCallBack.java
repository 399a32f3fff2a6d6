// Stand-in for the Moxie e-mail bill import SDK: how an import reports its end to the app.
package com.moxie.client.manager;

public interface MoxieCallBack {
    void onResult(MoxieCallBackData data);
}
