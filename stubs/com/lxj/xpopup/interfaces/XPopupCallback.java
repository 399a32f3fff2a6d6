// Stand-in for the XPopup library's XPopupCallback (unserved); written from callers.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** The popup was shown. */
    void onShow();

    /** The popup was dismissed. */
    void onDismiss();
}
