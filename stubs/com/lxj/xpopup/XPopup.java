// Stand-in for the XPopup library's XPopup entry point (unserved); written from this app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    /** Collects popup options; the popup keeps this builder as its option holder (BasePopupView.popupInfo). */
    public static class Builder {
        public View atView;
        /** Back key dismisses; a touch outside the content dismisses; auto-dismiss flag read by popups. */
        public boolean isDismissOnBackPressed = true, isDismissOnTouchOutside = true, autoDismiss = true;
        public XPopupCallback callback;

        public Builder(Context context) {
        }

        /** Places the popup just below the given view. */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBack) {
            isDismissOnBackPressed = dismissOnBack;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            isDismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = this;
            return popup;
        }
    }
}
