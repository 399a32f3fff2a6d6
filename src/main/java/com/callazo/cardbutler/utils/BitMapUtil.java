package com.callazo.cardbutler.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads share images from the network and draws posters.
 */
public class BitMapUtil {

    private static final BitMapUtil instance = new BitMapUtil();

    /**
     * Images fetched by getBitmap, by url.
     */
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    public static BitMapUtil getInstance() {
        return instance;
    }

    /**
     * The image at url if an earlier call has fetched it. Otherwise it starts fetching it in the
     * background and returns null, so a later call for the same url finds it.
     */
    public Bitmap getBitmap(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            RunUtil.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap loaded = download(url);
                        if (loaded != null) {
                            cache.put(url, loaded);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return bitmap;
    }

    /**
     * Emits the image at url, fetched on an io thread, or an error when it cannot be
     * fetched or decoded.
     */
    public static Observable<Bitmap> loadBitmap(final String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = download(url);
                if (bitmap == null) {
                    emitter.onError(new IOException("no image at " + url));
                } else {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Bitmap download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }

    /**
     * A mutable ARGB_8888 copy of bitmap, of the same size.
     */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A new bitmap of background's size with foreground drawn over it, its top-left corner at
     * (left, top).
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground, int left, int top) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, left, top, null);
        return result;
    }
}
