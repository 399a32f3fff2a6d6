// Stand-in for SmartRefreshLayout 1.x's InternalClassics: the base of a classic header or footer, a
// RelativeLayout with a centred title o, and an arrow p and a progress spinner q left of it.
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
    protected TextView o;
    protected ImageView p;
    protected ProgressBar q;
    protected SpinnerStyle ac = SpinnerStyle.Translate;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(new DensityUtil().b(60));
        o = new TextView(context);
        o.setId(View.generateViewId());
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(o, lpTitle);
        p = new ImageView(context);
        p.setImageResource(android.R.drawable.arrow_down_float);
        q = new ProgressBar(context);
        q.setVisibility(GONE);
        for (View side : new View[]{p, q}) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(LEFT_OF, o.getId());
            lp.addRule(CENTER_VERTICAL);
            addView(side, lp);
        }
    }

    /** The refresh or load starts: the spinner replaces the arrow. */
    public void a(RefreshLayout layout, int height, int extendHeight) {
        p.setVisibility(GONE);
        q.setVisibility(VISIBLE);
    }

    /** The refresh or load finished: hides the spinner; returns the delay (ms) before closing. */
    public int a(RefreshLayout layout, boolean success) {
        q.setVisibility(GONE);
        return 0;
    }

    /** colors[0] is the background, colors[1] the text colour. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) o.setTextColor(colors[1]);
    }
}
