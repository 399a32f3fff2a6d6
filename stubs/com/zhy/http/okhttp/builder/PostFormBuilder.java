package com.zhy.http.okhttp.builder;

// Stand-in for okhttputils' PostFormBuilder (library not served): a POST of params as a
// url-encoded form.

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(newRequest(url).post(form.build()).build());
    }
}
