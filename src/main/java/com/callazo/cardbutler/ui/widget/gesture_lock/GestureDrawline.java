/*
 * Overlay that records a gesture pattern over a list of GesturePoints and draws the connecting
 * lines through an off-screen canvas, then shows the bitmap in onDraw. A press or move onto a
 * point starts the chain. Each newly reached point is marked connected (state 1), its number is
 * appended to passwordBuilder and the segment is stored in connections. A jump over a point listed
 * in midPointMap inserts that midpoint as well. On release the collected string is either checked
 * against expectedPassword or reported as a new password. clearStateRunnable resets lines, string
 * and point states and re-enables touch. onDraw and onTouchEvent dereference bitmap, canvas,
 * paint, points, connections, passwordBuilder and callBack, so these must be assigned before the
 * view is drawn or touched.
 */
package com.callazo.cardbutler.ui.widget.gesture_lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.callazo.cardbutler.model.GesturePoint;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 滑动绘制手势
 */
public class GestureDrawline extends View {

    private Paint paint;
    private int touchX;// 记录手指按下的X轴值
    private int touchY;// 记录手指按下的Y轴值
    /**
     * Lines are drawn through canvas, and onDraw displays bitmap.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * End of the current chain; the next segment starts here.
     */
    private GesturePoint lastPoint;
    /**
     * While false, touches are consumed and ignored; clearStateRunnable sets it back to true.
     */
    private boolean enabled; // 是否响应触摸
    /**
     * Finished segments, replayed after every clear during a move.
     */
    private List<Pair<GesturePoint, GesturePoint>> connections;
    /**
     * Keyed by the two end numbers, smaller first, e.g. "1,3".
     */
    private Map<String, GesturePoint> midPointMap;
    private List<GesturePoint> points;
    private String expectedPassword;
    private StringBuilder passwordBuilder;
    private GestureCallBack callBack;
    /**
     * Chooses on ACTION_UP between comparing the pattern and reporting it as a new one.
     */
    private boolean isVerifying; // 是否处于校验状态

    public interface GestureCallBack {
        void onPasswordSet(String password);
        void onPasswordMatch();
        void onPasswordMismatch();
    }

    public GestureDrawline(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Copies the line bitmap unscaled at the origin.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed, so they don't pass to views underneath.
        if (!enabled) {
            return true;
        }
        // 设置画笔颜色
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        // 获取当前用户的操作行为
        int action = event.getAction();
        // 执行相应的操作
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时,获取touch到的元素
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // The press may miss every point; the chain then starts at the first point the
                // finger moves onto.
                lastPoint = findPointAt(touchX, touchY);
                if (lastPoint != null) {
                    lastPoint.setPointState(1);
                    passwordBuilder.append(lastPoint.getNum());
                }
                invalidate();
                break;
            // Each move first clears the canvas and replays the stored segments, which erases the
            // rubber-band line drawn by the previous move.
            case MotionEvent.ACTION_MOVE:
                // 手指移动时进行绘制."internalX,internalY" 记录手指当前坐标
                redrawLines(); // 先根据连接线数组将已有的连接线重绘
                int internalX = (int) event.getX();
                int internalY = (int) event.getY();
                GesturePoint currentPoint = findPointAt(internalX, internalY);
                // With no chain and no point under the finger, this move draws only the replayed
                // segments.
                if (lastPoint == null && currentPoint == null) {
                    return true;
                } else if (lastPoint == null) {
                    lastPoint = currentPoint;
                    lastPoint.setPointState(1);
                    passwordBuilder.append(lastPoint.getNum());
                }
                // The finger is not on a new point here (no point, the same point, or one already
                // connected), so a rubber-band line follows the finger and nothing is recorded.
                if (currentPoint == null || lastPoint.equals(currentPoint)
                        || 1 == currentPoint.getPointState()) {
                    canvas.drawLine(lastPoint.getCenterX(), lastPoint.getCenterY(),
                            event.getX(), event.getY(), paint);
                } else {
                    // A new point was reached: the segment is drawn now and recorded below.
                    canvas.drawLine(lastPoint.getCenterX(), lastPoint.getCenterY(),
                            currentPoint.getCenterX(), currentPoint.getCenterY(), paint);
                    // 将目标连接点的状态从未连接变为连接
                    currentPoint.setPointState(1);
                    // 获取两点之间的中间点，如果已经被连过，就不再处理
                    GesturePoint midPoint = findMidPoint(lastPoint, currentPoint);
                    // The midpoint is inserted only if it is not yet connected. For example, going
                    // from 1 to 3 with "1,3" mapping to an unconnected 2 adds segments (1,2) and
                    // (2,3) and turns the string "1" into "123".
                    if (midPoint != null && 1 != midPoint.getPointState()) {
                        // 将连接信息放入已连接线段中
                        Pair<GesturePoint, GesturePoint> pair = new Pair<>(lastPoint, midPoint);
                        connections.add(pair);
                        passwordBuilder.append(midPoint.getNum());
                        // 将当前手指连接的点设置为下次连接的初始点
                        lastPoint = currentPoint;
                        // 将连接信息放入已连接线段中
                        pair = new Pair<>(midPoint, lastPoint);
                        connections.add(pair);
                        passwordBuilder.append(lastPoint.getNum());
                        // 将中间点的状态从未连接变为连接
                        midPoint.setPointState(1);
                    } else {
                        // 将连接信息放入已连接线段中
                        Pair<GesturePoint, GesturePoint> pair = new Pair<>(lastPoint, currentPoint);
                        // Otherwise a direct segment is recorded; the midpoint case above also
                        // ends here if the midpoint is already connected.
                        connections.add(pair);
                        passwordBuilder.append(currentPoint.getNum());
                        // 将当前手指连接的点设置为下次连接的初始点
                        lastPoint = currentPoint;
                    }
                }
                // Redraws so the updated bitmap appears.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起
                if (isVerifying) {
                    // expectedPassword must be non-null while verifying. An empty pattern triggers
                    // no callback in verify mode. Nothing here resets the state; that is left to
                    // clearStateRunnable.
                    if (expectedPassword.equals(passwordBuilder.toString())) {
                        callBack.onPasswordMatch();
                    } else if(!TextUtils.isEmpty(passwordBuilder.toString())){
                        callBack.onPasswordMismatch();
                    }
                } else {
                    // In setting mode the string is reported even when empty.
                    callBack.onPasswordSet(passwordBuilder.toString());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 根据触摸事件的(x,y)坐标在手势点中找到被触摸的点
     * @param internalX 触摸点x坐标
     * @param internalY 触摸点y坐标
     * @return 触摸的手势点
     */
    private GesturePoint findPointAt(int internalX, int internalY) {
        // Returns the first point whose half-open box contains the touch, or null; where boxes
        // overlap, list order wins.
        for (GesturePoint dot : points) {
            int left = dot.getLeftX();
            int right = dot.getRightX();
            if (internalX >= left && internalX < right) {
                int top = dot.getTopY();
                int bottom = dot.getBottomY();
                if (internalY >= top && internalY < bottom) {
                    return dot;
                }
            }
        }
        return null;
    }

    /**
     * 获取中间点，用于 1-3 连接时判断是否已经被点中
     * @param first 第一个位置
     * @param last 第二个位置
     * @return Point 中间点
     */
    private GesturePoint findMidPoint(GesturePoint first, GesturePoint last) {
        int num1 = first.getNum();
        int num2 = last.getNum();
        String key;
        // Orders the numbers so the key does not depend on drag direction: 3 to 1 and 1 to 3 both
        // look up "1,3".
        if (num1 < num2) {
            key = num1 + "," + num2;
        }else {
            key = num2 + "," + num1;
        }
        return midPointMap.get(key);
    }

    private void redrawLines() {
        // CLEAR mode wipes the bitmap to fully transparent before the replay.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> pair : connections) {
            GesturePoint first = pair.first;
            GesturePoint last = pair.second;
            canvas.drawLine(first.getCenterX(), first.getCenterY(),
                    last.getCenterX(), last.getCenterY(), paint);
        }
    }

    /** 清除连线和点的状态，并恢复触摸响应 */
    final class clearStateRunnable implements Runnable {
        /**
         * run works on this reference rather than the enclosing instance, so it must be assigned
         * before the runnable is posted.
         */
        GestureDrawline owner;

        @Override
        public void run() {
            // Starts an empty pattern for the next attempt.
            owner.passwordBuilder = new StringBuilder();
            owner.connections.clear();
            owner.redrawLines();
            // State 0 returns every point to unconnected.
            for (Iterator iterator = owner.points.iterator(); iterator.hasNext();) {
                GesturePoint point = (GesturePoint) iterator.next();
                point.setPointState(0);
            }
            owner.invalidate();
            // Touch is re-enabled only after every reset step has run.
            owner.enabled = true;
        }
    }
}
