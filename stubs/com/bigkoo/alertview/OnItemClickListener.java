package com.bigkoo.alertview;

// Stand-in for AlertView's OnItemClickListener (library not served): o is the AlertView,
// position the chosen item, or AlertView.CANCELPOSITION for the cancel button.

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
