// Stand-in for the XPopup library's OnConfirmListener (unserved); written from callers.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
