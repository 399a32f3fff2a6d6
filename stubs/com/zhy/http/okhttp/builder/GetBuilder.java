package com.zhy.http.okhttp.builder;

// Stand-in for okhttputils' GetBuilder (library not served): a GET with params as query values.

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(newRequest(urlBuilder.build().toString()).get().build());
    }
}
