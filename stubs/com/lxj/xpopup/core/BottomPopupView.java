// Stand-in for the XPopup library's BottomPopupView (unserved): content at the bottom; written from callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
