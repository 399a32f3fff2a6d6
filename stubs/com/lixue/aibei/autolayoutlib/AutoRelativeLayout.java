package com.lixue.aibei.autolayoutlib;

// Stand-in for autolayoutlib's AutoRelativeLayout (library not served): a plain RelativeLayout.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
