/*
 * Builds one OkHttp request from the values given to a constructor and sends it asynchronously
 * through enqueue2. The constructor stores the inputs, swaps in the shared headers and calls
 * buildRequest at once, so the Request is fixed before enqueue2 runs and later field changes have
 * no effect. buildRequest picks the body from the inputs: any file input gives a multipart or raw
 * file POST, otherwise the method string picks a query string, a JSON body or a form body. Bodies
 * built by setFileBody or setFileWithParamsBody are wrapped in ProgressRequestBody, which posts
 * upload progress through CallBackUtil's main handler.
 */
package com.megvii.demo.okhttp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.megvii.demo.api.AttestationSdkApi;
import com.megvii.demo.api.AttestationSdkManager;
import com.megvii.demo.constants.NetConfig;
import com.megvii.demo.utils.CacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 单个文件上传，多个文件上传、OkHttp请求工具类。
 **/
public class RequestUtil {

    /**
     * Each instance builds its own client in buildRequest, with a new CookiesManager.
     */
    private OkHttpClient client;
    private Request.Builder requestBuilder;
    private Request request;
    /**
     * For GET this is rewritten by appendQueryParams before it is set on the builder.
     */
    private String url;
    private String json;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String method;
    private File file;
    private Map<String, File> fileMap;
    private List<File> files;
    private String fileKey;
    private String mediaType;
    private CallBackUtil callBack;

    /**
     * 有参数
     **/
    RequestUtil(String method, String url, Map<String, String> params,
                Map<String, File> fileMap, String mediaType, Map<String, String> headers,
                CallBackUtil callBack) {
        // Form or multipart entry: json, file, files and fileKey are all null. A non-null fileMap
        // therefore sends a multipart POST, and a null one falls through to the method switch with
        // params.
        this(method, url, null, null, null, null, fileMap, mediaType,
                params, headers, callBack);
    }

    /**
     * 只传json
     **/
    RequestUtil(String method, String url, String json, Map<String, String> headers,
                CallBackUtil callBack) {
        // JSON entry: only json is set, so the method switch decides, and POST, PUT or DELETE send
        // the JSON text as the body.
        this(method, url, json, null, null, null, null, null, null,
                headers, callBack);
    }

    /**
     * 公共构造方法
     **/
    private RequestUtil(String method, String url, String json, File file, List<File> files,
                       String fileKey, Map<String, File> fileMap, String mediaType,
                       Map<String, String> params, Map<String, String> headers, CallBackUtil callBack) {
        this.method = method;
        this.url = url;
        this.json = json;
        this.file = file;
        this.files = files;
        this.fileKey = fileKey;
        this.fileMap = fileMap;
        this.mediaType = mediaType;
        this.params = params;
        // 传入的headers不使用，统一使用公共header
        this.headers = getCommonHeaders();
        this.callBack = callBack;

        // Must run last, after every field is assigned, because it reads them all to build the
        // request.
        buildRequest();
    }

    /**
     * Values are read from the cache each time a request is built, so a request built before
     * interactId or the user ids are stored sends empty strings for them. CacheUtil.getString also
     * returns "" when its preferences were never loaded and appContext is null.
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();

        //统一header
        headers.put("version", NetConfig.version);
        headers.put("interactId", CacheUtil.getString(AttestationSdkManager.appContext, "interactId", ""));
        // sequence is "1" when initState is 0, otherwise its decimal text; for example initState 3
        // gives "3".
        headers.put("sequence", AttestationSdkApi.initState == 0 ? "1" : AttestationSdkApi.initState + "");
        headers.put("tempId", CacheUtil.getString(AttestationSdkManager.appContext, "TempUserId", ""));
        headers.put("userId", CacheUtil.getString(AttestationSdkManager.appContext, "UserId", ""));

        return headers;
    }

    /**
     * 构建Request
     **/
    public void buildRequest() {
        // Timeouts: 600 s to connect, 60 s for writes and 100 s for reads.
        client = new OkHttpClient.Builder()
                .cookieJar(new CookiesManager())
                .readTimeout(100L, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60L, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(600L, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        // This only adds a Cache-Control: max-age=86400 request header; the client above is given
        // no Cache, so it stores no responses locally.
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(1, TimeUnit.DAYS)
                .build();
        requestBuilder = new Request.Builder();

        // Any file input makes the method string ignored, since every file body is attached with
        // post.
        if (file != null || files != null || fileMap != null) {
            //包含上传文件
            setBody();
        } else {
            // The match is case-sensitive, and method must not be null, because switching on a
            // null String throws NullPointerException. Any other value, such as "get", adds no
            // body, and the builder keeps OkHttp's default GET.
            switch (method) {
                case "GET":
                    //get请求
                    appendQueryParams();
                    break;
                case "POST":
                    //post请求
                    requestBuilder.post(buildRequestBody());
                    break;
                case "PUT":
                    //put请求
                    requestBuilder.put(buildRequestBody());
                    break;
                case "DELETE":
                    //delete请求
                    requestBuilder.delete(buildRequestBody());
                    break;
                default:
                    break;
            }
        }

        //设置url
        requestBuilder.url(url);
        //是否添加header信息
        if (headers != null) {
            addHeaders();
        }
        // The Request built here is what enqueue2 sends; nothing rebuilds it later.
        request = requestBuilder.cacheControl(cacheControl).build();
    }

    /**
     * 请求体
     **/
    private RequestBody buildRequestBody() {
        RequestBody body;
        // Non-empty json wins over params: when both are given, params are left out of the body.
        if (!TextUtils.isEmpty(json)) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else {
            // With params null this gives an empty form body, so POST, PUT and DELETE still carry
            // a body.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    bodyBuilder.add(key, params.get(key));
                }
            }
            body = bodyBuilder.build();
        }
        return body;
    }

    private void appendQueryParams() {
        if (params != null) {
            url = url + "?";
            for (String key : params.keySet()) {
                url = url + key + "=" + Uri.encode(params.get(key)) + "&";
            }
            url = url.substring(0, url.length() - 1);
        }

    }

    /**
     * 文件上传body
     **/
    private void setBody() {
        // Only one upload shape is used, checked in this order: file, then files, then fileMap.
        if (file != null) {
            if (params == null) {
                //单个文件上传（不包含参数）
                setFileBody();
            } else {
                //单个文件上传（包含参数）
                setFileWithParamsBody();
            }
        } else if (files != null) {
            //多个文件上传
            setFilesBody();
        } else if (fileMap != null) {
            // 多文件/多参数上传
            setFileMapBody();
        }
    }

    /**
     * A file that does not exist attaches no body, so the request keeps the builder's default GET.
     */
    private void setFileBody() {
        if (file != null && file.exists()) {
            RequestBody body = null;
            // The file's bytes are the whole body, with mediaType as their content type; no form
            // fields are sent.
            body = RequestBody.create(MediaType.parse(mediaType), file);
            ProgressRequestBody progressBody = new ProgressRequestBody(body, callBack);
            requestBuilder.post(progressBody);
        }
    }

    /**
     * Form fields are added before the file part, which is named by fileKey and carries the file's
     * name.
     */
    private void setFileWithParamsBody() {
        if (params != null && file != null) {
            RequestBody body = null;
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                //追加表单信息
                requestBody.addFormDataPart(key, params.get(key));
            }
            //追加文件信息
            requestBody.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            body = requestBody.build();
            ProgressRequestBody progressBody = new ProgressRequestBody(body, callBack);
            requestBuilder.post(progressBody);
        }
    }

    /**
     * Every file goes under the same field name, fileKey, one part per file in list order; this
     * body is not wrapped for progress.
     */
    private void setFilesBody() {
        if (files != null) {
            RequestBody fileBody = null;
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    requestBody.addFormDataPart(key, params.get(key));
                }
            }
            for (File file : files) {
                fileBody = RequestBody.create(MediaType.parse(mediaType), file);
                requestBody.addFormDataPart(fileKey, file.getName(), fileBody);
            }

            fileBody = requestBody.build();
            requestBuilder.post(fileBody);
        }
    }

    /**
     * Each map key names its own part, and all files share one mediaType; as in setFilesBody, no
     * progress is reported.
     */
    private void setFileMapBody() {
        if (fileMap != null) {
            RequestBody fileBody = null;
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            // 遍历paramsMap中所有参数信息
            if (params != null) {
                for (String key : params.keySet()) {
                    requestBody.addFormDataPart(key, params.get(key));
                }
            }
            // 遍历fileMap中所有文件信息
            for (String key : fileMap.keySet()) {
                // fileMap.get(key) must be non-null, since getName is called on it.
                requestBody.addFormDataPart(key, fileMap.get(key).getName(),
                        RequestBody.create(MediaType.parse(mediaType), fileMap.get(key)));
            }
            fileBody = requestBody.build();
            requestBuilder.post(fileBody);
        }
    }

    /**
     * 添加header信息
     **/
    private void addHeaders() {
        // Every common header is added, then content-type is set with header, which replaces any
        // earlier value of that name.
        if (headers != null) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
                // Key and value are logged with no separator, so key "a" and value "b" print as
                // "ab".
                Log.d("RequestUtil", "setHeader()=========" + key + headers.get(key));
            }
            requestBuilder.header("content-type", "application/json; charset=utf-8");
        }
    }


    // 异步执行请求
    void enqueue2() {
        // Both callbacks are posted to the main thread. A null callBack drops
        // the result, and the response is then closed here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.postFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callBack != null) {
                    callBack.postSuccess(call, response);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 带进度的请求体
     **/
    private static class ProgressRequestBody extends RequestBody {

        /**
         * Content type and length are delegated to this body, so OkHttp sees the same headers as
         * for the unwrapped body.
         */
        private final RequestBody body;
        private CallBackUtil callBack;
        /**
         * Holds the buffered counting sink from the latest writeTo call.
         */
        private BufferedSink sink;

        ProgressRequestBody(RequestBody body, CallBackUtil callBack) {
            this.body = body;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting wrapper is made on every call, so each write goes to the sink
            // passed in and starts its own byte count.
            this.sink = Okio.buffer(countingSink(sink));
            body.writeTo(this.sink);
            // Flushing pushes the bytes still in the buffer through the counting sink, so the
            // final progress callback fires before writeTo returns.
            this.sink.flush();
        }

        private Sink countingSink(BufferedSink sink) {
            return new ForwardingSink(sink) {

                // 当前写入字节数
                long bytesWritten = 0;
                // 总字节长度，避免多次调用contentLength()方法
                long totalLength = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is read once, on the first write. Example: a 1000-byte body
                    // written as 400 and then 600 bytes reports 0.4 and then 1.0, each with total
                    // 1000.
                    if (totalLength == 0) {
                        totalLength = contentLength();
                    }
                    bytesWritten += byteCount;

                    // Held in a final local so the Runnable, which runs later on the main thread,
                    // reports this write's value and not a later count.
                    final float progress = bytesWritten * 1.0f / totalLength;
                    // 回调
                    CallBackUtil.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(progress, totalLength);
                        }
                    });
                }
            };
        }
    }
}
