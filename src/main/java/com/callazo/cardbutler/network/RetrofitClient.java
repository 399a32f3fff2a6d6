/*
 * Holds an empty API interface and an OkHttp interceptor. The interceptor rebuilds each outgoing
 * request with the header map from CommonUtils.buildRequestHeaders, then passes it down the chain.
 */
package com.callazo.cardbutler.network;

import com.callazo.cardbutler.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitClient {

    public interface OneCardAPI {
    }

    static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HashMap<String, String> headers = CommonUtils.buildRequestHeaders();
            Request originalRequest = chain.request();
            // Request.Builder.headers replaces the whole header set, so a header on the original
            // request that is missing from the map is dropped.
            Request request = originalRequest.newBuilder()
                .headers(Headers.of(headers))
                .build();
            return chain.proceed(request);
        }
    }
}
