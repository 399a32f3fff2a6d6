/*
 * Builds a SmartRefreshLayout with a custom pull-down header and the app's ClassicsFooter, driving
 * two header images from the library's multi-purpose listener. While the header is dragged,
 * setOffsetAnim maps the drag percent to one of eleven still frames and shifts that image's
 * margins; when the refresh animation starts, the still image is swapped for a running frame
 * animation, and 300 ms after the header finishes the still image returns. Every constructor calls
 * init, so each instance gets the same header, footer and listener.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * 描述：中间刷新动画view 头部动画
 */

public class CommonRefreshLayout extends SmartRefreshLayout {

    /**
     * animImage shows the frame animation during refresh and pullAnimImage the still frame while
     * dragging; the listener switches between them.
     */
    private ImageView animImage, pullAnimImage;
    /**
     * Kept for loading drawables in updateDropDownImage.
     */
    private Context context;

    public CommonRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // This layout is passed as parent only for layout params; the view is not attached here
        // but handed to setRefreshHeader through the wrapper.
        View headView = LayoutInflater.from(context).inflate(R.layout.common_refresh_layout, this, false);
        animImage = (ImageView) headView.findViewById(R.id.common_refresh_anim);
        pullAnimImage = (ImageView) headView.findViewById(R.id.common_refresh_anim_pull);

        setRefreshHeader(new RefreshHeaderWrapper(headView));
        // The image's drawable must be an AnimationDrawable or this cast fails; it is started once
        // here and afterwards only its visibility changes.
        AnimationDrawable anim = (AnimationDrawable) animImage.getDrawable();
        anim.start();
        setRefreshFooter(new ClassicsFooter(context));
        // 监听上拉和下拉
        setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Refresh is re-enabled on every move short of full height (percent under 1), so
                // refresh turned off elsewhere comes back on during the next partial drag.
                if (percent < 1) {
                    setEnableRefresh(true);
                }
                // 设置位移
                setOffsetAnim(percent);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
                // Once the header's animation starts, the animated image replaces the drag frame.
                animImage.setVisibility(VISIBLE);
                pullAnimImage.setVisibility(GONE);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // The swap back runs 300 ms later through a Handler on the current thread's
                // looper, so the animated image stays that long past finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animImage.setVisibility(GONE);
                        pullAnimImage.setVisibility(VISIBLE);
                    }
                }, 300);
            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    /***
     * 根据偏移量设置动画
     * */
    private void setOffsetAnim(float offset) {

        // percent is mapped to drawable frames: below 0.30 shows frame 0, and each later band up to
        // frame 8 is 0.07 wide. For example, 0.40 lies in [0.37, 0.44) and shows frame 2. Frame 9
        // covers [0.86, 1.00), and from 1.00 on, frame 10 is shown.
        if (offset < getOffsetThreshold(0))
            updateDropDownImage(R.drawable.drop_down_00000, 0);
        if (offset >= getOffsetThreshold(0) && offset < getOffsetThreshold(1))
            updateDropDownImage(R.drawable.drop_down_00001, 1);
        if (offset >= getOffsetThreshold(1) && offset < getOffsetThreshold(2))
            updateDropDownImage(R.drawable.drop_down_00002, 2);
        if (offset >= getOffsetThreshold(2) && offset < getOffsetThreshold(3))
            updateDropDownImage(R.drawable.drop_down_00003, 3);
        if (offset >= getOffsetThreshold(3) && offset < getOffsetThreshold(4))
            updateDropDownImage(R.drawable.drop_down_00004, 4);
        if (offset >= getOffsetThreshold(4) && offset < getOffsetThreshold(5))
            updateDropDownImage(R.drawable.drop_down_00005, 5);
        if (offset >= getOffsetThreshold(5) && offset < getOffsetThreshold(6))
            updateDropDownImage(R.drawable.drop_down_00006, 6);
        if (offset >= getOffsetThreshold(6) && offset < getOffsetThreshold(7))
            updateDropDownImage(R.drawable.drop_down_00007, 7);
        if (offset >= getOffsetThreshold(7) && offset < getOffsetThreshold(8))
            updateDropDownImage(R.drawable.drop_down_00008, 8);
        if (offset >= getOffsetThreshold(8) && offset < getOffsetThreshold(10))
            updateDropDownImage(R.drawable.drop_down_00009, 9);
        if (offset >= getOffsetThreshold(10))
            updateDropDownImage(R.drawable.drop_down_00010, 10);
    }

    /**
     * Lower bound of a frame band: level 0 gives 0.30, level 2 gives 0.44 and level 10 gives 1.00.
     */
    private float getOffsetThreshold(int level) {
        return 0.3F + level * 0.07F;
    }

    private void updateDropDownImage(int drawable, int level) {
        // The frame is loaded by resource id on every call, which happens on every header move.
        pullAnimImage.setImageDrawable(context.getResources().getDrawable(drawable));
        // Starts from the current width and height of the image.
        LinearLayout.LayoutParams layoutParamsAuto = new LinearLayout.LayoutParams(pullAnimImage.getLayoutParams());
        // Top and bottom margins always add up to 120 px, so higher levels raise the image within
        // the same space: level 0 gives 120 top and 0 bottom, level 10 gives 60 and 60.
        layoutParamsAuto.setMargins(0, (120 - level * 6), 0, (level * 6));
        pullAnimImage.setLayoutParams(layoutParamsAuto);
    }

}
