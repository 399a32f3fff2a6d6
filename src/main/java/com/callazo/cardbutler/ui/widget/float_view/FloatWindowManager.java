/*
 * Shows and dismisses one floating view and remembers its size and position per key between shows.
 * showFromActivity records the Activity and forwards its application context to showFromContext.
 * createAndShow builds params from screen metrics, or from params saved in the LastWindowInfo
 * singleton under the same key. In display mode 10 it adds a new FloatView to the activity's
 * content layout, replacing the previous one. dismiss saves the view's current params under their
 * key, detaches the view and clears the references, so the next show with that key restores the
 * window.
 */
package com.callazo.cardbutler.ui.widget.float_view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.callazo.cardbutler.utils.SystemUtils;

public class FloatWindowManager {
    /** 上次窗口位置信息保存 */
    private LastWindowInfo lastWindowInfo = LastWindowInfo.getInstance();

    /** 浮窗位置相关信息 */
    private FloatViewParams viewParams;
    /** 浮窗View类封装 */
    private IFloatView floatView;
    /** 挂载浮窗的根布局 */
    private FrameLayout rootLayout;
    /** 显示类型，10 为挂载到 Activity */
    private int displayMode = 0;
    /** WindowManager */
    private WindowManager windowManager;

    /**
     * Lets dismiss return early when nothing is showing; reset to false if showing fails.
     */
    private boolean isShowing = false;

    private Activity activity;

    /**
     * A null activity is ignored. The FloatView is built with the application context, while its
     * parent layout comes from this activity.
     */
    public synchronized void showFromActivity(Activity activity, int mode, @DrawableRes int iconRes, String key) {
        if (null == activity) {
            return;
        }
        this.activity = activity;
        showFromContext(activity.getApplicationContext(), mode, iconRes, key);
    }

    /**
     * A null context is ignored. Any exception while creating or attaching is printed and clears
     * isShowing instead of reaching the caller; mode 10 without a recorded activity ends up here.
     */
    public synchronized void showFromContext(
            Context context, int mode, @DrawableRes int iconRes, String key){

        if(null == context){
            return;
        }
        displayMode = mode;
        try {
            isShowing = true;
            createAndShow(context, iconRes, key);
        } catch (Exception e) {
            e.printStackTrace();
            isShowing = false;
        }
    }

    /**
     * 创建悬浮窗实例，并展示
     *
     * @param context 上下文，最好给ApplicationContext
     */
    private void createAndShow(Context context, @DrawableRes int iconRes, String key) {
        if (null == context) return;
        // Params must exist before attaching, because the FloatView constructor reads them
        // immediately.
        viewParams = buildParams(context, iconRes, key);

        // Mode 10 attaches to the recorded Activity; any other value takes the attachToWindow
        // path.
        if (displayMode == 10) {
            attachToActivity(context);
        } else {
            attachToWindow(context);
        }

        isShowing = true;
    }

    private FloatViewParams buildParams(Context context, @DrawableRes int iconRes, String key) {
        FloatViewParams targetParams = new FloatViewParams();
        targetParams.key = key;

        int sWidth = SystemUtils.getScreenWidth(context);
        int sHeight = SystemUtils.getAvailableHeight(context, false);
        int statusBarHeight = SystemUtils.getStatusBarHeightOrDefault(context);
        int bottomSpace = SystemUtils.dpToPx(context, 100.0f);

        // With these constants baseWidth (640) is at most baseHeight (960), so the one-third-width
        // branch is taken and the ratio is 1.5.
        int baseWidth = LastWindowInfo.getInstance().getBaseWidth();
        int baseHeight = LastWindowInfo.getInstance().getBaseHeight();
        int videoViewMargin = SystemUtils.dpToPx(context, 15.0f);

        // 浮窗的宽高
        int viewWidth, viewHeight;
        if (baseWidth <= baseHeight) {
            // For example, a screen 1080 wide with a 45 px margin gives width 1080/3 + 45 = 405
            // and height 405 × 1.5 = 607.
            viewWidth = (int) (sWidth * 1.0f * 1.0f / 3.0f) + videoViewMargin;
        } else {
            viewWidth = (int) (sWidth * 1.0f / 2.0f) + videoViewMargin;
        }
        float ratio = (baseHeight * 1.0f) / baseWidth;
        viewHeight = (int) (viewWidth * ratio);

        // Saved params restore size, position and contentWidth; screen size, margin and the other
        // helper values below are recomputed on every show.
        FloatViewParams lastPw = lastWindowInfo.getParamsByKey(key);
        if (lastPw != null) {
            targetParams.width = lastPw.width;
            targetParams.height = lastPw.height;
            targetParams.x = lastPw.x;
            targetParams.y = lastPw.y;

            targetParams.contentWidth = lastPw.contentWidth;
        } else {
            targetParams.width = viewWidth;
            targetParams.height = viewHeight;

            // The default spot is flush right, bottomSpace above the bottom. For example, with
            // sHeight 1920 and bottomSpace 300, y = 1920 - 607 - 300 = 1013 and x = 1080 - 405 =
            // 675.
            targetParams.y = sHeight - viewHeight - bottomSpace;
            targetParams.x = sWidth - viewWidth;
            targetParams.contentWidth = viewWidth;
        }

        // 屏幕信息
        targetParams.screenWidth = sWidth;
        targetParams.screenHeight = sHeight;
        // activity显示模式下减去状态栏高度
        if (displayMode == 10) {
            // In mode 10 the vertical drag bound excludes the status bar height.
            targetParams.screenHeight = sHeight - statusBarHeight;
        }

        // 其他辅助信息
        targetParams.margin = videoViewMargin;
        // FloatView stores this as its centerX.
        targetParams.maxWidth = sWidth / 2 + videoViewMargin;
        // Always the computed width, even when size and position were restored.
        targetParams.initialWidth = viewWidth;
        targetParams.ratio = ratio;
        targetParams.imageRes = iconRes;
        return targetParams;
    }

    /**
     * 以Activity显示模式挂载View
     * @param context Context
     */
    private void attachToActivity(Context context) {
        try {
            if (activity != null) {
                // Removes the previous view from its old root first, so repeated shows don't stack
                // views.
                if (null != rootLayout && null != floatView) {
                    rootLayout.removeView((View) floatView);
                }
                // A new view is created on every show; any listener set on the previous instance
                // is not carried over.
                floatView = new FloatView(context, viewParams);
                // 挂载到 android.R.id.content
                rootLayout = activity.getWindow().getDecorView().getRootView()
                        .findViewById(android.R.id.content);
                // The content layout is cast to FrameLayout when assigned to rootLayout.
                rootLayout.addView((View) floatView);
            } else {
                throw new IllegalStateException("No activity to attach to");
            }
        } catch (Exception e) {
            // Rethrown so that showFromContext resets isShowing.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void attachToWindow(Context context) {
    }

    /**
     * Null before the first show and after dismiss.
     */
    public IFloatView getFloatView() {
        return floatView;
    }

    /**
     * 移除添加的Float View
     */
    public synchronized void dismiss() {
        // Clears the flag first, so a second dismiss returns immediately.
        if(isShowing){
            isShowing = false;
        }else{
            return;
        }

        if(null != floatView){
            // Saved under params.key before detaching, and getParams refreshes contentWidth first;
            // the next show with the same key restores this state.
            FloatViewParams params = floatView.getParams();
            lastWindowInfo.saveParams(params);
        }

        try {
            // Only reached when a WindowManager has been set.
            if (null != windowManager && null != floatView) {
                removeFromWindow();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Activity mode: detaches from the content layout the view was added to.
        if (null != rootLayout && null != floatView) {
            rootLayout.removeView((View) floatView);
        }
        // All references are dropped, so getFloatView returns null until the next show.
        floatView = null;
        windowManager = null;
        rootLayout = null;
    }

    private void removeFromWindow() {
        try {
            // Failures are printed and swallowed so dismiss can continue.
            windowManager.removeViewImmediate((View) this.floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
