/*
 * Gives its screens a translucent status bar, a font scale pinned to the default, and a right
 * swipe that closes the screen. onCreate runs makeStatusBarTransparent, then the subclass's
 * initView, then sets the status bar icon colour from getStatusBarColor, then runs initData.
 * initListener runs on every onStart, not once. getResources resets any non-default font scale on
 * each call. dispatchTouchEvent feeds every touch into one shared VelocityTracker and measures
 * drags from the last ACTION_DOWN, then always passes the event on unchanged.
 */
package com.megvii.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity {
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    protected abstract void initView();
    protected abstract void initData();
    protected abstract void initListener();
    public abstract boolean getStatusBarColor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A brought-to-front intent means an existing instance is being reused, so this copy
        // finishes at once and none of the init hooks run.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        makeStatusBarTransparent();
        // initView runs between the window setup and the icon colour, so the colour is set after
        // whatever the subclass builds in initView.
        initView();
        applyStatusBarColor();
        initData();
    }

    protected void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Reflection on a hidden platform class clears the tint that the system draws
                // behind a translucent status bar. Any failure, such as the class or field not
                // existing on this platform version, is swallowed, so only the translucent flag is
                // left in place.
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }

  @Override
  public void onConfigurationChanged(Configuration config) {
    // Calling getResources here forces the font-scale reset below before the framework handles the
    // configuration change.
    if (config.fontScale != 1) {
      getResources();
    }
    super.onConfigurationChanged(config);
  }

  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    // For example, a system font scale of 1.3 is replaced by the default configuration, so text is
    // sized as if the scale were 1.0.
    if (res.getConfiguration().fontScale != 1) {//非默认值
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();
      res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }
    return res;
  }

  private void applyStatusBarColor() {
        setLightStatusBar(getStatusBarColor());
    }

    /**
     * Each open overload builds an explicit intent to cls. The Bundle variants copy its extras
     * into the intent, and the requestCode variants deliver the result to this activity's
     * onActivityResult.
     */
    public void open(Class<?> cls){
        startActivity(new Intent(this, cls));
    }

    public void open(Class<?> cls,int requestCode){

        startActivityForResult(new Intent(this, cls),requestCode);
    }

    public void open(Class<?> cls,Bundle bundle){
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);

    }
    public void open(Class<?> cls,Bundle bundle,int requestCode){
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);

    }

    /**
     * 设置状态栏图标和文字颜色
     * @param dark
     */
    private void setLightStatusBar(boolean dark) {

        // The check lets API 20 and above through. The value is assigned, not OR-ed, so both
        // branches replace every other system UI visibility flag, and passing 0 returns the status
        // bar to light icons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (dark) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again after being stopped, not only on first
        // creation.
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }





    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is added to the tracker before the switch, so the velocity read on
        // ACTION_MOVE covers the whole gesture so far.
        addVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                // Example: a touch down at x=100, y=800 that moves to x=650, y=850 gives disX=550
                // and disY=50. With a vertical speed under 1000 px/s the screen finishes. A
                // leftward drag, or one drifting 100 px or more vertically, fails the checks.
                int disX = (int) (moveX - downX);
                int disY = (int) (moveY - downY);
                int velocity = getAbsYVelocity();
                // 右滑关闭页面
                if (disX > 500 && disY < 100 && disY > -100 && velocity < 1000) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created lazily by addVelocityTracker and released and set to null on ACTION_UP, so a new
     * tracker starts with each gesture.
     */
    private VelocityTracker velocityTracker;

    private void addVelocityTracker(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int getAbsYVelocity() {
        // Units of 1000 give pixels per second, which matches the 1000 threshold in
        // dispatchTouchEvent. Only the absolute vertical component is returned.
        velocityTracker.computeCurrentVelocity(1000);
        int velocityY = (int) velocityTracker.getYVelocity();
        return Math.abs(velocityY);
    }

}
