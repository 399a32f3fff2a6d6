// Stand-in for the MagicIndicator library's IPagerTitleView (unserved); written from callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** The title is left (percent 1 = fully unselected). */
    void onLeave(int index, int totalCount, float percent, boolean leftToRight);

    /** The title is entered (percent 1 = fully selected). */
    void onEnter(int index, int totalCount, float percent, boolean leftToRight);
}
