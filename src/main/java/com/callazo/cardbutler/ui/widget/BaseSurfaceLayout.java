/*
 * Turns the SurfaceHolder.Callback events into three abstract hooks that each subclass must
 * implement. The constructor keeps the holder in a protected field and registers the view at once,
 * so the hooks receive every surface event from then on.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that registers itself for its holder's callbacks and hands them on to the
 * onSurface* methods; subclasses draw through holder.
 */
public abstract class BaseSurfaceLayout extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Set once in the constructor and never reassigned here.
     */
    protected SurfaceHolder holder;

    public BaseSurfaceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
    }

    public abstract void onSurfaceCreated(SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(SurfaceHolder holder);

    public abstract void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    /**
     * Each callback passes its arguments unchanged to the matching hook.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceDestroyed(holder);
    }
}
