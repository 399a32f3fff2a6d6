// Stand-in for the XPopup library's OnCancelListener (unserved); written from callers.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
