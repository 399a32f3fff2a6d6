/*
 * Plays a GIF from the app's assets on a surface by redrawing it in a loop on a worker thread. The
 * constructor decodes the asset into a Movie and records its size and duration, and onMeasure
 * reports that size. onSurfaceCreated starts the drawing thread, and run keeps drawing frames
 * until the surface can no longer be locked.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class GifSurfaceLayout extends BaseSurfaceLayout implements Runnable {

    /**
     * Filled once from the decoded Movie in setupHolder; the size drives measurement and the
     * duration drives the frame choice in run.
     */
    private int gifWidth, gifHeight, gifDuration;
    private Movie movie;
    /**
     * Integer scale factor applied to the canvas before each frame; it does not change the
     * measured size.
     */
    private int zoom = 1;

    public GifSurfaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHolder();
    }

    public GifSurfaceLayout(Context context) {
        this(context, null);
    }

    public GifSurfaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupHolder() {
        try {

            InputStream is = getContext().getResources().getAssets().open("gif/apply_icon.gif");
            movie = Movie.decodeStream(is);
            is.close();
            gifWidth = movie.width();
            gifHeight = movie.height();

            gifDuration = movie.duration();

        } catch (IOException e) {

            throw new RuntimeException(e);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(gifWidth, gifHeight);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        // 启动子线程开始绘制
        new Thread(this).start();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void run() {

        while (true) {
            Canvas canvas = holder.lockCanvas();
            // A null canvas ends the loop and with it the drawing thread, which is what happens
            // once the surface is no longer available.
            if (canvas == null) {
                break;
            }


            canvas.save();
            canvas.scale(zoom, zoom);

            // The frame time is wall-clock time wrapped into the GIF length, e.g. a duration of
            // 1200 ms at 5,000,300 ms gives frame time 1100.
            movie.setTime((int) (System.currentTimeMillis() % gifDuration));
            movie.draw(canvas, 0, 0);

            canvas.restore();
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeCallbacks(this);
    }
}
