package com.zhy.http.okhttp.callback;

// Stand-in for okhttputils' Callback (library not served), written from the app's overrides:
// onBefore runs on the calling thread, parseNetworkResponse(Response, int) on the worker thread,
// onResponse/onError and then onAfter on the main thread (see RequestCall).

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract T parseNetworkResponse(int id, String response) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
