// Stand-in for SmartRefreshLayout 1.x's InternalClassics: the base of a classic header or footer, a
// RelativeLayout with a centred title, and an arrow and a progress spinner left of it.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class InternalClassics<T> extends RelativeLayout {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ProgressBar mProgressView;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(new DensityUtil().dp2px(60));
        mTitleText = new TextView(context);
        mTitleText.setId(View.generateViewId());
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_down_float);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        for (View side : new View[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(LEFT_OF, mTitleText.getId());
            lp.addRule(CENTER_VERTICAL);
            addView(side, lp);
        }
    }

    /** The refresh or load starts: the spinner replaces the arrow. */
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
    }

    /** The refresh or load finished: hides the spinner; returns the delay (ms) before closing. */
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressView.setVisibility(GONE);
        return 0;
    }

    /** colors[0] is the background, colors[1] the text colour. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }
}
