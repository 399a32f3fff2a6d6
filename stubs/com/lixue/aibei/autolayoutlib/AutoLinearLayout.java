package com.lixue.aibei.autolayoutlib;

// Stand-in for autolayoutlib's AutoLinearLayout (library not served): a plain LinearLayout.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
