/*
 * Reports upload progress for the feedback screen. Start shows the activity's progress dialog,
 * finish dismisses it, and each update logs the percentage, so 512 of 2048 bytes logs 25. The
 * activity field must be set before the upload starts.
 */
package com.callazo.cardbutler.ui.activity;

import android.util.Log;

import com.zhy.http.okhttp.upload.listener.impl.UIProgressListener;

class UploadProgressListener extends UIProgressListener {
    QuestionFeedbackActivity activity;

    @Override
    public void onUIProgress(long currentBytes, long contentLength, boolean done) {

        Log.i("TAG", "===========上传进度=====================>>" + (int) (100 * currentBytes / contentLength));
    }

    @Override
    public void onUIStart(long currentBytes, long contentLength, boolean done) {
        super.onUIStart(currentBytes, contentLength, done);
        activity.showProgressDialog();
    }

    @Override
    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
        super.onUIFinish(currentBytes, contentLength, done);
        activity.dismissProgressDialog();
    }
}
