package com.zhy.http.okhttp;

// Stand-in for okhttputils' OkHttpUtils (library not served), written from the app's calls:
// holds the shared OkHttpClient that RequestCall runs on, and cancels calls by tag.

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    /** The first call wins; later calls keep the client already in use. */
    public static synchronized void initClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        }
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            initClient(null);
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
