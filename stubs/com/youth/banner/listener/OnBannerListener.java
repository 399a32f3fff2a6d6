// Stand-in for the Banner 1.x library's OnBannerListener (unserved); written from callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
