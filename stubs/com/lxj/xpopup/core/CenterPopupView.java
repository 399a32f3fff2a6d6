// Stand-in for the XPopup library's CenterPopupView (unserved): content centred; written from callers.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
