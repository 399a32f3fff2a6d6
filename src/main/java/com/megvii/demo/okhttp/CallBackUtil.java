/*
 * Base for OkHttp response callbacks that turns a Response into a typed result and delivers
 * success or failure on the Android main thread. postSuccess parses the response on the calling
 * thread, then posts onSuccess through the shared main-looper Handler; a parse failure is routed
 * to postFailure instead. Subclasses fix the result type: the String variant reads the whole body,
 * while the File, Bitmap and Response variants leave parsing abstract.
 */
package com.megvii.demo.okhttp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CallBackUtil<T> {
    /**
     * Created when the class loads and bound to the main Looper, so every posted callback runs on
     * the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract T parseResponse(Call call, Response response) throws IOException;

    public abstract void onFailure(Call call, Exception exception);

    public abstract void onSuccess(T t);

    public void onProgress(float total, long cur) {
    }

    public void postFailure(final Call call, final Exception e) {//返回主线程回调
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallBackUtil.this.onFailure(call, e);
            }
        });
    }

    public void postSuccess(Call call, Response response) throws IOException {//返回主线程回调
        // Declared final so the posted Runnable can capture it.
        final T result;
        try {
            result = parseResponse(call, response);
        } catch (IOException | RuntimeException e) {
            // A body that cannot be read or parsed is reported through onFailure, on the main
            // thread, instead of escaping to OkHttp's dispatcher thread.
            postFailure(call, e);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallBackUtil.this.onSuccess(result);
            }
        });
    }

    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        public String parseResponse(Call call, Response response) throws IOException {
            return readBody(call, response);
        }

        /**
         * Reading the body consumes it, so a response can be read this way once. An IOException is
         * rethrown unchecked, which postSuccess catches and sends to onFailure.
         */
        public String readBody(Call call, Response response) {
            String body = "";
            try {
                body = response.body().string();
            } catch (IOException e1) {
                throw new RuntimeException("failure", e1);
            }
            return body;
        }
    }

    public static abstract class CallBackFile extends CallBackUtil<File> {
        @Override
        public void onProgress(float total, long cur) {
            super.onProgress(total, cur);
        }

        static class ProgressUpdate implements Runnable {
            CallBackUtil.CallBackFile callBack;
            long contentLength;
            long curr;

            ProgressUpdate() {
            }

            @Override
            public void run() {
                // Reports percent complete; for example, curr 512 of contentLength 2048 gives 512
                // × 100 / 2048 = 25.0.
                this.callBack.onProgress((((float) this.curr) * 100.0f) / ((float) this.contentLength), this.contentLength);
            }
        }
    }

    public static abstract class CallBackBitmap extends CallBackUtil<Bitmap> {
    }

    public static abstract class CallBackDefault extends CallBackUtil<Response> {
    }
}
