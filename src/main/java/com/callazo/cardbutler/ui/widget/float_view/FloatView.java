/*
 * Draggable floating image that positions its inner ImageView at absolute coordinates inside this
 * FrameLayout and moves it with the finger. The constructor copies position, size and screen
 * bounds from a FloatViewParams object, inflates the inner layout and fixes the image at 140×85
 * dp, writing that size back into the params. On the first layout pass the image is placed at the
 * saved x/y. Later layout changes re-anchor it to the stored bottom-right corner. Touches on the
 * image are classified as a click or a drag using the system touch slop; a drag moves the image,
 * and release notifies the FloatViewListener. The params object is kept by reference and returned
 * by getParams, so position changes show up in the caller's copy.
 */
package com.callazo.cardbutler.ui.widget.float_view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.UiUtils;

/**
 * Implements IFloatView so a manager can read back the params and attach a listener without
 * depending on the concrete view.
 */
public class FloatView extends FrameLayout implements IFloatView {
    /**
     * Shared params object; setContentSize, the layout-change listener and setViewPosition all
     * write into it.
     */
    private FloatViewParams params = null;

    private Context context;
    /**
     * Replaced by params.ratio in initParams, so this initial value only holds before construction
     * finishes.
     */
    private float ratio = 1.77f;
    /** 手指按下点为 (downX, downY) */
    private float downX, downY;
    /**
     * Screen coordinates at press and at the latest move; isClick compares these two pairs.
     */
    private float downRawX, downRawY;
    private float currentRawX, currentRawY;

    /**
     * May be null; every callback checks it first.
     */
    private FloatViewListener listener;

    private static final String TAG = FloatView.class.getSimpleName();
    /**
     * Ensures onLayout applies the initial placement only on the first pass, so later passes don't
     * undo a drag.
     */
    private boolean laidOut = false;

    /** 拖动条目初始的位置信息 */
    private int initialX = 0, initialY = 0;
    /** 记录条目的右下位置信息 */
    private int rightEdge = 0, bottomEdge = 0;

    /** 屏幕信息 */
    private int screenWidth;
    /**
     * Together with screenWidth, the bounds that updateViewPosition clamps a drag to.
     */
    private int screenHeight;
    /** Content区域的初始宽度 */
    private int contentWidth;
    /** 屏幕宽度一半加边距 */
    private int centerX;
    /** 拖动时允许超出屏幕的边距 */
    private int margin;

    /**
     * The image that is actually moved; all positions are its layout bounds in this FrameLayout's
     * coordinates.
     */
    private ImageView contentWrap;
    /**
     * Inflated root; its global visible rect is the hit area for ACTION_DOWN.
     */
    private View innerView;

    /**
     * Delegates with freshly constructed params.
     */
    public FloatView(Context context) {
        this(context, new FloatViewParams());
    }

    /**
     * params must be non-null, because initParams reads its fields right away.
     */
    public FloatView(@NonNull Context context, FloatViewParams params) {
        super(context);
        this.params = params;
        initialize();
    }

    /**
     * initParams must run first. It computes rightEdge/bottomEdge from the incoming width/height
     * before initView overwrites params.width/height with the fixed content size.
     */
    private void initialize() {
        initParams();
        initView();
    }

    private void initParams() {
        context = getContext();
        margin = params.margin;

        screenWidth = params.screenWidth;
        screenHeight = params.screenHeight;
        // Holds params.maxWidth, which the manager sets to half the screen width plus the margin.
        centerX = params.maxWidth;
        contentWidth = params.initialWidth;
        ratio = params.ratio;

        initialX = params.x;
        initialY = params.y;

        // Bottom-right corner used as the anchor by the layout-change listener. For example, x=100
        // with width=300 gives rightEdge=400.
        rightEdge = params.x + params.width;
        bottomEdge = params.y + params.height;
    }

    private void initView() {
        // Inflated without a parent, so the XML root's layout_ attributes are ignored. addView
        // then gives it this FrameLayout's default layout params.
        innerView = LayoutInflater.from(getContext())
                .inflate(R.layout.float_view_inner_layout, null);
        contentWrap = innerView.findViewById(R.id.content_wrap);
        // A resource id of 0 means none; the image keeps whatever the layout defines.
        if (params.imageRes != 0) {
            contentWrap.setImageResource(params.imageRes);
        }
        // The listener sits on the image itself, so event.getX/getY in handleTouch are relative to
        // the image's top-left corner.
        contentWrap.setOnTouchListener(touchListener);
        contentWrap.addOnLayoutChangeListener(layoutChangeListener);

        // Fixed size that overrides any width/height restored from saved params.
        int swidth = UiUtils.dp2px(140);
        int sHeight = UiUtils.dp2px(85);
        setContentSize(swidth, sHeight);

        addView(innerView);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the image's parent in the inflated layout must be a
     * RelativeLayout. The size is mirrored into params so onLayout and getParams see the same
     * values.
     */
    private void setContentSize(int swidth, int sHeight) {
        if (contentWrap != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentWrap.getLayoutParams();
            layoutParams.height = sHeight;
            layoutParams.width = swidth;
            contentWrap.setLayoutParams(layoutParams);

            // 更新params中保存的尺寸
            params.width = swidth;
            params.height = sHeight;
        }
    }

    /**
     * When a layout pass leaves the image with a bottom-right corner other than the stored edges,
     * it is re-laid out so that corner stays fixed. For example, with rightEdge=1000,
     * bottomEdge=1500 and a 420×255 image, it is laid out at left=580, top=1245.
     */
    private final OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (right != rightEdge || bottom != bottomEdge) {
                int width = contentWrap.getWidth();
                int height = contentWrap.getHeight();

                // 根据右下角进行偏移
                left = rightEdge - width;
                // Growing the image therefore extends it up and to the left.
                top = bottomEdge - height;
                right = rightEdge;
                bottom = bottomEdge;

                // 限制不能超过边界
                if (left < -margin) {
                    // Clamps left and top at -margin, moving the far edge instead. For example,
                    // with rightEdge=300, width=420 and margin=45, left=-120 becomes -45 and right
                    // becomes 375.
                    left = -margin;
                    right = left + width;
                }
                if (top < -margin) {
                    top = -margin;
                    bottom = top + height;
                }
                contentWrap.layout(left, top, right, bottom);
                // Only x/y are stored; rightEdge/bottomEdge keep their values, so later passes
                // still anchor to the same corner.
                params.x = left;
                params.y = top;
            }
        }
    };

    /**
     * super lays the children out first; on the first pass only, the image is then moved to the
     * initial x/y using the size now in params.
     */
    @Override
    protected void onLayout(boolean isChange, int left, int top, int right, int bottom) {
        super.onLayout(isChange, left, top, right, bottom);
        if (!laidOut) {
            contentWrap.layout(initialX, initialY, initialX + params.width, initialY + params.height);
            laidOut = true;
        }
    }

    private boolean isDragging = false;

    /** 是否锁定触摸事件响应 */
    private boolean touchLocked = false;

    /**
     * Delegates to handleTouch. Its return value decides whether this touch stream stays with the
     * image.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(event);
        }
    };

    /**
     * Returns false only for an ACTION_DOWN outside innerView's visible rect. Every other event is
     * consumed, including ones while touchLocked is true and actions without a case here.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean consumed = true;
        if (!touchLocked) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Reset for each new gesture.
                    isDragging = false;
                    downX = event.getX();
                    downY = event.getY();

                    // Hit test in screen coordinates, matching getRawX/getRawY.
                    Rect outRect = new Rect();
                    // 获取可见的区域， outRect 这个是被填充的结果
                    innerView.getGlobalVisibleRect(outRect);
                    // 触摸点在 View 中
                    if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        // The current position starts equal to the press, so an immediate release
                        // counts as a click.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        currentRawX = downRawX;
                        currentRawY = downRawY;
                    } else {
                        consumed = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentRawX = event.getRawX();
                    currentRawY = event.getRawY();
                    // The first move beyond the slop only switches on dragging; positions follow
                    // from the next move on. For example, with a slop of 24, moving from (500,800)
                    // to (510,830) exceeds it on y, since 30 > 24.
                    if (!isDragging) {
                        isDragging = !isClick();
                    } else {
                        updateViewPosition();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Decided by the last MOVE position, not by isDragging: a drag that ends back
                    // within the slop of the press reports onClick.
                    if (isClick()) {
                        if(null != listener){
                            listener.onClick();
                        }
                    } else {
                        if(null != listener){
                            listener.onDragEnd();
                        }
                    }
                    isDragging = false;
                    break;
            }
        }
        return consumed;
    }

    /**
     * 判断是否为点击事件
     * @return boolean
     */
    private boolean isClick() {
        // The slop is in pixels and both axes must be within it, inclusive.
        int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(downRawX - currentRawX) <= scaledTouchSlop && Math.abs(downRawY - currentRawY) <= scaledTouchSlop;
    }

    /** 更新拖动视图位置 */
    private synchronized void updateViewPosition() {
        // Subtracts the finger's offset inside the image so the grabbed spot stays under the
        // finger. For example, raw (600,900) with down offset (50,40) gives (550,860).
        int newLeft = (int) (currentRawX - downX);
        int newTop = (int) (currentRawY - downY);

        // Left and top may go up to margin pixels off-screen; right and bottom are kept within the
        // screen size from params.
        if (newLeft <= -margin) {
            newLeft = -margin;
        }

        if (newTop <= -margin) {
            newTop = -margin;
        }
        if (newLeft >= screenWidth - contentWrap.getWidth()) {
            newLeft = screenWidth - contentWrap.getWidth();
        }

        if (newTop >= screenHeight - contentWrap.getHeight()) {
            newTop = screenHeight - contentWrap.getHeight();
        }

        // Once the clamp above has set newLeft to screenWidth - width, this check pulls it one
        // pixel further in. For example, with a screen 1080 wide and an image 420 wide, 660
        // becomes 659.
        if (newLeft >= screenWidth - contentWrap.getWidth()) {
            newLeft = screenWidth - contentWrap.getWidth() - 1;
        }
        Log.d(TAG, "dq updateViewPosition x=" + newLeft + ",y=" + newTop + ",videoViewMargin=" + margin + ",screenHeight=" + screenHeight + ",content_wrap.getHeight()=" + contentWrap.getHeight());
        setViewPosition(newLeft, newTop);
    }

    /**
     * Updates params and the anchor edges together, so the layout-change listener sees matching
     * corners and does not move the image back.
     */
    private void setViewPosition(int x, int y) {
        params.x = x;
        params.y = y;

        rightEdge = x + contentWrap.getWidth();
        bottomEdge = y + contentWrap.getHeight();

        contentWrap.layout(x, y, rightEdge, bottomEdge);
    }

    @Override
    public FloatViewParams getParams() {
        // Refreshes contentWidth from the image's current width before handing out the shared
        // object.
        params.contentWidth = getContentViewWidth();
        return params;
    }

    /**
     * getWidth is 0 until the image is laid out; the stored contentWidth is used only while
     * contentWrap is null.
     */
    public int getContentViewWidth(){
        return contentWrap != null? contentWrap.getWidth(): contentWidth;
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        // Passing null removes the listener; handleTouch checks for it.
        this.listener = listener;
    }
}
