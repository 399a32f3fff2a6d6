/*
 * Horizontal text picker: the item at selectedIndex is drawn large in the center, its neighbors
 * smaller and fainter to each side, all shifted by scrollOffset. Dragging changes scrollOffset,
 * and crossing half the item spacing rotates the list so a neighbor moves into selectedIndex,
 * which itself stays fixed. On release, a Timer task fires every 10 ms and posts to scrollHandler,
 * which eases the offset toward zero by 3 px per tick. It then stops the task and reports the
 * centered item to the listener. Sizes come from onMeasure, so nothing is drawn before the first
 * measure.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CashDurtionView extends View {

    private Paint paint;
    private List<String> items;
    private int viewHeight;
    private int viewWidth;
    /**
     * alphaMax and alphaMin bound the paint alpha, which is set for each drawn item from its
     * scale.
     */
    private float alphaMax = 250;//透明度
    private float alphaMin = 100;

    private int selectedIndex;
    private int textColor = 0x333333;

    private float maxTextSize;
    private float minTextSize;
    private Timer timer;
    private MyTimerTask scrollTask;

    private float lastTouchX;
    /**
     * Horizontal shift in pixels applied to every item; positive values move them right.
     */
    private float scrollOffset = 0.0f;
    /**
     * Computed for the center item and reused for its neighbors, so all items share one baseline.
     */
    private float textBaseline;// baseline fot text draw
    private onSelectListener listener;

    private boolean measured = false;
    /**
     * 停止重绘滚动
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper of the thread that created the view and receives the Timer
            // thread's messages. An offset under 3 px snaps to 0 and, if a settle task is running,
            // cancels it and notifies once. Otherwise the offset moves 3 px toward zero, e.g. 10,
            // 7, 4, 1, then 0.
            if (Math.abs(scrollOffset) < 3.0f) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Dividing by the absolute value gives the sign, so each step goes toward zero.
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 3;
            }
            invalidate();
        }
    };

    public CashDurtionView(Context context) {
        super(context);
        init();
    }

    public CashDurtionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onSelected(items.get(selectedIndex));
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // Starts at the middle: 5 items give index 2, and 4 items also give 2. The given list is
        // kept and later rotated in place by drags.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        // Only stores the index; the view shows it at its next redraw.
        this.selectedIndex = index;
    }


    /**
     * The first item moves to the end, so every item shifts one index left and the right neighbor
     * becomes centered.
     */
    private void rotateLeft() {
        String l = items.get(0);
        items.remove(0);
        items.add(l);
    }

    /**
     * The last item moves to the front, so the left neighbor becomes centered.
     */
    private void rotateRight() {
        String r = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, r);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Fixed pixel sizes that do not depend on the measured size; the item spacing is 3.5 *
        // minTextSize, which is 87.5 px.
        maxTextSize = 50;
        minTextSize = 25;
        measured = true;
        invalidate();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            // Only a settle still in progress is resumed after reattach, with a fresh task,
            // because the old one's timer was cancelled.
            if (scrollTask != null) {
                scrollTask = new MyTimerTask(scrollHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Cancelling discards scheduled tasks, but scrollTask keeps its reference so
            // onAttachedToWindow can tell a settle was running.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        /**
         * draw current selected text
         */
        float scale = computeScale(viewWidth / 2.0f, scrollOffset);

        // At offset 0 the scale is 1, giving 50 plus the center's extra 5, which is 55, and alpha
        // reaches alphaMax.
        float size = (maxTextSize - minTextSize) * scale + minTextSize;

        size = size + 5;
        paint.setTextSize(size);
        paint.setAlpha((int) ((alphaMax - alphaMin) * scale + alphaMin));
        float cenY = (float) (viewHeight / 2.0);
        float x = (float) (viewWidth / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        textBaseline = (float) (cenY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, textBaseline, paint);

        /**
         * draw left items
         */
        int index = 1;
        while (selectedIndex - index >= 0) {
            drawItem(canvas, index, -1);
            index++;
        }

        /**
         * draw right items
         */
        index = 1;
        while (selectedIndex + index < items.size()) {
            drawItem(canvas, index, 1);
            index++;
        }
    }

    private void drawItem(Canvas canvas, int step, int rightOrLeft) {


        // Distance from the center: left items sit at step * 87.5 - offset and right items at step
        // * 87.5 + offset, so every item moves with the drag.
        float v = 3.5f * minTextSize * step + rightOrLeft * scrollOffset;


        float scale = computeScale(viewWidth / 2.0f, v);


        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);

        // Side items have no alphaMin floor. For a 400 px view, step 1 at rest gives p = 87.5 /
        // 200 = 0.4375, a scale of about 0.81, a size of about 45 and an alpha of about 121.
        paint.setAlpha((int) ((alphaMax - alphaMin) * scale));

        float x = (float) (v * rightOrLeft + viewWidth / 2.0);
        float y = textBaseline;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

        canvas.drawText(items.get(selectedIndex + rightOrLeft * step), x, y, paint);
    }


    private float computeScale(float totalLen, float targetLen) {
        // Parabolic falloff 1 - p², where p is the distance relative to half the width; at or
        // beyond half the width it clamps to 0.
        float p = targetLen / totalLen;
        float a = (float) (1.0 - Math.pow(p, 2));
        return !(a < 0) ? a : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            default:
                break;
        }
        // Consumes every event so the view receives the whole gesture.
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        // A new touch stops any settle in progress and leaves the offset where it is.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchX = event.getX();
    }

    private void handleTouchMove(MotionEvent event) {
        scrollOffset = scrollOffset + (event.getX() - lastTouchX);
        System.out.println("second:" + scrollOffset);
        // Crossing half the spacing, 43.75 px, rotates the list and shifts the offset by a full
        // spacing, so the drawing does not jump. For example, an offset of 50 becomes -37.5, and
        // the former left neighbor is now centered at the same x.
        if (scrollOffset > 3.5f * minTextSize / 2.0f) {
            rotateRight();
            scrollOffset -= 3.5f * minTextSize;
        } else if (scrollOffset < -3.5f * minTextSize / 2.0f) {
            rotateLeft();
            scrollOffset += 3.5f * minTextSize;
        }
        lastTouchX = event.getX();
        invalidate();
    }

    private void handleTouchUp(MotionEvent event) {
        // A release with no offset schedules nothing and so sends no selection notice.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new MyTimerTask(scrollHandler);
            // Uses timer, which is set from construction until detach.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    public interface onSelectListener {
        void onSelected(String text);
    }

    /**
     * timerTask
     */
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only hands a message to the handler, so offset changes
            // and redraws happen on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
