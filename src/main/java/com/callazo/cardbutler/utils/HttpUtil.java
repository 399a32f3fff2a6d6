/*
 * Builds OkHttpUtils GET and form-POST requests that carry the common headers from
 * ButlerCommonUtils, and downloads a URL into a folder named wukong on external storage, reporting
 * progress through a DownloadCallBack. download enqueues a call on its own client, and the
 * response handler passes a successful body to writeResponseToFile; a network error, a non-2xx
 * status or a missing body ends in downloadFail. The two private builder subclasses change how
 * headers are applied, so a later headers call adds to the map already set instead of replacing
 * it.
 */
package com.callazo.cardbutler.utils;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.callazo.cardbutler.network.DownloadCallBack;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {
    /**
     * Used only by download, so these calls get OkHttp's defaults and none of the interceptors or
     * timeouts that InitHelper.initOkHttp gives the OkHttpUtils client.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * The common headers go through MyPostFormBuilder's override, so a later headers call on the
     * returned builder merges into them rather than discarding them.
     */
    public static PostFormBuilder newPostFormBuilder(String url, String tag) {
        return new MyPostFormBuilder()
                .url(url)
                .tag(tag)
                .headers(ButlerCommonUtils.buildRequestParams());
    }

    /**
     * Same as the POST builder, with the merging done by MyGetBuilder.
     */
    public static GetBuilder newGetBuilder(String url, String tag) {
        return new MyGetBuilder()
                .url(url)
                .tag(tag)
                .headers(ButlerCommonUtils.buildRequestParams());
    }

    /**
     * Returns at once; each DownloadCallBack method is called later on an OkHttp worker thread,
     * not on the caller's thread, so a callback that touches views must switch threads itself.
     */
    public static void download(final String fileName, final String url, final DownloadCallBack callback) {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        callback.downloadFail(url);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        if (response.isSuccessful()) {
                            writeResponseToFile(url, fileName, response.body(), callback);
                        } else {
                            // A failed response's body is never handed on to be read, so it is
                            // closed here to release the connection.
                            if (response.body() != null) {
                                response.body().close();
                            }
                            callback.downloadFail(url);
                        }
                    }
                });
    }

    /**
     * Streams the body into fileName.temp and renames it to fileName only after the whole body is
     * written and flushed, so the final name never refers to a half-written download.
     */
    private static void writeResponseToFile(String url, String fileName, ResponseBody body,
                                            DownloadCallBack callback) {
        if (body != null) {
            File wukongDir = new File(Environment.getExternalStorageDirectory(), "wukong");
            if (!wukongDir.exists()) {
                wukongDir.mkdirs();
            }

            byte[] buf = new byte[1024];
            int len;
            File tempFile = new File(wukongDir, fileName + ".temp");
            InputStream is = body.byteStream();
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(tempFile);
                // contentLength is -1 when the server sends no length, so total can be -1 while
                // current grows; with a 2500-byte body and full 1024-byte reads, downloading is
                // called with (2500, 1024), (2500, 2048) and then (2500, 2500).
                long total = body.contentLength();
                int current = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    current += len;
                    callback.downloading(total, current);
                }
                fos.flush();

                File realFile = new File(wukongDir, fileName);
                //noinspection ResultOfMethodCallIgnored
                tempFile.renameTo(realFile);
                callback.downloadSuccess(url, realFile);
            } catch (Exception e) {
                e.printStackTrace();
                callback.downloadFail(url);
            } finally {
                // Both streams are closed whether the copy succeeded or not, each in its own try,
                // so a failing close does not skip the other.
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            callback.downloadFail(url);
        }
    }

    private static class MyGetBuilder extends GetBuilder{

        @Override
        public OkHttpRequestBuilder headers(Map map) {
            return addHeaders(map);
        }

        public GetBuilder addHeaders(Map<String, String> headers)
        {
            GetBuilder getBuilder;

            // On the first call there is no map yet, so the base builder takes this one; on later
            // calls its entries are copied into the stored map, and a header name that is already
            // present gets the new value.
            if (this.headers == null) {
                getBuilder = super.headers(headers);
            } else {
                this.headers.putAll(headers);
                getBuilder = this;
            }

            return getBuilder;
        }
    }

    private static class MyPostFormBuilder extends PostFormBuilder{

        public RequestCall build() {
            return super.build();
        }

        @Override
        public OkHttpRequestBuilder headers(Map map) {
            return addHeaders(map);
        }

        public PostFormBuilder addHeaders(Map<String, String> headers)
        {
            PostFormBuilder postFormBuilder = null;

            // The cast narrows the base method's return type so the result can be returned as a
            // PostFormBuilder; the merge rule is the same as in MyGetBuilder.
            if (this.headers == null){
                postFormBuilder = (PostFormBuilder)super.headers(headers);
            } else {
                this.headers.putAll(headers);
                postFormBuilder = this;
            }

            return postFormBuilder;
        }
    }
}
