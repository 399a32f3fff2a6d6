/*
 * Glide bitmap transformation that crops the source to its centered square and paints that square
 * as an anti-aliased circle, drawing into a pooled bitmap when one of the right size is free.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class GlideRoundRect implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public GlideRoundRect(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GlideRoundRect(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The side is the shorter dimension, e.g. a 300x200 source gives size 200 with offsets 50
        // and 0, so columns 50 to 249 are kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        // A pooled bitmap of the exact size is reused; otherwise a new one is allocated.
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Circle centered in the square with a radius of half its side, so pixels outside the
        // circle are not painted.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // Wrapped together with the pool so the bitmap can return to the pool when Glide releases
        // the resource.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // Constant id that Glide uses to tell this transformation apart in its cache keys.
        return "CropCircleTransformation()";
    }
}
