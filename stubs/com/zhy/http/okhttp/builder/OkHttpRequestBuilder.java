package com.zhy.http.okhttp.builder;

// Stand-in for okhttputils' OkHttpRequestBuilder (library not served), written from the app's
// calls: collects url, tag, headers and params; build() turns them into a RequestCall.

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /** Callers always pass 1 (form fields); kept only to answer the call. */
    protected int contentType;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /** Generic in its return so that subclasses may override it with a raw Map parameter. */
    public <B extends OkHttpRequestBuilder> B headers(Map<String, String> headers) {
        this.headers = headers;
        return (B) this;
    }

    public T contentType(int contentType) {
        this.contentType = contentType;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    /** A request builder holding the url, tag and headers. */
    protected Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }
}
