/*
 * Customizes the library's classic load-more footer: the constructor restyles the title text,
 * gives the arrow and progress views a shared right margin and sets the Translate spinner style. A
 * noMoreData flag, changed through setNoMoreData, puts the footer into a static end-of-list state:
 * the title shows a fixed message, the arrow is hidden, start and finish animations are skipped
 * and state changes no longer touch the arrow.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 经典上拉加载
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    //<editor-fold desc="属性变量">
    protected boolean noMoreData = false;
    //</editor-fold>

    //<editor-fold desc="构造方法">
    public ClassicsFooter(Context context) {
        // Both shorter constructors chain to the three-argument one, so the styling below applies
        // however the footer is created.
        this(context,null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both views end up with the same right margin, computed once from density.dp2px(20).
        View arrowView = mArrowView;
        View progressView = mProgressView;
        DensityUtil density = new DensityUtil();
        // Title colour comes from the gray_middle_color resource and the size is 12 in the
        // TextView default unit, sp.
        mTitleText.setTextColor(getResources().getColor(R.color.gray_middle_color));
        mTitleText.setTextSize(12);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        lpProgress.rightMargin = density.dp2px(20);
        lpArrow.rightMargin = lpProgress.rightMargin;
        mSpinnerStyle = SpinnerStyle.Translate;
    }
    //</editor-fold>

    //<editor-fold desc="RefreshFooter">

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // While no-more-data is set, the base start animation is not run.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, extendHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data the base finish logic is skipped and 0 is returned in place of its
        // value.
        if (!noMoreData) {
            return super.onFinish(layout, success);
        }
        return 0;
    }

    /**
     * 仅在 FixedBehind 样式下更换颜色
     */
    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // The constructor sets mSpinnerStyle to SpinnerStyle.Translate, so colors are ignored unless
        // it is later set to FixedBehind.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    /**
     * 设置是否已全部加载完成，完成时显示提示文字并隐藏箭头
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change updates the views, so repeated calls with the same value do nothing;
        // true is returned either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText("没有更多数据了");
                arrowView.setVisibility(GONE);
            } else {
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        if (!noMoreData) {
            // None has no break and falls through to PullUpToLoad, so returning to idle shows the
            // arrow and turns it to 180 degrees; ReleaseToLoad turns it back to 0, and the
            // loading, released and refreshing states hide it.
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    break;
                case ReleaseToLoad:
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    //</editor-fold>
}
