package com.callazo.cardbutler.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.ui.widget.WankaWebView;
import com.callazo.cardbutler.web.IWebController;
import com.callazo.cardbutler.web.WebContorller;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * Shared web screen that drives the progress bar from page load callbacks and the title bar from
 * page requests.
 */
public abstract class BaseWebActivity extends CustomActivity implements WebContorller.WebViewClientListener {

    protected int progress;
    protected boolean progressDone = false; //进度条是否已经走完
    protected IWebController webController;
    private WankaWebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.iv_title_back)
    public ImageView ivTitleBack;
    @BindView(R.id.tv_top_center)
    public TextView tvTitle;
    @BindView(R.id.ll_top_title)
    public View mLlTopTitle;
    @BindView(R.id.iv_title_share_iv)
    public ImageView ivTitleShareIv;

    /**
     * webController is created in onCreate, so call this only after super.onCreate.
     */
    protected void initWebView(WankaWebView webView, boolean useJsBridge) {
        this.webView = webView;
        webController.setupWebView(webView, false, useJsBridge, this);
    }

    public boolean onDismissWebDialog() {
        return false;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webController = new WebContorller(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showFileChooserEvent(ValueCallback<Uri[]> filePathCallback) {
        webController.onShowFileChooser(filePathCallback);
    }

    @Override
    public void openFileChooserEvent(ValueCallback<Uri> uploadMsg) {
        webController.openFileChooser(uploadMsg);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    synchronized protected void onDestroy() {
        super.onDestroy();
        webController.onDestroy();
    }

    @Override
    public void onPageStartedWeb() {
        // Web callbacks can still arrive after the activity reports destroyed. These guards stop
        // them from touching views.
        if (isDestroyed) return;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1f);
    }

    @Override
    public void onProgressChangedWeb(int newProgress) {
        if (isDestroyed) return;
        // Records where the bar is now, so the animation starts there rather than jumping.
        progress = progressBar.getProgress();
        Log.e("onProgressChangedWeb", "progress:[" + newProgress + "]");
        // progressDone lets the first report of 100 or more start the fade only once per load.
        // Later reports just animate.
        if (newProgress >= 100 && !progressDone) {
            progressDone = true;
            progressBar.setProgress(newProgress);
            finishProgress(progressBar.getProgress());
        } else {
            animateProgress(newProgress);
        }
    }
    private void animateProgress(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void finishProgress(final int progress) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(1500);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroyed) return;
                float fraction = animation.getAnimatedFraction();
                // Moves the bar the rest of the way to 100 as the bar fades. Example: starting at
                // 80, at fraction 0.5 it shows 80 + 20 × 0.5 = 90.
                final int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0 and hides it. Clearing progressDone lets the next page load
                // fade out again.
                if (isDestroyed) return;
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                progressDone = false;
            }
        });
        alphaAnimator.start();
    }

    /**
     * True only when the web view exists and has history, which is always false before
     * initWebView.
     */
    protected boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    protected void goBackOrFinish() {
        if (canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void receivedTitle(String title) {
        if (isDestroyed) return;
        tvTitle.setText(title);
    }

    @Override
    public void setTitleBarVisibility(String visibility, String title, String back, String close) {
        // A "1" or empty value shows the title bar, and any other value hides it and clears the
        // title. Close and back icons appear only for "1".
        if ("1".equals(visibility) || TextUtils.isEmpty(visibility)) {
            mLlTopTitle.setVisibility(View.VISIBLE);
            receivedTitle(title);
            if ("1".equals(close)) {
                ivTitleClose.setVisibility(View.VISIBLE);
            } else {
                ivTitleClose.setVisibility(View.GONE);
            }
            if ("1".equals(back)) {
                ivTitleBack.setVisibility(View.VISIBLE);
            } else {
                ivTitleBack.setVisibility(View.GONE);
            }
        } else {
            receivedTitle("");
            mLlTopTitle.setVisibility(View.GONE);
        }
    }
}
