/*
 * Shows an icon in its own overlay window that the user can drag around the screen. Every
 * constructor ends in init, which fetches the WindowManager and builds one shared LayoutParams
 * placed 2 px from the top-left corner on each axis. show adds the view with those params and hide
 * removes it, keeping attached in step. While the view is shown, MyOnTouchListener turns finger
 * positions into window coordinates, and updatePosition writes them into the same LayoutParams and
 * pushes them with updateViewLayout. A drag follows the finger only inside screen bands, and on
 * release the window goes to a position clamped away from the right and bottom edges.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.SystemUtils;

public class LevitatedSphereImageView extends ImageView {

    /**
     * Fetched once in setupWindowParams and used by show, hide and updatePosition.
     * updateViewLayout only works after show has added this view.
     */
    private WindowManager windowManager;
    /**
     * One params object is changed in place: updatePosition rewrites only x and y and submits it
     * again, so the window keeps its type and flags across moves.
     */
    private WindowManager.LayoutParams layoutParams;


    public LevitatedSphereImageView(Context context) {
        this(context, null);
    }

    public LevitatedSphereImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevitatedSphereImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setupWindowParams(2, 2);
    }

    private void setupWindowParams(int xParams, int yParams) {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // With START | TOP gravity, x and y are pixel offsets of the window from the screen's
        // top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.alpha = 1.0f;
        layoutParams.x = xParams;
        layoutParams.y = yParams;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY, and older
        // releases use TYPE_SYSTEM_ALERT. Either way the app needs the overlay permission, or the
        // addView in show is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so the window takes no key input and touches outside it reach the windows
        // below. WATCH_OUTSIDE_TOUCH still reports those touches as ACTION_OUTSIDE, and
        // LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = 1;

        // onTouch subtracts this 30 px padding from raw coordinates, so the finger lands on the
        // image's top-left inner corner rather than on the view's outer corner.
        setPadding(30, 30, 30, 30);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImageResource(R.drawable.debug_icon);
    }


    /**
     * The listener passed in is dropped and a new MyOnTouchListener is registered instead.
     * Dragging starts working once a caller invokes this method with any argument, null included.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(new MyOnTouchListener());
    }

    public boolean isAttached() {
        return attached;
    }


    public class MyOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN, MOVE and UP are handled. Any other action, such as ACTION_OUTSIDE from
            // the outside-touch flag, falls through without moving the window.
            int action = event.getAction();
            int x, y;
            final float rawX = event.getRawX();
            // Status bar height is subtracted once, in updatePosition.
            final float rawY = event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    float disX = event.getX();
                    float disY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x1 = event.getX();
                    final float y1 = event.getY();
                    int moveX = (int) (x1 - 0);
                    int moveY = (int) (y1 - 0);
                    // A finger at raw x 500 gives x 470. On a 1080 px wide screen, the band check
                    // accepts x from 1 to 1019 and y from 11 to just under the screen height.
                    x = (int) (rawX - 0) - v.getPaddingLeft();
                    y = (int) (rawY - 0) - v.getPaddingTop();
                    // The move is applied only when both coordinates are inside their bands. It is
                    // dropped when either is out of range.
                    if ((x > 0 && x < SystemUtils.getScreenWidth(getContext()) - 60) && (y > 10 && y < (SystemUtils.getScreenHeight(getContext())))) {
                        updatePosition(x, y);


                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release the last position is clamped to at most 100 px short of the right
                    // and bottom edges, with y moved 30 px down first. On a 1080x1920 screen, x
                    // 1050 becomes 980 and y 1900 becomes 1820. There is no lower clamp.
                    x = (int) (rawX - 0) - v.getPaddingLeft();
                    y = (int) (rawY - 0) - v.getPaddingTop();
                    Log.i("Sphere", "moveX: " + x);
                    Log.i("Sphere", "moveY: " + y);
                    Log.i("Sphere", "deviceW: " + SystemUtils.getScreenWidth(getContext()));
                    Log.i("Sphere", "deviceH: " + SystemUtils.getScreenHeight(getContext()));
                    int maxPosW = SystemUtils.getScreenWidth(getContext()) - 100;
                    int maxPosH = SystemUtils.getScreenHeight(getContext()) - 100;
                    int assignX = Math.min(x, maxPosW);
                    int assignY = Math.min(y + 30, maxPosH);

                    updatePosition(assignX, assignY);
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs after this listener.
            return false;
        }

    }


    /**
     * Final y is rawY minus the status bar height minus top padding (plus 30 on release).
     * With rawY 800, status bar 72 and padding 30, onTouch gives 770 and the window gets 698.
     */
    private void updatePosition(int x, int y) {
        //修正屏幕
        y = y - SystemUtils.getStatusBarHeight(getContext());
        // Writes into the shared params and applies them again. The view must already have been
        // added by show.
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }


    /**
     * Set by show and cleared by hide; nothing else changes it.
     */
    private boolean attached;

    /**
     * WindowManager rejects adding a view that is already added, so callers can check isAttached
     * first.
     */
    public void show() {
        windowManager.addView(this, layoutParams);
        attached = true;
    }

    public void hide() {
        windowManager.removeView(this);
        attached = false;

    }
}
