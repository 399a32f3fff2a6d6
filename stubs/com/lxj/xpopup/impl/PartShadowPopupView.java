// Stand-in for the XPopup library's PartShadowPopupView (unserved): content dropped down below the
// builder's view, shading only the area under it; written from callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
        gravity = Gravity.TOP;
    }
}
