// Stand-in for the XPopup library's XPopup entry point (unserved); written from this app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    /** Collects popup options; the popup keeps this builder as its option holder (BasePopupView.m). */
    public static class Builder {
        public View atView;
        /** b: back key dismisses; c: a touch outside the content dismisses; d: auto-dismiss flag read by popups. */
        public boolean b = true, c = true, d = true;
        public XPopupCallback callback;

        public Builder(Context context) {
        }

        /** Places the popup just below the given view. */
        public Builder a(View view) {
            atView = view;
            return this;
        }

        public Builder b(boolean dismissOnBack) {
            b = dismissOnBack;
            return this;
        }

        public Builder c(boolean dismissOnTouchOutside) {
            c = dismissOnTouchOutside;
            return this;
        }

        public Builder d(boolean autoDismiss) {
            d = autoDismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.m = this;
            return popup;
        }

        /** Same as asCustom. */
        public BasePopupView a(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
