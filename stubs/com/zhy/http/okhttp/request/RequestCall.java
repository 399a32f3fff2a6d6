package com.zhy.http.okhttp.request;

// Stand-in for okhttputils' RequestCall (library not served), written from the app's calls: runs
// the request asynchronously on OkHttpUtils' client, parses the response on the worker thread
// and reports onResponse/onError, then onAfter, on the main thread.

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /**
     * Every callback gets id 0 in this stub, whatever id was set on the request; the library
     * passes the request's own id to onBefore, parseNetworkResponse, onError, onResponse and
     * onAfter.
     */
    private static final int ID = 0;
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // A null callback fails here with a NullPointerException, unlike the library, which swaps
        // in a do-nothing default callback.
        callback.onBefore(request, ID);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        postError(main, callback, call, new IOException("Canceled"));
                    } else if (!response.isSuccessful()) {
                        postError(main, callback, call, new IOException("HTTP " + response.code()));
                    } else {
                        final T result = callback.parseNetworkResponse(response, ID);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, ID);
                                callback.onAfter(ID);
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
                callback.onAfter(ID);
            }
        });
    }
}
