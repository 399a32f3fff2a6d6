package com.zhy.http.okhttp.upload.listener.impl;

// Stand-in for okhttputils' UIProgressListener (library not served), holding only the members
// the app's subclass overrides.

public abstract class UIProgressListener {
    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
