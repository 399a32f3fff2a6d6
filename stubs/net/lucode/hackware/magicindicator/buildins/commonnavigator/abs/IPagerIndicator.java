// Stand-in for the MagicIndicator library's IPagerIndicator (unserved); written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** Marks the given title view as the selected one. */
    void onPageSelected(View title);
}
