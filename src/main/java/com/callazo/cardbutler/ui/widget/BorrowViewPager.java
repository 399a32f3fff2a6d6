/*
 * Hosts a ViewPager with an indicator row and turns pages on a timer while orders are present.
 * autoScrollTask is posted on handler, and each run sends one of two messages. It sends a
 * next-page message when more than delay minus 500 ms have passed since the last scroll; otherwise
 * it sends a restart message that only reposts the task. The next-page branch moves one past
 * currentPosition, modulo the order count, unless the user is dragging. Both branches repost, so
 * the loop runs until orders are empty, wheelEnabled is false or the view is detached; page-change
 * callbacks keep currentPosition, the indicators, userScrolling and lastScrollTime current.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.OrderInfoBean;

import java.util.List;

public class BorrowViewPager extends FrameLayout implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;
    private int selectedIndicatorResId;
    private int normalIndicatorResId;
    private Context context;
    private List<OrderInfoBean.UnfinishedOrder> orders;

    /**
     * Message codes handled by handler: 100 turns a page, 101 only reschedules.
     */
    private int nextPageWhat = 100;
    private int restartWhat = 101;

    private boolean userScrolling = false;
    private boolean cycleEnabled = true;
    private boolean wheelEnabled = true;
    /**
     * Milliseconds between auto-scroll checks; also sets the recency threshold in autoScrollTask.
     */
    private int delay = 3000;

    private int currentPosition = 0;//当前页面
    public BorrowViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public BorrowViewPager(Context context) {
        this(context, null);
    }

    public BorrowViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Time of the last automatic or user page change, in System.currentTimeMillis terms.
     */
    private long lastScrollTime = 0L;
    final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (null == context) {
                return;
            }
            if (wheelEnabled) {
                // With the default delay of 3000, a page turns only if more than 2500 ms have
                // passed since lastScrollTime. A drag that ended 1000 ms ago yields a restart and
                // another full wait instead.
                if ((System.currentTimeMillis() - lastScrollTime) > delay - 500) {
                    // 发送handler切换图片
                    handler.sendEmptyMessage(nextPageWhat);
                } else {
                    // 不切换图片
                    handler.sendEmptyMessage(restartWhat);
                }
            }
        }
    };

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_cycle_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.cycle_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(this);
        // Built with the no-argument constructor, so it runs on the Looper of the thread that
        // constructed the view.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == nextPageWhat){
                    //发送信息判断是否执行滑动
                    if(orders != null && orders.size() > 0){

                        //没有滑动就翻页
                        if(!userScrolling){
                            // Wraps to the first page after the last, e.g. 3 orders at position 2
                            // gives 0.
                            int currItem =(currentPosition + 1) % orders.size();
                            viewPager.setCurrentItem(currItem,true);
                        }

                        //更新上次滑动的时间
                        lastScrollTime = System.currentTimeMillis();
                        // Removing queued copies before posting keeps a single pending task per
                        // cycle.
                        handler.removeCallbacks(autoScrollTask);
                        handler.postDelayed(autoScrollTask,delay);

                    }
                }else if(msg.what == restartWhat){
                    //继续定时滚动
                    if(orders != null && orders.size() > 0){
                        // An empty orders list stops rescheduling. The loop restarts through
                        // setWheel(true) or when the view is attached to a window again.
                        handler.removeCallbacks(autoScrollTask);
                        handler.postDelayed(autoScrollTask,delay);
                    }
                }
            }
        };
    }

    /**
     * Assigned in initView during construction; it has no initializer to overwrite it, and
     * autoScrollTask reads it only when it runs.
     */
    private Handler handler;//定时滚动切换图片
    private boolean wheelPaused = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached restarts the loop here; a first attach does nothing, so
        // the loop first starts through setWheel.
        if (wheelPaused) {
            wheelPaused = false;
            if (wheelEnabled) {
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, delay);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        wheelPaused = true;
        // Drops every pending task and message, which ends the auto-scroll loop until the view is
        // attached again.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
    /**
     * 设置指示器
     */
    private void setIndicator(int i){
        // Any exception, such as an indicator array that was never created or a bad resource id,
        // is caught and logged instead of propagating.
        try{
            for(int x = 0 ; x < indicators.length;x++){
                    indicators[x].setBackgroundResource(normalIndicatorResId);
            }
            // An index past the array leaves every indicator in the normal state.
            if(indicators.length > i){
                indicators[i].setBackgroundResource(selectedIndicatorResId);
            }
        }catch (Exception e){
            Log.i("BorrowViewPager","指示器路径不正确");
        }
    }


    //更换页面完成
    @Override
    public void onPageSelected(int i) {
        // The timer advances from currentPosition, and onPageScrollStateChanged snaps back to it.
        currentPosition = i;
        setIndicator(i);
    }

    //正在滑动
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    // 滑动状态改变
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {// 拖拽的时候，置为true
            userScrolling = true;
        } else {
            if (state == ViewPager.SCROLL_STATE_IDLE) {// 拖拽结束的时候
                // When a drag or settle ends, resetting lastScrollTime postpones the next
                // automatic turn, and the pager is set to the last selected page without
                // animation.
                this.lastScrollTime = System.currentTimeMillis();// 记录拖动时间，
                viewPager.setCurrentItem(currentPosition, false);
            }
            // Every state other than dragging clears the flag, settling included.
            userScrolling = false;
        }
    }

    /**
     * 是否循环
     */
    public void setCycle(boolean isCycle) {
        cycleEnabled = isCycle;
    }

    /**
     * 是否开启图片轮播
     */
    public void setWheel(boolean isWheel) {
        wheelEnabled = isWheel;
        // Calling this in either direction sets cycleEnabled to true.
        cycleEnabled = true;
        if (isWheel) {
            // When disabled, nothing is posted; a pending run then sends no message, so the loop
            // is not rescheduled.
            handler.postDelayed(autoScrollTask, delay);
        }
    }

    public void setDelay(int time) {
        // Takes effect from the next post and also shifts the threshold in autoScrollTask.
        delay = time;
    }

    private class OrderInfoPagerAdapter extends FragmentPagerAdapter{
        BorrowViewPager host;

        OrderInfoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return host.orders.size();
        }
    }

    /**
     * 自定义的Image cycle view数据接口
     *
     */
    public interface ImageCycleViewListener {

    }
}
